/*
 * Click handler for text-only rows, following the summary listener's steps. It shows a toast and
 * stops when the content URL is missing. Otherwise it notifies any listener and marks the item
 * read without refreshing.
 */
package com.lordarex.libnews.adapter;

import android.view.View;

import com.lordarex.libnews.response.RPNewsItem;
import com.ta.utdid2.android.utils.StringUtils;

class NewsTextClickListener implements View.OnClickListener {

	final RPNewsItem item;
	final NewsListAdapter adapter;

	NewsTextClickListener(NewsListAdapter adapter, RPNewsItem item) {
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
