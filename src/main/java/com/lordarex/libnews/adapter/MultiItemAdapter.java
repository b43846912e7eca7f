/*
 * Base adapter for lists whose rows use several layouts. A MultiItemTypeSupport strategy picks a
 * type for each position and a layout for each type, and createItemHolder builds holders from that
 * layout. Subclasses then bind data according to each holder's layout id.
 */
package com.lordarex.libnews.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lordarex.libnews.ui.ItemViewHolder;
import com.lordarex.libnews.ui.MultiItemTypeSupport;

import java.util.List;

public abstract class MultiItemAdapter<T> extends CommonRecyclerAdapter<T> {

    // 多种布局类型判断
    protected MultiItemTypeSupport<T> multiItemTypeSupport;

    public MultiItemAdapter(Context activity, List<T> items,
                            MultiItemTypeSupport<T> multiItemTypeSupport) {
        // -1 is passed as the single layout id because layouts come from the type support, one per
        // view type.
        super(activity,-1, items);
        this.multiItemTypeSupport = multiItemTypeSupport;
        if (this.multiItemTypeSupport == null) {
            throw new IllegalArgumentException(
                    "the mMultiItemTypeSupport can not be null.");
        }
    }

    public MultiItemAdapter(Context activity,
                            MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(activity, -1);
        this.multiItemTypeSupport = multiItemTypeSupport;
        if (this.multiItemTypeSupport == null) {
            throw new IllegalArgumentException(
                    "the mMultiItemTypeSupport can not be null.");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // The constructors reject null, but the field is protected and non-final, so a subclass
        // could still clear it; the base behaviour is then used.
        if (multiItemTypeSupport != null) {
            // The item at the position is passed as well, so the type can depend on the item's
            // content.
            return multiItemTypeSupport.getItemViewType(position, (T) items.get(position));
        }
        return super.getItemViewType(position);
    }

    @Override
    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        if (multiItemTypeSupport == null) {
            return super.createItemHolder(parent, viewType);
        }
        int layoutId = multiItemTypeSupport.getLayoutId(viewType);
        // The holder is built from the type's layout, and onViewHolderCreated runs afterwards as a
        // hook for subclasses.
        ItemViewHolder holder = ItemViewHolder.create(context, null, parent,
                layoutId, -1);

        onViewHolderCreated(parent, holder, viewType);

        return holder;
    }

}
