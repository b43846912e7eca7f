/*
 * Adapts a NativeExpressADView to the news list's ViewWrapper: initializing the wrapper starts
 * rendering the ad, and destroy releases both the wrapper and the ad view.
 */
package com.lordarex.hbnews.libnews;

import com.lordarex.libnews.base.ViewWrapper;
import com.qq.e.ads.nativ.NativeExpressADView;

public class GDTNativeViewWrapper extends ViewWrapper {

  public GDTNativeViewWrapper(NativeExpressADView view) {
    super(view);
  }

  @Override
  protected void onInit() {
    // 调用render方法后开始渲染广告
    ((NativeExpressADView) getView()).render();

  }

  @Override
  public void destroy() {
    super.destroy();
    ((NativeExpressADView) getView()).destroy();
  }
}
