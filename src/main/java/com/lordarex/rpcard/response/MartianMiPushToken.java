package com.lordarex.rpcard.response;

/**
 * Answer of bind_mipush.do; the app reads nothing from it.
 */
public class MartianMiPushToken {
}
