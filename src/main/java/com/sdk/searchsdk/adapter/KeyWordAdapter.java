/*
 * Shows two optional keyword sections in a RecyclerView, "热门推荐" and "实时热词". Each section is a
 * title row followed by its words, and a section takes no rows at all when its list is empty.
 * getItemViewType, getItemCount and onBindViewHolder all work out row positions from the same two
 * list sizes, so they must stay in step. When a GridLayoutManager is used, titles span the full
 * width and words take one column each. Clicks on a word or on a refresh button go to an optional
 * OnWordClickListener.
 */
package com.sdk.searchsdk.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.image.ImageLoader;
import com.sdk.searchsdk.R;
import com.sdk.searchsdk.entity.KeyWordEntity;

import java.util.List;

public class KeyWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null; every click handler checks it before calling it.
     */
    OnWordClickListener listener;

    public void setListener(OnWordClickListener listener) {
        this.listener = listener;
    }

    private List<KeyWordEntity> hotWords;//热门推荐
    private List<KeyWordEntity> businessWords;//实时热词

    /**
     * A null or empty list leaves the current list in place, so a section cannot be cleared
     * through this method. The view is refreshed even when neither list changed.
     */
    public void setWords(List<KeyWordEntity> hot, List<KeyWordEntity> business) {
        if (hot != null && hot.size() > 0) {
            hotWords = hot;
        }
        if (business != null && business.size() > 0) {
            businessWords = business;
        }
        notifyDataSetChanged();
    }

    private int getHotWordCount() {
        return hotWords == null ? 0 : hotWords.size();
    }

    private int getBusinessWordCount() {
        return businessWords == null ? 0 : businessWords.size();
    }

    // 1: 热门推荐标题, 2: 热门推荐词, 3: 实时热词标题, 4: 实时热词
    @Override
    public int getItemViewType(int position) {
        int viewType = -1;
        if (position == 0 && getHotWordCount() > 0) {
            viewType = 1;
        } else if (getHotWordCount() > 0 && position <= getHotWordCount()) {
            viewType = 2;
        } else if (getBusinessWordCount() > 0 && position == (getHotWordCount() > 0 ? 1 + getHotWordCount() : 0)) {
            viewType = 3;
        } else if (getBusinessWordCount() > 0 && position <= getBusinessWordCount() + (getHotWordCount() > 0 ? 1 + getHotWordCount() : 0)) {
            viewType = 4;
        } else {
            // Reached only for rows past getItemCount; the view type from super has no holder case
            // in onCreateViewHolder.
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 1 to 4.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                //推荐热词标题
                holder = new RecommendTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_title, parent, false));
                break;
            case 3:
                //实时关键词标题
                holder = new RealtimeTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_title, parent, false));
                break;
            case 2:
                //推荐热词
                holder = new HotWordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_word, parent, false));
                break;
            case 4:
                //实时热词
                holder = new BusinessWordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_word, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecommendTitleHolder) {
            //热门推荐标题
            RecommendTitleHolder hotTitleHolder = (RecommendTitleHolder) holder;
            hotTitleHolder.titleView.setText("热门推荐");
            hotTitleHolder.refreshView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
            });
        } else if (holder instanceof HotWordHolder) {
            //热门推荐词汇
            final int pos = position - 1;
            HotWordHolder hotWordHolder = (HotWordHolder) holder;
            final KeyWordEntity app = hotWords.get(pos);
            if (app != null) {
                hotWordHolder.wordText.setText(Html.fromHtml(app.text));
                // Holders are reused, so the icon is cleared when there is no URL. Otherwise a
                // recycled row would still show the image from an earlier word.
                if (!TextUtils.isEmpty(app.icon)) {
                    ImageLoader.getInstance().display(app.icon, hotWordHolder.iconView, true);
                } else {
                    hotWordHolder.iconView.setImageDrawable(null);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The position passed on is the index inside hotWords, not the adapter
                            // row.
                            listener.onWordClick(pos, app);
                        }
                    }
                });
            }
        } else if (holder instanceof RealtimeTitleHolder) {
            //实时热词标题
            RealtimeTitleHolder realtimeTitleHolder = (RealtimeTitleHolder) holder;
            realtimeTitleHolder.titleView.setText("实时热词");

            //设置图片大小
            Drawable drawable = holder.itemView.getResources().getDrawable(R.drawable.hot);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // own size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            realtimeTitleHolder.titleView.setCompoundDrawables(drawable, null, null, null);
            realtimeTitleHolder.titleView.setCompoundDrawablePadding(20);
            // Only one refresh button is shown. When the hot section exists, its title carries the
            // button; otherwise this title shows it.
            if (getHotWordCount() > 0) {
                realtimeTitleHolder.refreshView.setVisibility(View.GONE);
            } else {
                realtimeTitleHolder.refreshView.setVisibility(View.VISIBLE);
                realtimeTitleHolder.refreshView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                });
            }
        } else if (holder instanceof BusinessWordHolder) {
            //实时热词
            BusinessWordHolder businessWordHolder = (BusinessWordHolder) holder;
            // Subtracts the hot section rows (1+H, or 0) and this section's own title. With H=3,
            // row 5 gives 5-(4+1)=0.
            final int pos = position - ((getHotWordCount() > 0 ? 1 + getHotWordCount() : 0) + 1);
            final KeyWordEntity app = businessWords.get(pos);
            if (app != null) {
                businessWordHolder.wordText.setText(Html.fromHtml(app.text));
                if (!TextUtils.isEmpty(app.icon)) {
                    ImageLoader.getInstance().display(app.icon, businessWordHolder.iconView, true);
                } else {
                    businessWordHolder.iconView.setImageDrawable(null);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Passes the index inside businessWords, so the listener cannot tell
                            // from the position alone which section was clicked; the entity's own
                            // fields have to be used.
                            listener.onWordClick(pos, app);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        int total = 0;
        if (getHotWordCount() > 0) {
            // Each non-empty section adds its words plus one title row; with H=3 and B=2 the total
            // is 7.
            total += 1 + getHotWordCount();//热词数+1个标题
        }
        if (getBusinessWordCount() > 0) {
            total += 1 + getBusinessWordCount();//实时热词数+1个标题
        }
        return total;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager1 = recyclerView.getLayoutManager();
        if (manager1 instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) manager1;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    // Word rows take one column and every other row takes the full span count, so
                    // each title starts a new row.
                    return viewType == 4 || viewType == 2 ? 1 : manager.getSpanCount();
                }
            });
        }

    }

    /**
     * Holder for the hot section title; its refresh view always triggers onRefresh.
     */
    static class RecommendTitleHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView refreshView;

        public RecommendTitleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            refreshView = (TextView) itemView.findViewById(R.id.tv_refresh);
        }
    }

    /**
     * Same views as RecommendTitleHolder, kept as a separate class so that onBindViewHolder can
     * show this title's refresh view only when there are no hot words.
     */
    static class RealtimeTitleHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView refreshView;

        public RealtimeTitleHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            refreshView = (TextView) itemView.findViewById(R.id.tv_refresh);
        }
    }

    static class HotWordHolder extends RecyclerView.ViewHolder {
        TextView wordText;
        ImageView iconView;

        public HotWordHolder(View itemView) {
            super(itemView);
            wordText = (TextView) itemView.findViewById(R.id.tv_words);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }

    static class BusinessWordHolder extends RecyclerView.ViewHolder {
        TextView wordText;
        ImageView iconView;

        public BusinessWordHolder(View itemView) {
            super(itemView);
            wordText = (TextView) itemView.findViewById(R.id.tv_words);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * onWordClick gets the index within the clicked word's own list together with its entity;
     * onRefresh fires from whichever title is showing the refresh view.
     */
    public interface OnWordClickListener {
        void onWordClick(int position, KeyWordEntity entity);

        void onRefresh();
    }
}
