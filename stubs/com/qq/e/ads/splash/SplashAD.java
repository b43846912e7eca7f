// Stand-in for the closed Tencent GDT ad SDK (com.qq.e): the splash ad. The app only keeps a field of this type and
// never creates one, so it has no members.
package com.qq.e.ads.splash;

public class SplashAD {
}
