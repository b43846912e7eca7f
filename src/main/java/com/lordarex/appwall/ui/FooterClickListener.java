package com.lordarex.appwall.ui;

import android.view.View;

/**
 * Each footer tap requests the next page through the fragment, unless one is still loading.
 */
class FooterClickListener implements View.OnClickListener {

    final AppwallListFragment fragment;

    FooterClickListener(AppwallListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startLoading();
    }

}
