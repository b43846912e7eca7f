/*
 * Reference-counts overlapping loading requests so that the progress view returned by the subclass
 * stays shown while any request is pending.
 */
package com.lordarex.libmars.fragment;

import android.view.View;

public abstract class AbsLoadingFragment extends MartianFragment {
	
	private int loading_count = 0;
	
	public abstract View getPbLoading();
	
	public void showLoading(boolean is_show_loading) {
		View pb_loading = getPbLoading();
		// Example: show, show, hide leaves the count at 1, so the view stays visible; extra hides
		// are clamped at 0.
		loading_count = is_show_loading ? loading_count + 1 : loading_count - 1;
		if(loading_count <= 0) {
			loading_count = 0;
			pb_loading.setVisibility(View.GONE);
		} else if(loading_count == 1) {
			pb_loading.setVisibility(View.VISIBLE);
		}
	}
	
	public boolean isLoading() {
		return loading_count != 0;
	}

}
