/*
 * RecyclerView scroll listener that calls onReachEnd when scrolling settles with the adapter's
 * last item on screen; subclasses supply onReachEnd.
 */
package com.lordarex.libnews.listener;

import android.support.v7.widget.RecyclerView;

public abstract class ScrollLoadMoreListener extends RecyclerView.OnScrollListener{

    /**
     * Scroll deltas are ignored; the end check runs only on state changes.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView,
                           int dx, int dy) {
        
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        // The child count is tested first, so an empty list never reaches getChildAt(-1), and
        // requiring the idle state fires the check once per settled scroll.
        boolean isLast = (view.getLayoutManager().getChildCount() > 0)
                && (newState == RecyclerView.SCROLL_STATE_IDLE)
                && isLastItemVisible(view);
        if(isLast) {
            onReachEnd(view);
        }
    }

    public boolean isLastItemVisible(RecyclerView view) {
        // Uses the last attached child view; e.g. with 20 items the end counts as reached when
        // that child's layout position is 19.
        int position = view.getChildLayoutPosition(view.getChildAt(view.getChildCount() - 1));
        return view.getLayoutManager().getItemCount() - 1 == position;
    }

    public abstract void onReachEnd(RecyclerView view);
}
