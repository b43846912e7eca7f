/*
 * On every touch of the search bar, passes the current user id to the search SDK, ignoring any
 * exception. It returns false so the bar still handles the touch normally.
 */
package com.lordarex.hbnews.libnews.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.sdk.searchsdk.DKSearch;

class SearchTouchListener implements View.OnTouchListener{
	final NewsMainFragment fragment;
	
	SearchTouchListener(NewsMainFragment fragmentParam){
		this.fragment = fragmentParam;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			DKSearch.setUesrId(fragment.getMartianActivity(), MartianConfigSingleton.getInstance().getUid2());
		} catch (Exception e) {
			
		}
		
		return false;
	}
	

}
