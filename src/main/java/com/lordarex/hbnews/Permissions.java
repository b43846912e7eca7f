/*
 * Holds permission name strings for push services, grouped in a nested class so callers reference
 * them as PushPermissions constants.
 */
package com.lordarex.hbnews;

public final class Permissions {
  public static final class PushPermissions {
        public static final String MIPUSH_RECEIVE_PERMISSION = "com.lordarex.hotnews.permission.MIPUSH_RECEIVE";

        public static final String BAIDU_PUSH_PERMISSION = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.martian.hotnews";
    }

}
