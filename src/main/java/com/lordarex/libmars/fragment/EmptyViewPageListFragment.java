package com.lordarex.libmars.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordarex.libmars.R;

/**
 * A paged list with an empty view: while the list has no rows the empty view reads "努力加载中..."
 * during a load and "暂无数据" after it. Subclasses start a page load in startWork and end every
 * load with onRefreshCompleted.
 */
public abstract class EmptyViewPageListFragment extends MartianListFragment {

    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.libmars_empty_view_page_list, container, false);
        emptyView = (TextView) view.findViewById(android.R.id.empty);
        return view;
    }

    public void startWork() {
        loadMore();
        showLoading(true);
    }

    protected void onRefreshCompleted() {
        updateFooter();
        showLoading(false);
    }

    protected void showLoading(boolean show) {
        if (emptyView != null) {
            emptyView.setText(show ? R.string.libmars_loading : R.string.libmars_empty);
        }
    }
}
