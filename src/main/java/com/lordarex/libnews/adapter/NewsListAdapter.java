/*
 * Binds RPNewsItem rows for a news list, with NewsItemTypeSupport choosing among five layouts.
 * bindData dispatches on the holder's layout id to one binder per layout. Each binder fills text,
 * images and colours from the item and returns the row's root view, or null to skip exposure.
 * Default, photo and text rows get a fresh click listener on each bind, and these listeners open
 * the article through the shared NewsItemListener. Video and custom rows host a view owned by the
 * item's ViewWrapper. The activity, source type and listener reach those click listeners through
 * package-private fields.
 */
package com.lordarex.libnews.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lordarex.apptask.data.ViewWrapper;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libnews.R;
import com.lordarex.libnews.listener.NewsItemListener;
import com.lordarex.libnews.response.RPNewsItem;
import com.lordarex.libnews.ui.ItemViewHolder;
import com.lordarex.libnews.util.DensityUtils;
import com.lordarex.libnews.util.ViewUtils;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

public class NewsListAdapter extends MultiItemAdapter<RPNewsItem> {
	
	/**
	 * Used for theme colours here, and for toasts and callbacks in the click listeners.
	 */
	MartianActivity activity;
	/**
	 * Passed unchanged to every exposure and click callback.
	 */
	int sourceType;
	/**
	 * May be null; exposure reports are then skipped and the click listeners only mark items read.
	 */
	NewsItemListener exposureListener;
	
	/**
	 * Type codes shared with NewsItemTypeSupport, which maps each one to a layout.
	 */
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_PHOTO = 1;
	public static final int TYPE_CUSTOM = 2;
	public static final int TYPE_TEXT = 3;
	public static final int TYPE_VIDEO = 4;

	public NewsListAdapter(MartianActivity activity, List<RPNewsItem> items,
			int sourceType, NewsItemListener exposureListener) {
		super(activity, items, new NewsItemTypeSupport());
		this.activity = activity;
		this.sourceType = sourceType;
		this.exposureListener = exposureListener;
	}
	
	@Override
	public void bindData(ItemViewHolder holder, RPNewsItem item) {
		View itemView = null;
		if (holder.getLayoutId() == R.layout.item_news) { // 默认Item绑定界面逻辑
			itemView = bindDefaultItem(holder, item, getAdapterPosition(holder));
		} else if (holder.getLayoutId() == R.layout.item_news_photo ) {
			itemView = bindPhotoItem(holder, item, getAdapterPosition(holder));
		} else if (holder.getLayoutId() == R.layout.item_news_custom ) {
			itemView = bindCustomItem(holder, item, getAdapterPosition(holder));
		} else if (holder.getLayoutId() == R.layout.item_news_text ) {
			itemView = bindTextItem(holder, item, getAdapterPosition(holder));
		} else if (holder.getLayoutId() == R.layout.item_news_video ) {
			itemView = bindVideoItem(holder, item, getAdapterPosition(holder));
		}

		// A layout id matching none of the branches leaves itemView null, so nothing is reported.
		if (itemView != null && exposureListener != null) {
			// 展示消息
			exposureListener.onItemExpose(itemView, activity, item, sourceType);
			// Items whose news id is toutiao, ignoring case, are reported on every bind but never
			// flagged as exposed. The id must be non-null at this point.
			if (!item.getNewsId().equalsIgnoreCase("toutiao")) {
				item.setExposed();
			}
		}

	}

	private View bindVideoItem(ItemViewHolder holder, RPNewsItem item,
							   int position) {
		
		// Without a wrapper the row stays unbound, and the null result skips exposure.
		if (item == null 
				|| item.getCustomView() == null) {
			return null; 
		}
		
		String title = item.getTitle();
		if (StringUtils.isEmpty(title)) {
			title = "最新头条";
		} 

		holder.setText(R.id.tv_listitem_ad_title, title);
		holder.setImageUrl(R.id.iv_listitem_icon, item.getShareImageUrl());

		if (item.getReadBefore()) {
			holder.setTextColor(R.id.tv_listitem_ad_title, ViewUtils.getThemeColor(activity, R.attr.textColorSecondary));
		} else {
			holder.setTextColor(R.id.tv_listitem_ad_title, ViewUtils.getThemeColor(activity, R.attr.textColorPrimary));
		}

		FrameLayout videoContainer = (FrameLayout) holder.getView(R.id.iv_listitem_video);
		// Whichever branch runs, the container ends with only this view. When the view is still
		// attached elsewhere, that parent is emptied first, since a View may have only one parent.
		View contentView = item.getCustomView().getView();
		if (contentView.getParent() == null) {
			videoContainer.removeAllViews();
			videoContainer.addView(contentView);
		} else {
			((ViewGroup)contentView.getParent()).removeAllViews();
			videoContainer.removeAllViews();
			videoContainer.addView(contentView);
		}

		holder.setText(R.id.tv_listitem_ad_desc, item.getSummary());
		return holder.getView(R.id.rl_root);
	}

