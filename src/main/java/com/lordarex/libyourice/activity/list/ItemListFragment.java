/*
 * A list fragment that shows its list inside a MartianActivity and starts a data load each time it
 * becomes visible. The static factory attaches an empty argument bundle. onCreateView keeps the
 * layout built by the base class. onStart calls loadData, and loadData hands the work straight to
 * the base implementation.
 */
package com.lordarex.libyourice.activity.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.fragment.BaseListFragment;

public class ItemListFragment extends BaseListFragment {

    public static ItemListFragment newInstance(int position){
        ItemListFragment f = new ItemListFragment();
        Bundle bundle = new Bundle();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public MartianActivity getMartianActivity() {
        // The cast throws ClassCastException if the hosting activity is not a MartianActivity, so
        // this fragment can only be attached to such activities.
        return (MartianActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView( inflater, container, savedInstanceState);
        ListView lv = (ListView)view.findViewById(android.R.id.list);
        return  view;
    }



    @Override
    public void onStart() {
        super.onStart();
        // Loading runs on every start, not only on first creation, so coming back to the screen
        // reloads the list.
        loadData();
    }

    @Override
    public void loadData() {
        super.loadData();
    }


}
