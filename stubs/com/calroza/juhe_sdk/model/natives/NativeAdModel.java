// Stand-in for the closed "juhe" ad-aggregation SDK (AdView-style API): a native ad handed to the app (the
// stand-in managers never deliver one).
package com.calroza.juhe_sdk.model.natives;

import android.view.View;

import java.util.List;

public interface NativeAdModel {

    String getTitle();

    String getDescription();

    boolean isApp();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    void onDisplay(View view);

    void onClick(View view);
}
