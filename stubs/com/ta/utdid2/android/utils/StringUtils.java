// Stand-in for the string helper of the closed Alibaba UTDID SDK: only isEmpty is used, with the
// meaning of TextUtils.isEmpty (null or zero length).
package com.ta.utdid2.android.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
