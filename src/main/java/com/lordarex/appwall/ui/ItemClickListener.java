/*
 * Receives row taps from AppwallListFragment's list, where it is registered in onStart.
 */
package com.lordarex.appwall.ui;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final AppwallListFragment fragment;

    ItemClickListener(AppwallListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Positions at or past the adapter count belong to the footer view added after the task
        // rows.
        if (position >= fragment.adapter.getCount()) {
            return;
        }
    }
}
