// Stand-in for the closed "juhe" ad-aggregation SDK (AdView-style API): the native ad listener.
package com.calroza.juhe_sdk.interfaces;

import java.util.ArrayList;

public interface AdViewNativeListener {

    void onAdFailed(String reason);

    void onAdRecieved(String key, ArrayList ads);

    void onAdStatusChanged(String key, int status);
}
