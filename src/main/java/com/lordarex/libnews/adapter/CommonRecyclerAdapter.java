package com.lordarex.libnews.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lordarex.libnews.ui.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter with one row layout. It holds the items, binds each row through bindData, and
 * keeps a page state whose refresh flag tells whether the next page replaces the list or extends
 * it.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Whether the page being loaded is a refresh. It starts true, so the first page fills the list.
     */
    public static class PageBean {
        private boolean refresh = true;

        public boolean isRefresh() {
            return refresh;
        }

        public void setRefresh(boolean refresh) {
            this.refresh = refresh;
        }
    }

    protected Context context;
    protected int layoutId;
    protected List<T> items;
    private PageBean pageBean = new PageBean();
    /** The item index of the row being bound. */
    private int bindingPosition = RecyclerView.NO_POSITION;

    public CommonRecyclerAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    public CommonRecyclerAdapter(Context context, int layoutId) {
        this(context, layoutId, new ArrayList<T>());
    }

    /**
     * Starts a new listing: the page state goes back to refresh.
     */
    public void init() {
        pageBean = new PageBean();
    }

    public PageBean getPageBean() {
        return pageBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = createItemHolder(parent, viewType);
        onViewHolderCreated(parent, holder, viewType);
        return holder;
    }

    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return ItemViewHolder.create(context, null, parent, layoutId, -1);
    }

    /**
     * Runs once for each new holder, before it is first bound.
     */
    protected void onViewHolderCreated(ViewGroup parent, ItemViewHolder holder, int viewType) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindingPosition = position;
        bindData((ItemViewHolder) holder, items.get(position));
    }

    public abstract void bindData(ItemViewHolder holder, T item);

    /**
     * The item index of the holder being bound; valid inside bindData.
     */
    public int getAdapterPosition(ItemViewHolder holder) {
        return bindingPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int getSize() {
        return items.size();
    }

    /**
     * The live item list; callers that change it call notifyDataSetChanged.
     */
    public List<T> getAll() {
        return items;
    }

    public void addAll(List<T> elements) {
        int start = items.size();
        items.addAll(elements);
        notifyItemRangeInserted(start, elements.size());
    }

    public void replaceAll(List<T> elements) {
        items.clear();
        items.addAll(elements);
        notifyDataSetChanged();
    }
}
