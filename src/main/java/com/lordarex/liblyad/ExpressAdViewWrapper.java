package com.lordarex.liblyad;

import com.lordarex.apptask.data.ViewWrapper;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * Holds a GDT express ad view as a feed item's custom view. Rendering starts in onInit, and
 * destroy releases the ad view.
 */
public class ExpressAdViewWrapper extends ViewWrapper {

    public ExpressAdViewWrapper(NativeExpressADView view) {
        super(view);
    }

    @Override
    protected void onInit() {
        ((NativeExpressADView) getView()).render();
    }

    @Override
    protected void onDestroy() {
        ((NativeExpressADView) getView()).destroy();
    }
}
