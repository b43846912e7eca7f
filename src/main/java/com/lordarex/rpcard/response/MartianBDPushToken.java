package com.lordarex.rpcard.response;

/**
 * Answer of bind_bdpush.do; the app reads nothing from it.
 */
public class MartianBDPushToken {
}
