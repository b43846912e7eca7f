package com.lordarex.libmars.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.lordarex.libmars.R;

import com.lordarex.libmars.activity.MartianActivity;

/**
 * A paged list: a footer tap calls loadMore, and updateFooter runs when a page has arrived (or
 * paging ended). Subclasses fill the list and the footer text.
 */
public abstract class MartianListFragment extends ListFragment {

    public abstract MartianActivity getMartianActivity();

    /**
     * A bare ListView (android.R.id.list), shown at once: subclasses set its adapter directly.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        listView.setId(android.R.id.list);
        return listView;
    }

    /**
     * A page request has been sent.
     */
    public void loadMore() {
    }

    /**
     * The requested page has arrived, or failed.
     */
    protected void updateFooter() {
    }

    /**
     * A short toast; an empty message shows the generic error text. Nothing while detached.
     */
    public void showToast(String message) {
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), TextUtils.isEmpty(message)
                ? getActivity().getString(R.string.unknown_error) : message, Toast.LENGTH_SHORT).show();
    }
}
