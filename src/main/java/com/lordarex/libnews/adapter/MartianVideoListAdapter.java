package com.lordarex.libnews.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lordarex.libnews.R;
import com.lordarex.libnews.base.ViewWrapper;
import com.lordarex.libnews.listener.OnVideoItemClickListener;
import com.lordarex.libnews.response.video.Kan360Video;
import com.lordarex.libnews.ui.MultiItemTypeSupport;
import com.lordarex.libnews.ui.ViewHolderHelper;
import com.lordarex.libnews.utils.MyUtils;
import com.ta.utdid2.android.utils.StringUtils;

public class MartianVideoListAdapter extends MultiItemRecycleViewAdapter<Kan360Video> {

    /**
     * View-type codes. TYPE_SMALL_VIEW has no branch of its own in getLayoutId and falls through
     * to the plain news row layout.
     */
    public final static int TYPE_VIDEO_VIEW = 1;
    public final static int TYPE_SMALL_VIEW = 2;
    public final static int TYPE_CUSTOM_VIEW = 3;

    private OnVideoItemClickListener onVideoItemClickListener;

    public MartianVideoListAdapter(Context context, OnVideoItemClickListener onVideoItemClickListener) {
        super(context, new MultiItemTypeSupport<Kan360Video>() {
            @Override
            public int getLayoutId(int itemType) {
                if (itemType == TYPE_VIDEO_VIEW) {
                    return R.layout.item_video_list;
                } else if (itemType == TYPE_CUSTOM_VIEW) {
                    return R.layout.item_news_custom;
                }
                return R.layout.item_news;
            }

            @Override
            public int getItemViewType(int position, Kan360Video item) {
                if (item.getCustomView() != null) return TYPE_CUSTOM_VIEW;
                return !TextUtils.isEmpty(item.getI()) ? TYPE_VIDEO_VIEW : TYPE_SMALL_VIEW;
            }
        });
        this.onVideoItemClickListener = onVideoItemClickListener;
    }

    @Override
    public void convert(ViewHolderHelper helper, Kan360Video kan360Video) {
        View exposeView = null;
        // Any layout other than the two checked first is treated as the custom layout.
        if (helper.getLayoutId() == R.layout.item_news) {
            exposeView = convertSmallView(helper, kan360Video);
        } else if (helper.getLayoutId() == R.layout.item_video_list) {
            exposeView = convertLargeView(helper, kan360Video);
        } else {
            exposeView = setCustomValues(helper, kan360Video, getPosition(helper));
        }

        // A custom row returns null and is never reported. Small and large rows are reported on
        // every bind.
        if (exposeView != null && onVideoItemClickListener != null) {
            onVideoItemClickListener.onItemExpose(exposeView, kan360Video);
            kan360Video.setExposed(true);
        }
    }

    /**
     * Puts the entry's own view into this row's container, detaching it from any earlier parent
     * first, and returns null so no exposure is reported.
     */
    private View setCustomValues(ViewHolderHelper helper, final Kan360Video item, int position) {
        ViewGroup ly_root = helper.getView(R.id.ly_root);
        ly_root.removeAllViews();
        ViewWrapper viewWrapper = item.getCustomView();
        viewWrapper.init();
        ViewParent parent = viewWrapper.getView().getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeAllViews();
        }
        if (!viewWrapper.isRecycled()) {
            ly_root.addView(viewWrapper.getView());
        }
        return null;
    }

    /**
     * Fills the plain news row from video fields: T as the title, F as the source, and the icon
     * URL as the thumbnail.
     */
    private View convertSmallView(ViewHolderHelper holder, final Kan360Video kan360Video) {
        String title = kan360Video.getT();
        if (title == null) {
            // Fallback headline used when the entry has no title.
            title = "最新头条";
        }
        String imgSrc = kan360Video.getRpIconUrl();
        holder.setText(R.id.news_summary_title_tv, title);
        // Uses fixed color resources for the title: gray once read, theme black otherwise.
        if (kan360Video.getReadBefore()) {
            holder.setTextColorRes(R.id.news_summary_title_tv, R.color.material_gray_500);
        } else {
            holder.setTextColorRes(R.id.news_summary_title_tv, R.color.theme_black);
        }
        // This layout is shared with news rows and has a post-time view, but entries carry no time
        // here, so the view is hidden.
        holder.setVisible(R.id.news_summary_ptime_tv, false);
        if (!StringUtils.isEmpty(kan360Video.getF())) {
            holder.setText(R.id.news_source_tv, kan360Video.getF());
        } else {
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
                // Like convert, this handler skips the callback when no listener is set.
                if (onVideoItemClickListener != null) {
                    onVideoItemClickListener.onItemClick(view, kan360Video);
                }
                kan360Video.setReadBefore(true);
            }
        });
        return holder.getView(R.id.rl_root);
    }

    /**
     * Fills the large card with logo, cover image, source, play count, title and duration. It
     * returns the root view as the exposure view.
     */
    private View convertLargeView(ViewHolderHelper helper, final Kan360Video kan360Video) {
        helper.setImageRoundUrl(R.id.iv_logo, kan360Video.getFromicon());
        helper.setImageRoundUrl(R.id.video_image, kan360Video.getI());
        helper.setText(R.id.tv_from, kan360Video.getF());
        // A play count of zero shows a fixed label instead of a count. For example, a count of
        // 1234 is shown as "1234次播放".
        if (kan360Video.getPlaycnt() == 0) {
            helper.setText(R.id.tv_play_time, "刚刚");
        } else {
            helper.setText(R.id.tv_play_time, String.format("%1$s次播放", String
                    .valueOf(kan360Video.getPlaycnt())));
        }
        if (kan360Video.getReadBefore()) {
            helper.setTextColorRes(R.id.video_summary_title_tv, R.color.material_gray_500);
        } else {
            // Read titles are gray and unread titles are white.
            helper.setTextColorRes(R.id.video_summary_title_tv, R.color.white);
        }
        helper.setText(R.id.video_summary_title_tv, kan360Video.getT());
        // Entries flagged by isRPAds hide the play icon and the duration. All other entries show
        // the duration as formatted by MyUtils.getDuration.
        if (kan360Video.isRPAds()) {
            helper.setVisible(R.id.iv_play, false);
            helper.setVisible(R.id.video_duration, false);
        } else {
            helper.setVisible(R.id.iv_play, true);
            helper.setVisible(R.id.video_duration, true);
            helper.setText(R.id.video_duration, MyUtils.getDuration(kan360Video.getDuration()));
        }

        helper.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onVideoItemClickListener != null) {
                    onVideoItemClickListener.onItemClick(view, kan360Video);
                }
                // No refresh is requested, so the gray read color appears only when the row is
                // next bound.
                kan360Video.setReadBefore(true);
            }
        });
        return helper.getView(R.id.ll_root);
    }
}