	private View bindDefaultItem(ItemViewHolder holder, RPNewsItem item,
			int position) {
		if (item == null) {
			return null;
		}
		
		String title = item.getTitle();
		if (StringUtils.isEmpty(title)) {
			title = "最新头条";
		}
		
		long postTime = item.getPostTime();
		// A post time of 0 is shown as the current time, so the row reads as just posted.
		if (postTime == 0) {
			postTime = TimeUtil.getCurrentTime();
		}
		
		String imageUrl = "";
		item.getSummary();
		// The first image URL wins. Post image URLs are used only when the image list exists but
		// is empty. If the image list is null, imageUrl stays empty and the thumbnail is hidden.
		if (item.getImageUrls() != null) {
			if (item.getImageUrls().size() > 0) {
				imageUrl = item.getImageUrls().get(0);
			} else if (item.getPostImageUrls() != null 
					&& item.getPostImageUrls().size() > 0) {
				imageUrl = item.getPostImageUrls().get(0);
			}
		}
		
		holder.setText(R.id.news_summary_ptime_tv,
				MoneyFormatter.formatTime(Long.valueOf(postTime)));
		holder.setText(R.id.news_summary_title_tv, title);
		if (item.getReadBefore()) {
			holder.setTextColor(R.id.news_summary_title_tv, ViewUtils.getThemeColor(activity, R.attr.textColorSecondary));
		} else {
			holder.setTextColor(R.id.news_summary_title_tv, ViewUtils.getThemeColor(activity, R.attr.textColorPrimary));
		}


		// Pinned items show the hint, and the else branch hides it again on reused rows.
		if (item.getStickOnTop()) {
			holder.setVisible(R.id.news_rc_hint, true);
		} else {
			holder.setVisible(R.id.news_rc_hint, false);
		}

		// When the author is empty the source view is cleared, so a recycled row keeps no old text.
		if (!StringUtils.isEmpty(item.getAuthor())) {
			holder.setText(R.id.news_source_tv, item.getAuthor());
		} else {
			holder.setText(R.id.news_source_tv, "");
		}
		
		if (!StringUtils.isEmpty(imageUrl)) {
			holder.setVisible(R.id.news_summary_photo_iv, true);
			holder.setImageUrl(R.id.news_summary_photo_iv, imageUrl);	
		} else {
			holder.setVisible(R.id.news_summary_photo_iv, false);
		}

		holder.setOnClickListener(R.id.rl_root, new NewsSummaryClickListener(this, item));
		return holder.getView(R.id.rl_root);
	}

	private View bindPhotoItem(ItemViewHolder holder, RPNewsItem item,
			int position) {
		String title = item.getTitle();
		long postTime = item.getPostTime();

		if (postTime == 0) {
			postTime = TimeUtil.getCurrentTime();
		}

		holder.setText(R.id.news_summary_title_tv, title);
		if (item.getReadBefore()) {
			holder.setTextColor(R.id.news_summary_title_tv, ViewUtils.getThemeColor(activity, R.attr.textColorSecondary));
		} else {
			holder.setTextColor(R.id.news_summary_title_tv, ViewUtils.getThemeColor(activity, R.attr.textColorPrimary));
		}

		// Unlike the default row, a missing author hides the source view rather than clearing its
		// text.
		if (!StringUtils.isEmpty(item.getAuthor())) {
			holder.setVisible(R.id.news_source, true);
			holder.setText(R.id.news_source, item.getAuthor());
		} else {
			holder.setVisible(R.id.news_source, false);
		}

		if (item.getStickOnTop()) {
			holder.setVisible(R.id.news_rc_hint, true);
		} else {
			holder.setVisible(R.id.news_rc_hint, false);
		}

		holder.setText(
				R.id.news_summary_ptime_tv,
				MoneyFormatter.formatTime(Long.valueOf(postTime)));

		bindPhotoImages(holder, item);

		holder.setOnClickListener(R.id.ll_root, new NewsPhotoClickListener(this, item));
		return holder.getView(R.id.ll_root);
	}
	
