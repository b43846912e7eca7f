package com.lordarex.rpcard.request.auth;

/**
 * Binds the logged-in user to this device; the device facts travel with every request, so only
 * uid and token are added.
 */
public class BindUserDeviceParams extends MartianRPAuthGetParams {

  @Override
  public String getAuthMethod() {
    return "bind_user_device.do";
  }
}
