// Stand-in for the closed Tencent GDT ad SDK (com.qq.e): the view of a native express ad (the stand-in loader
// never delivers one).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }
}
