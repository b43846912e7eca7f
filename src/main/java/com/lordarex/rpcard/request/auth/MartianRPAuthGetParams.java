package com.lordarex.rpcard.request.auth;

/**
 * The params base of AuthGetTask; the same as MartianAuthParams.
 */
public abstract class MartianRPAuthGetParams extends MartianAuthParams {
}
