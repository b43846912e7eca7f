/*
 * Binds news items to one of three row layouts in a multi-type recycler list. The type-support
 * object passed to the super constructor picks a layout for each item. An item with a custom view
 * gets the custom layout; an item with two or more image URLs, or a poster item, gets the photo
 * layout; anything else gets the plain row. convert then switches on the inflated layout ID, calls
 * the matching binder, and reports the view that binder returns to the listener as an exposure.
 * Click handlers on the plain and photo rows forward the item to the same listener and mark it
 * read, which changes the title color on a later bind.
 */
package com.lordarex.libnews.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libnews.R;
import com.lordarex.libnews.base.ViewWrapper;
import com.lordarex.libnews.listener.OnNewsItemClickListener;
import com.lordarex.libnews.response.RPNewsItem;
import com.lordarex.libnews.ui.MultiItemTypeSupport;
import com.lordarex.libnews.ui.ViewHolderHelper;
import com.lordarex.libnews.utils.DisplayUtil;
import com.lordarex.libnews.utils.MyUtils;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

public class MartianNewListAdapter extends MultiItemRecycleViewAdapter<RPNewsItem> {

    private OnNewsItemClickListener onNewsItemClickListener;
    private MartianActivity activity;
    /**
     * Passed unchanged to every click and exposure callback so the listener knows which channel
     * the row came from.
     */
    private int channelId;

    /**
     * View-type codes produced by getItemViewType and turned back into layouts by getLayoutId;
     * convert matches on layout IDs, not on these codes.
     */
    public final static int TYPE_ITEM = 0;
    public final static int TYPE_PHOTO_ITEM = 1;
    public final static int TYPE_CUSTOM = 2;

    public MartianNewListAdapter(MartianActivity activity, List<RPNewsItem> datas, int channelId, OnNewsItemClickListener onNewsItemClickListener) {
        super(activity, datas, new MultiItemTypeSupport<RPNewsItem>() {
            @Override
            public int getLayoutId(int itemType) {
                if (itemType == TYPE_PHOTO_ITEM) {
                    return R.layout.item_news_photo;
                } else if (itemType == TYPE_CUSTOM) {
                    return R.layout.item_news_custom;
                } else {
                    return R.layout.item_news;
                }
            }

            @Override
            public int getItemViewType(int position, RPNewsItem msg) {
                // Examples: null image list and not a poster gives TYPE_ITEM; one URL gives
                // TYPE_ITEM; three URLs gives TYPE_PHOTO_ITEM. A null item fails the first test
                // and falls to TYPE_PHOTO_ITEM.
                if (msg != null && msg.getCustomView() != null) return TYPE_CUSTOM;
                return msg != null && (msg.getImageUrls() == null || msg.getImageUrls().size() <= 1) && !msg.isPosterView() ? TYPE_ITEM : TYPE_PHOTO_ITEM;
            }
        });
        this.activity = activity;
        this.channelId = channelId;
        this.onNewsItemClickListener = onNewsItemClickListener;
    }