	private void bindPhotoImages(ItemViewHolder holder, RPNewsItem item) {
		// Heights are converted from dp to pixels, and fewer images get a taller strip: three or
		// more use 86dp, two use 128dp and one uses 190dp. Only the first three URLs are shown.
		int minHeight = DensityUtils.dp2px(86.0F);
		int midHeight = DensityUtils.dp2px(128.0F);
		int maxHeight = DensityUtils.dp2px(190.0F);
		LinearLayout imageGroup = (LinearLayout) holder.getView(R.id.news_summary_photo_iv_group);
		ViewGroup.LayoutParams imageGroupParam = imageGroup.getLayoutParams();
		String images[] = new String[3];
		int limit = 0; 
		// The image list takes precedence whenever it is non-null, even if empty. An empty list
		// fills no slot, so all thumbs are hidden and the group keeps its previous height.
		// Example: two URLs give [a, b, null] at 128dp, which hides the right thumb.
		if (item.getImageUrls() != null) {
			limit = item.getImageUrls().size();
			if (limit >= 3) {
				images[0] = item.getImageUrls().get(0);
				images[1] = item.getImageUrls().get(1);
				images[2] = item.getImageUrls().get(2);
				imageGroupParam.height = minHeight;
			} else if (limit >= 2) {
				images[0] = item.getImageUrls().get(0);
				images[1] = item.getImageUrls().get(1);
				imageGroupParam.height = midHeight;
			} else if (limit >= 1) {
				images[0] = item.getImageUrls().get(0);
				imageGroupParam.height = maxHeight;
			} 
		} else if (item.getPostImageUrls() != null) {
			limit = item.getPostImageUrls().size();
			if (limit >= 3) {
				images[0] = item.getPostImageUrls().get(0);
				images[1] = item.getPostImageUrls().get(1);
				images[2] = item.getPostImageUrls().get(2);
				imageGroupParam.height = minHeight;
			} else if (limit >= 2) {
				images[0] = item.getPostImageUrls().get(0);
				images[1] = item.getPostImageUrls().get(1);
				imageGroupParam.height = midHeight;
			} else if (limit >= 1) {
				images[0] = item.getPostImageUrls().get(0);
				imageGroupParam.height = maxHeight;
			} 
		} else {
			// With neither list present, the left slot gets an empty string rather than null, so
			// the left thumb stays visible.
			images[0] = "";
		}

		bindPhotoThumbs(holder, images[0], images[1], images[2]);
		// Setting the params again applies the changed height; changing the object alone would not
		// request a new layout.
		imageGroup.setLayoutParams(imageGroupParam);
	}

	/**
	 * Each slot is shown when its URL is non-null, even if empty, and hidden when it is null.
	 */
	private void bindPhotoThumbs(ItemViewHolder holder, String image1, String image2, String image3) {
		if (image1 != null) {
			holder.setVisible(R.id.news_summary_photo_iv_left, true);
			holder.setImageUrl(R.id.news_summary_photo_iv_left, image1);
		} else {
			holder.setVisible(R.id.news_summary_photo_iv_left, false);
		}

		if (image2 != null) {
			holder.setVisible(R.id.news_summary_photo_iv_middle, true);
			holder.setImageUrl(R.id.news_summary_photo_iv_middle, image2);
		} else {
			holder.setVisible(R.id.news_summary_photo_iv_middle, false);
		}

		if (image3 != null) {
			holder.setVisible(R.id.news_summary_photo_iv_right, true);
			holder.setImageUrl(R.id.news_summary_photo_iv_right, image3);
		} else {
			holder.setVisible(R.id.news_summary_photo_iv_right, false);
		}
	}

	/**
	 * Custom rows host the item's ViewWrapper view inside ly_root. The item must carry a wrapper.
	 * Returns null, so these rows never reach onItemExpose.
	 */
	private View bindCustomItem(ItemViewHolder holder, RPNewsItem item,
			int position) {
		ViewGroup customView = (ViewGroup) holder.getView(R.id.ly_root);
		customView.removeAllViews();
		ViewWrapper wrapper = item.getCustomView();
		// init runs on every bind, before the wrapper's view is read.
		wrapper.init();
		View contentView = wrapper.getView();
		// Emptying the previous parent detaches the view, so addView does not throw
		// IllegalStateException for a child that already has a parent.
		ViewParent viewParent = contentView.getParent();
		if (viewParent != null) {
			((ViewGroup) (viewParent)).removeAllViews();
		}
		// A recycled wrapper leaves ly_root empty after the clear above.
		if (!wrapper.isRecycled()) {
			customView.addView(contentView);
		}

		return null;
	}

	private View bindTextItem(ItemViewHolder holder, RPNewsItem item,
							  int position) {
		// Text rows show only title and time, with the same fallbacks as default rows: a fixed
		// title when it is empty and the current time when the post time is 0. A null item returns
		// null.
		if (item == null) {
			return null;
		}

		String title = item.getTitle();
		if (StringUtils.isEmpty(title)) {
			title = "最新头条";
		}

		long postTime = item.getPostTime();
		if (postTime == 0) {
			postTime = TimeUtil.getCurrentTime();
		}

		holder.setText(R.id.news_summary_ptime_tv,
				MoneyFormatter.formatTime(Long.valueOf(postTime)));
		holder.setText(R.id.news_summary_title_tv, title);
		if (item.getReadBefore()) {
			holder.setTextColor(R.id.news_summary_title_tv, ViewUtils.getThemeColor(activity, R.attr.textColorSecondary));
		} else {
			holder.setTextColor(R.id.news_summary_title_tv, ViewUtils.getThemeColor(activity, R.attr.textColorPrimary));
		}

		// Text rows use their own listener class, which follows the same steps as the summary
		// listener.
		holder.setOnClickListener(R.id.rl_root, new NewsTextClickListener(this, item));
		return holder.getView(R.id.rl_root);
	}

}
