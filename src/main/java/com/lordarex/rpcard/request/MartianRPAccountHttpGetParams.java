package com.lordarex.rpcard.request;

import com.lordarex.rpauth.request.MartianRPHttpGetParams;

/**
 * GET params of the red-packet account requests that need no login.
 */
public abstract class MartianRPAccountHttpGetParams extends MartianRPHttpGetParams {
}
