/*
 * Click handler for photo rows. With no item or no content URL it only shows a fixed error toast.
 * Otherwise it notifies any listener, marks the item read and calls notifyDataSetChanged, so every
 * row rebinds and the title colour updates at once.
 */
package com.lordarex.libnews.adapter;

import android.view.View;

import com.lordarex.libnews.response.RPNewsItem;
import com.ta.utdid2.android.utils.StringUtils;

class NewsPhotoClickListener implements View.OnClickListener {

	final RPNewsItem item;
	final NewsListAdapter adapter;

	NewsPhotoClickListener(NewsListAdapter adapter, RPNewsItem item) {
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
		adapter.notifyDataSetChanged();
	}
	
	
}
