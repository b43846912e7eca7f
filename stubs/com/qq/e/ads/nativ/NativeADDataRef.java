// Stand-in for the closed Tencent GDT ad SDK (com.qq.e): the data of a self-rendered native ad (the stand-in
// loader never delivers one).
package com.qq.e.ads.nativ;

import android.view.View;

import java.util.List;

public interface NativeADDataRef {

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    void onExposured(View view);

    void onClicked(View view);
}
