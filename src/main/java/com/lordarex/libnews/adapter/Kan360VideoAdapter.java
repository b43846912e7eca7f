/*
 * Binds Kan360Video items into a RecyclerView, with Kan360VideoTypeSupport choosing one of four
 * layouts per item. bindData dispatches on the holder's layout id to a binder, and any row view a
 * binder returns is reported to the exposure listener. Default and video-list rows get click
 * listeners that report through that same listener and mark the item read. Custom and ad rows host
 * a view owned by the item's ViewWrapper.
 */
package com.lordarex.libnews.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.lordarex.apptask.data.ViewWrapper;
import com.lordarex.libnews.R;
import com.lordarex.libnews.listener.VideoItemListener;
import com.lordarex.libnews.response.video.Kan360Video;
import com.lordarex.libnews.ui.ItemViewHolder;
import com.lordarex.libnews.util.ViewUtils;
import com.ta.utdid2.android.utils.StringUtils;

public class Kan360VideoAdapter extends MultiItemAdapter<Kan360Video> {

	/**
	 * Receives exposure and click callbacks. The click listeners in this package read it directly,
	 * and exposure reporting is skipped when it is null.
	 */
	VideoItemListener exposureListener;
	/**
	 * Type codes returned by Kan360VideoTypeSupport, which maps each to a layout; TYPE_DEFAULT and
	 * any unknown code fall back to item_news.
	 */
	public static final int TYPE_VIDEO_LIST = 1;
	public static final int TYPE_DEFAULT = 2;
	public static final int TYPE_CUSTOM = 3;
	public static final int TYPE_ADS = 4;

	public Kan360VideoAdapter(Context activity, VideoItemListener exposureListener) {
		super(activity, new Kan360VideoTypeSupport());
		this.exposureListener = exposureListener;
	}


	@Override
	public void bindData(ItemViewHolder holder, Kan360Video item) {
		View itemView = null;
		if (holder.getLayoutId() == R.layout.item_news) { // 默认Item绑定界面逻辑
			itemView = bindDefaultItem(holder, item);
		} else if (holder.getLayoutId() == R.layout.item_video_list) {
			itemView = bindVideoListItem(holder, item);
		} else if (holder.getLayoutId() == R.layout.item_news_video_ads) {
			itemView = bindAdItem(holder, item);
		} else {
			// With this type support only item_news_custom reaches this branch. bindCustomView
			// returns null, so custom rows are never reported as exposed.
			itemView = bindCustomView(holder, item, getAdapterPosition(holder));
		}

		if (itemView != null && exposureListener != null) {
			// 展示消息
			exposureListener.onItemExpose(itemView, item);
			// Items whose source label equals the fixed ad label, ignoring case, are reported on
			// every bind but never flagged as exposed.
			if (StringUtils.isEmpty(item.getF())
					|| !item.getF().equalsIgnoreCase("头条广告")) {
				item.setExposed(true);
			}
		}
	}

	private View bindCustomView(ItemViewHolder holder, Kan360Video article, int position) {
		ViewGroup customView = (ViewGroup) holder.getView(R.id.ly_root);
		customView.removeAllViews();
		ViewWrapper wrapper = article.getCustomView();
		wrapper.init();
		View contentView = wrapper.getView();
		// A View can have only one parent, so addView would throw IllegalStateException if the
		// content were still attached to an earlier row; clearing that parent's children frees it.
		ViewParent viewParent = contentView.getParent();
		if (viewParent != null) {
			((ViewGroup) (viewParent)).removeAllViews();
		}
		// A recycled wrapper leaves the row empty, since ly_root was cleared above.
		if(!wrapper.isRecycled()){
			customView.addView(contentView);
		}
		return null;
	}


	private View bindDefaultItem(ItemViewHolder holder, Kan360Video article) {
		String title = article.getT();
		if (title == null) {
			title = "最新头条";
		}
		// The item's icon URL, not any summary text, becomes the row thumbnail; an empty URL hides
		// the image view.
		String summary = article.getRpIconUrl();

		holder.setText(R.id.news_summary_title_tv, title);
		if (article.getReadBefore()) {
			holder.setTextColorRes(R.id.news_summary_title_tv, R.color.material_gray_500);
		} else {
			holder.setTextColorRes(R.id.news_summary_title_tv, R.color.theme_black);
		}

		holder.setVisible(R.id.news_summary_ptime_tv, false);
		if (!StringUtils.isEmpty(article.getF())) {
			holder.setText(R.id.news_source_tv, article.getF());
		} else {
			holder.setText(R.id.news_source_tv, "");
		}

		if (!StringUtils.isEmpty(summary)) {
			holder.setVisible(R.id.news_summary_photo_iv, true);
			holder.setImageUrl(R.id.news_summary_photo_iv, summary);
		} else {
			holder.setVisible(R.id.news_summary_photo_iv, false);
		}

		holder.setOnClickListener(R.id.rl_root, new Kan360VideoClickListener(this, article));
		return holder.getView(R.id.rl_root);
	}

	private View bindVideoListItem(ItemViewHolder holder, Kan360Video article) {
		if (!StringUtils.isEmpty(article.getFromicon())) {
			holder.setImageUrl(R.id.iv_logo, article.getFromicon());
		} else {
			holder.setImageResource(R.id.iv_logo, R.drawable.icon_video_header);
		}

		holder.setImageUrl(R.id.video_image, article.getI());
		holder.setText(R.id.tv_from, article.getF());
		
		// A play count of zero shows a fixed label. Otherwise the count is put into a fixed
		// pattern, e.g. 1200 becomes "1200" followed by the pattern's suffix.
		if (article.getPlaycnt() == 0) {
			holder.setText(R.id.tv_play_time, "刚刚");
		} else {
			holder.setText(R.id.tv_play_time, String.format("%1$s次播放", String.valueOf(article.getPlaycnt())));
		}
		
		if (article.getReadBefore()) {
			holder.setTextColorRes(R.id.video_summary_title_tv, R.color.material_gray_500);
		} else {
			holder.setTextColorRes(R.id.video_summary_title_tv, R.color.white);
		}
		holder.setText(R.id.video_summary_title_tv, article.getT());

		if (article.isRPAds()) {
			holder.setVisible(R.id.iv_play, false);
			holder.setVisible(R.id.video_duration, false);
		} else {
			holder.setVisible(R.id.iv_play, true);
			holder.setVisible(R.id.video_duration, true);
			holder.setText(R.id.video_duration, ViewUtils.formatDuration(article.getDuration()));
		}
		
		
		holder.setOnClickListener(R.id.ll_root, new Kan360VideoAdsClickListener(this, article));
		return holder.getView(R.id.ll_root);
	}


	private View bindAdItem(ItemViewHolder holder, Kan360Video item) {


		// With no wrapper there is nothing to host, and the null result skips exposure.
		if (item == null
				|| item.getCustomView() == null) {
			return null;
		}

		holder.setImageUrl(R.id.iv_listitem_icon, item.getFromicon());

		FrameLayout videoContainer = (FrameLayout) holder.getView(R.id.iv_listitem_video);
		View contentView = item.getCustomView().getView();
		// Both branches leave the container holding only this content view; the second first
		// detaches it from the row that held it before.
		if (contentView.getParent() == null) {
			videoContainer.removeAllViews();
			videoContainer.addView(contentView);
		} else {
			((ViewGroup)contentView.getParent()).removeAllViews();
			videoContainer.removeAllViews();
			videoContainer.addView(contentView);
		}

		holder.setText(R.id.tv_listitem_ad_desc, item.getT());
		return holder.getView(R.id.rl_root);
	}

}
