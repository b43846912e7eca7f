/*
 * Handles taps on ranking rows; positions at or beyond the adapter's item count, such as the
 * footer, return at once.
 */
package com.lordarex.rpcard.fragment;

import android.view.View;
import android.widget.AdapterView;

class RankItemClickListener implements AdapterView.OnItemClickListener {

    final RankFragment fragment;

    RankItemClickListener(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= fragment.adapter.getCount()) {
            return;
        }
    }

}
