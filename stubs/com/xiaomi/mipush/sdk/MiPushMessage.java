// Stand-in for the closed Xiaomi push SDK (com.xiaomi.mipush.sdk): a push message; d() is its content
// (getContent).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String d() {
        return content;
    }
}
