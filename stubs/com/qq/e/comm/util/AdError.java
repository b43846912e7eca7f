// Stand-in for the closed Tencent GDT ad SDK (com.qq.e): an ad error. The stand-in loaders report the SDK's
// "no ad" error (code 5004).
package com.qq.e.comm.util;

public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError() {
        this(0, "");
    }

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "AdError " + errorCode + ": " + errorMsg;
    }
}
