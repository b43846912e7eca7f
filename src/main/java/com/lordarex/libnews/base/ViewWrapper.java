/*
 * Holds one View with two flags. init runs the onInit hook only on its first call, so subclasses
 * override onInit for one-time setup. destroy only marks the wrapper recycled and leaves the view
 * untouched.
 */
package com.lordarex.libnews.base;

import android.view.View;

public class ViewWrapper {

    private View view;
    private boolean recycled;
    private boolean isInit;

    public ViewWrapper(View view) {
        this.view = view;
        isInit = false;
        recycled = false;
    }

    protected void onInit() {
    }

    public void init() {
        if (!isInit) {
            onInit();
            isInit = true;
        }
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void destroy() {
        recycled = true;
    }

    public boolean isRecycled() {
        return recycled;
    }

}
