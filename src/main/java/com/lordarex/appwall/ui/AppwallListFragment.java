/*
 * Shows the appwall task list page by page, with a tappable footer that reports loading state.
 * startLoading returns early while isLoading is set, otherwise sets the footer text and calls
 * loadPage, which starts an AppwallListLoader for the current page. The loader writes back into
 * adapter, page, endReached and isLoading and ends each load by calling stopLoading, which picks
 * the footer text and visibility. The first load starts from onStart while no adapter exists;
 * FooterClickListener drives later pages.
 */
package com.lordarex.appwall.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.appwall.R;
import com.lordarex.appwall.adapter.TaskAdapter;
import com.lordarex.appwall.request.auth.MartianGetAppwallListParams;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.fragment.MartianListFragment;

public class AppwallListFragment extends com.lordarex.libmars.fragment.BaseListFragment {

    TaskAdapter adapter;
    private TextView footerText;

    /**
     * Zero-based index of the next page to request; the loader increments it only after a
     * non-empty page has been added.
     */
    int page = 0;

    /**
     * Set by the loader on an empty or short page; once true, loadPage makes no further request
     * and only calls stopLoading.
     */
    boolean endReached = false;
    /**
     * Written by the loader's showLoading, so a footer tap during a request is ignored by
     * startLoading.
     */
    boolean isLoading = false;

    public static AppwallListFragment newInstance() {
        return new AppwallListFragment();
    }

    @Override
    public MartianActivity getMartianActivity() {
        return (MartianActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ListView listView = (ListView) v.findViewById(android.R.id.list);
        listView.setSelector(R.drawable.selectable_background_yellow);

        View footerView = inflater.inflate(
                R.layout.martian_appwall_list_footer_view, null);
        footerView
                .setOnClickListener(new FooterClickListener(this));
        footerText = (TextView) footerView.findViewById(R.id.tv_footer_text);
        listView.addFooterView(footerView);

        return v;
    }

    @Override
    public void onStart(){
        super.onStart();
        if (adapter == null) {
            getListView().setOnItemClickListener(
                    new ItemClickListener(this));
            startLoading();
        }
    }

    @Override
    public void startLoading() {
        if (isLoading) {
            return;
        }
        // When endReached is already set, loadPage calls stopLoading synchronously, so it runs
        // last and its footer text stays.
        footerText.setText("\u52aa\u529b\u52a0\u8f7d\u4e2d...");
        super.startLoading();
        loadPage();
    }

    private void loadPage() {
        if (endReached) {
            stopLoading();
            return;
        }
        AppwallListLoader loader = new AppwallListLoader(this, getMartianActivity());
        ((MartianGetAppwallListParams) loader.getParams()).setPage(page);
        loader.executeParallel();
    }

    @Override
    protected void stopLoading() {
        super.stopLoading();
        if (!endReached) {
            footerText.setText("\u70b9\u51fb\u52a0\u8f7d\u66f4\u591a");
        } else {
            footerText.setText("\u5df2\u5168\u90e8\u52a0\u8f7d");
        }
        // Reaching the end before any adapter exists means no page had tasks, so the footer text
        // is hidden rather than left showing.
        if (endReached && adapter == null) {
            footerText.setVisibility(View.GONE);
        } else {
            footerText.setVisibility(View.VISIBLE);
        }
    }
}
