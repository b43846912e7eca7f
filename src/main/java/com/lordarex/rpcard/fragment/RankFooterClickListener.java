/*
 * Loads another ranking page when the list footer is tapped, subject to RankFragment's in-flight
 * check.
 */
package com.lordarex.rpcard.fragment;

import android.view.View;

class RankFooterClickListener implements View.OnClickListener {

    final RankFragment fragment;

    RankFooterClickListener(RankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startLoading();
    }

}
