/*
 * Click handler for default news rows. A missing item or content URL shows a fixed error toast and
 * stops. Otherwise any listener is told and the item is marked read, without refreshing the
 * adapter.
 */
package com.lordarex.libnews.adapter;

import android.view.View;

import com.lordarex.libnews.response.RPNewsItem;
import com.ta.utdid2.android.utils.StringUtils;

class NewsSummaryClickListener implements View.OnClickListener {

	final RPNewsItem item;
	final NewsListAdapter adapter;

	NewsSummaryClickListener(NewsListAdapter adapter, RPNewsItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (item == null 
				|| StringUtils.isEmpty(item.getContentUrl())) {
			adapter.activity.showToast("获取资讯详情失败");
			return;
		}
		if (adapter.exposureListener != null) {
			adapter.exposureListener.onItemClick(v, adapter.activity, item, true, adapter.sourceType);
		}
		item.setReadBefore(true);

	}

}
