/*
 * Reports network state: whether the active connection is Wi-Fi, and the first IPv4 address found
 * on a non-loopback interface.
 */
package com.sdk.searchsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络工具类 
 * 
 */
public final class NetworkUtils {

	/**
	 * 判断网络是否是wifi
	 * 
	 * @param context
	 *            上下文
	 * @return 是否已连接Wi-Fi网络
	 */
	public static boolean isWifiConnected(Context context) {
		boolean result = false;
		// Returns false without ACCESS_NETWORK_STATE or when no network is active, so false does
		// not distinguish these cases from a mobile connection.
		if (DeviceUtils.checkPermission2(context, "android.permission.ACCESS_NETWORK_STATE")) {
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			result = (networkInfo != null) && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
		}
		return result;
	}

	/**
	 * Interfaces and their addresses are scanned in the order the system lists them, and the first
	 * non-loopback IPv4 match wins; IPv6 addresses are skipped. Returns "" when nothing matches or
	 * a SocketException occurs.
	 */
	public static String getLocalIpAddress() {
		String ip = "";
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
						ip = inetAddress.getHostAddress();
						return ip;
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return ip;
	}
}
