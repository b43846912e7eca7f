// Stand-in for the QQ wrapper library (com.lordarex.libqq, around the closed QQ Connect SDK): the
// tokens a QQ login yields.
package com.lordarex.libqq;

public class QQAuth {

    public final String openid;
    public final String access_token;
    public final String pf;

    public QQAuth(String openid, String accessToken, String pf) {
        this.openid = openid;
        this.access_token = accessToken;
        this.pf = pf;
    }
}