    /**
     * Fills the plain single-thumbnail row and returns its root view, which convert uses as the
     * exposure view.
     */
    private View setItemValues(ViewHolderHelper holder, final RPNewsItem rpNewsItem, int position) {

        if (rpNewsItem == null) {
            return null;
        }

        String title = rpNewsItem.getTitle();
        if (title == null) {
            title = "最新头条";
        }
        long ptime = rpNewsItem.getPostTime();
        // A post time of zero is replaced with the current time, so the row shows the moment of
        // binding instead of an epoch date.
        if (ptime == 0) {
            ptime = TimeUtil.getCurrentTime();
        }
        String digest = rpNewsItem.getSummary();
        String imgSrc = "";
        // Post image URLs are consulted only when the image list exists but is empty. Example:
        // imageUrls=[] and postImageUrls=[a] gives a; imageUrls=null gives "", which hides the
        // thumbnail below.
        if (rpNewsItem.getImageUrls() != null) {
            if (rpNewsItem.getImageUrls().size() > 0) {
                imgSrc = rpNewsItem.getImageUrls().get(0);
            } else if (rpNewsItem.getPostImageUrls() != null && rpNewsItem.getPostImageUrls().size() > 0) {
                imgSrc = rpNewsItem.getPostImageUrls().get(0);
            }
        }
        holder.setText(R.id.news_summary_ptime_tv, MoneyFormatter.formatTime(ptime));
        holder.setText(R.id.news_summary_title_tv, title);
        // The read flag set in the click handler below picks the secondary theme text color;
        // unread rows use the primary one.
        if (rpNewsItem.getReadBefore()) {
            holder.setTextColor(R.id.news_summary_title_tv, MyUtils.getAttributeColor(activity, R.attr.textColorSecondary));
        } else {
            holder.setTextColor(R.id.news_summary_title_tv, MyUtils.getAttributeColor(activity, R.attr.textColorPrimary));
        }

        if (!StringUtils.isEmpty(rpNewsItem.getAuthor())) {
            holder.setText(R.id.news_source_tv, rpNewsItem.getAuthor());
        } else {
            // The source text is cleared rather than left alone, so a reused row does not keep the
            // author of an earlier item.
            holder.setText(R.id.news_source_tv, "");
        }
        if (!StringUtils.isEmpty(imgSrc)) {
            holder.setVisible(R.id.news_summary_photo_iv, true);
            holder.setImageUrl(R.id.news_summary_photo_iv, imgSrc);
        } else {
            holder.setVisible(R.id.news_summary_photo_iv, false);
        }
        holder.setOnClickListener(R.id.rl_root, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An item without a content URL only shows a failure toast: the listener is not
                // called and the item stays unread.
                if (rpNewsItem == null || StringUtils.isEmpty(rpNewsItem.getContentUrl())) {
                    activity.showToast("获取资讯详情失败");
                    return;
                }
                if (onNewsItemClickListener != null) {
                    onNewsItemClickListener.onItemClick(view, activity, rpNewsItem, true, channelId);
                }
                // Marked read after the callback; no refresh is requested here, so the dimmed
                // title shows only when the row is next bound.
                rpNewsItem.setReadBefore(true);
            }
        });
        return holder.getView(R.id.rl_root);
    }

    /**
     * A null item returns null, as in setItemValues, so no exposure is reported for it.
     */
    private View setPhotoItemValues(ViewHolderHelper holder, final RPNewsItem rpNewsItem, int position) {

        if (rpNewsItem == null) {
            return null;
        }

        // Unlike setItemValues, a null title is shown as is, without the fallback headline.
        String title = rpNewsItem.getTitle();
        long ptime = rpNewsItem.getPostTime();
        if (ptime == 0) {
            ptime = TimeUtil.getCurrentTime();
        }
        holder.setText(R.id.news_summary_title_tv, title);
        if (rpNewsItem.getReadBefore()) {
            holder.setTextColor(R.id.news_summary_title_tv, MyUtils.getAttributeColor(activity, R.attr.textColorSecondary));
        } else {
            holder.setTextColor(R.id.news_summary_title_tv, MyUtils.getAttributeColor(activity, R.attr.textColorPrimary));
        }
        // Here the source view is hidden entirely when there is no author, instead of showing
        // blank text.
        if (!StringUtils.isEmpty(rpNewsItem.getAuthor())) {
            holder.setVisible(R.id.news_source, true);
            holder.setText(R.id.news_source, rpNewsItem.getAuthor());
        } else {
            holder.setVisible(R.id.news_source, false);
        }
        holder.setText(R.id.news_summary_ptime_tv, MoneyFormatter.formatTime(ptime));
        // Chooses up to three images and sizes the image strip to match.
        setImageView(holder, rpNewsItem);
        holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rpNewsItem == null || StringUtils.isEmpty(rpNewsItem.getContentUrl())) {
                    activity.showToast("获取资讯详情失败");
                    return;
                }
                if (onNewsItemClickListener != null) {
                    onNewsItemClickListener.onItemClick(view, activity, rpNewsItem, true, channelId);
                }
                rpNewsItem.setReadBefore(true);
                // Rebinds every row so this title switches to the read color at once; convert then
                // runs again and reports exposures again.
                notifyDataSetChanged();
            }
        });
        return holder.getView(R.id.ll_root);
    }

    private void setImageView(ViewHolderHelper holder, final RPNewsItem rpNewsItem) {
        // The strip height shrinks as more images share the row: 180dp for one image, 128dp for
        // two and 86dp for three, converted to pixels.
        int PhotoThreeHeight = DisplayUtil.dip2px(86);
        int PhotoTwoHeight = DisplayUtil.dip2px(128);
        int PhotoOneHeight = DisplayUtil.dip2px(180);
        String imgSrcLeft = null;
        String imgSrcMiddle = null;
        String imgSrcRight = null;
        LinearLayout news_summary_photo_iv_group = holder.getView(R.id.news_summary_photo_iv_group);
        ViewGroup.LayoutParams layoutParams = news_summary_photo_iv_group.getLayoutParams();
        // The image list wins whenever it is non-null, even when empty. An empty list leaves all
        // three slots null and keeps whatever height the layout had. This is the reverse of
        // setItemValues, which turns to post images only when the image list is empty.
        if (rpNewsItem.getImageUrls() != null) {
            int len = rpNewsItem.getImageUrls().size();
            if (len >= 3) {
                imgSrcLeft = rpNewsItem.getImageUrls().get(0);
                imgSrcMiddle = rpNewsItem.getImageUrls().get(1);
                imgSrcRight = rpNewsItem.getImageUrls().get(2);
                layoutParams.height = PhotoThreeHeight;
            } else if (len >= 2) {
                imgSrcLeft = rpNewsItem.getImageUrls().get(0);
                imgSrcMiddle = rpNewsItem.getImageUrls().get(1);
                layoutParams.height = PhotoTwoHeight;
            } else if (len >= 1) {
                imgSrcLeft = rpNewsItem.getImageUrls().get(0);
                layoutParams.height = PhotoOneHeight;
            }
        } else if (rpNewsItem.getPostImageUrls() != null) {
            int len = rpNewsItem.getPostImageUrls().size();
            if (len >= 3) {
                imgSrcLeft = rpNewsItem.getPostImageUrls().get(0);
                imgSrcMiddle = rpNewsItem.getPostImageUrls().get(1);
                imgSrcRight = rpNewsItem.getPostImageUrls().get(2);
                layoutParams.height = PhotoThreeHeight;
            } else if (len >= 2) {
                imgSrcLeft = rpNewsItem.getPostImageUrls().get(0);
                imgSrcMiddle = rpNewsItem.getPostImageUrls().get(1);
                layoutParams.height = PhotoTwoHeight;
            } else if (len >= 1) {
                imgSrcLeft = rpNewsItem.getPostImageUrls().get(0);
                layoutParams.height = PhotoOneHeight;
            }
        } else {
            // With neither list, the left slot gets an empty string. Because it is non-null, the
            // left image stays visible while the middle and right images hide.
            imgSrcLeft = "";
        }
        setPhotoImageView(holder, imgSrcLeft, imgSrcMiddle, imgSrcRight);
        // The params object was changed in place. Setting it again makes the view lay itself out
        // with the new height.
        news_summary_photo_iv_group.setLayoutParams(layoutParams);
    }

    /**
     * A null URL hides its image view. Any non-null URL, even an empty one, shows the view and
     * loads the URL.
     */
    private void setPhotoImageView(ViewHolderHelper holder, String imgSrcLeft, String imgSrcMiddle,
                                   String imgSrcRight) {
        if (imgSrcLeft != null) {
            holder.setVisible(R.id.news_summary_photo_iv_left, true);
            holder.setImageUrl(R.id.news_summary_photo_iv_left, imgSrcLeft);
        } else {
            holder.setVisible(R.id.news_summary_photo_iv_left, false);
        }

        if (imgSrcMiddle != null) {
            holder.setVisible(R.id.news_summary_photo_iv_middle, true);
            holder.setImageUrl(R.id.news_summary_photo_iv_middle, imgSrcMiddle);
        } else {
            holder.setVisible(R.id.news_summary_photo_iv_middle, false);
        }

        if (imgSrcRight != null) {
            holder.setVisible(R.id.news_summary_photo_iv_right, true);
            holder.setImageUrl(R.id.news_summary_photo_iv_right, imgSrcRight);
        } else {
            holder.setVisible(R.id.news_summary_photo_iv_right, false);
        }
    }

    @Override
    public void convert(ViewHolderHelper helper, RPNewsItem item) {
        View exposeView = null;
        // The binder is chosen by the layout that getLayoutId picked for this holder. Each binder
        // returns the view to report, or null to report nothing.
        if (helper.getLayoutId() == R.layout.item_news) {
            exposeView = setItemValues(helper, item, getPosition(helper));
        } else if (helper.getLayoutId() == R.layout.item_news_photo) { //photo
            exposeView = setPhotoItemValues(helper, item, getPosition(helper));
        } else if (helper.getLayoutId() == R.layout.item_news_custom) {
            exposeView = setCustomValues(helper, item, getPosition(helper));
        }

        // Nothing here checks whether the item was already exposed, so each bind that returns a
        // view reports the item again. The custom binder returns null, so custom rows are never
        // reported.
        if (exposeView != null && onNewsItemClickListener != null) {
            onNewsItemClickListener.onItemExpose(exposeView, activity, item, channelId);
            item.setExposed();
        }
    }

    /**
     * Places the item's own view into this row's container, then returns null so convert reports
     * no exposure.
     */
    private View setCustomValues(ViewHolderHelper helper, final RPNewsItem item, int position) {
        ViewGroup ly_root = helper.getView(R.id.ly_root);
        ly_root.removeAllViews();
        // The item is non-null here because getItemViewType picks the custom type only for items
        // that have a custom view.
        ViewWrapper viewWrapper = item.getCustomView();
        viewWrapper.init();
        // An Android view can have only one parent, and addView throws if it still has one.
        // Clearing the old parent's children frees the view before it is added here.
        ViewParent parent = viewWrapper.getView().getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeAllViews();
        }
        // A recycled wrapper leaves the container empty.
        if (!viewWrapper.isRecycled()) {
            ly_root.addView(viewWrapper.getView());
        }
        return null;
    }
}
