/*
 * Wraps one list row for adapters that build rows from a layout id and fill them by view id.
 * create inflates or reuses the row view, and getView finds a child once and then caches it. Each
 * setter goes through getView and returns the holder, so calls can be chained, as in
 * holder.setText(a, t).setVisible(b, false).
 */
package com.lordarex.libnews.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libnews.R;

/**
 * A row holder that remembers its layout id and caches the views it has looked up by id.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps view id to the view found for it, and SparseArray avoids boxing the int keys. A missing
     * id is stored as null, so it is searched for again on the next call.
     */
    private final SparseArray<View> views = new SparseArray<View>();
    private final Context context;
    private final int layoutId;

    private ItemViewHolder(Context context, View itemView, int layoutId) {
        super(itemView);
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * Inflates layoutId into parent (not attached) unless a convertView is given. position is not
     * used by the holder itself.
     */
    public static ItemViewHolder create(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // Reusing convertView skips inflation, but layoutId is only recorded and not checked, so
        // the given layout must match the one convertView was inflated from.
        if (convertView == null) {
            // With attachToRoot false, parent only supplies the layout params and the list adds
            // the row itself.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        return new ItemViewHolder(context, convertView, layoutId);
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
     * the caller assigns the result, as in the setters below.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ItemViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ItemViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ItemViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        view.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public ItemViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * Loads the image at url into the ImageView, with the default placeholder while it loads and
     * on failure.
     */
    public ItemViewHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // The same default drawable fills all three slots, so the loading and failure states look
        // alike.
        ConfigSingleton.displayImage(url, view, new int[]{R.drawable.image_loading_default_horizontal,
                R.drawable.image_loading_default_horizontal, R.drawable.image_loading_default_horizontal});
        return this;
    }

    public ItemViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ItemViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
