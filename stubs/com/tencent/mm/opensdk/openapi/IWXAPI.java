// Stand-in for the closed WeChat OpenSDK API handle (held by the libweixin wrapper as its "api"
// field): only the installed check is used.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {

    boolean isWXAppInstalled();
}
