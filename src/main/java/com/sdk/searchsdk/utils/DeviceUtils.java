/*
 * Reads device, network and app identifiers from Android system services and returns them as
 * strings. Most of the methods that query a service catch their own failures and return null, an
 * empty string or a fixed value instead of throwing, so callers must handle all three.
 * checkPermission2 gates the telephony and location reads. getDeviceId falls back to
 * getMacAddress2 when the telephony id cannot be used. No state is kept apart from the log tag.
 */
package com.sdk.searchsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.webkit.WebView;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.List;

public class DeviceUtils {
    /**
     * Log tag holding the fully qualified class name; every catch block that logs passes it to
     * LogUtils2.logInfo.
     */
    static private String TAG = DeviceUtils.class.getName();

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * Returns the telephony device id when READ_PHONE_STATE is granted and the id is usable, and
     * getMacAddress2's result otherwise. Any exception, including one from a missing telephony
     * service, makes the result null rather than falling back.
     */
    public static String getDeviceId(Context context) {
        String imei = null;
        TelephonyManager telephonyManager = null;

        try {
            telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if (checkPermission2(context, "android.permission.READ_PHONE_STATE")) {
                imei = telephonyManager.getDeviceId();
                // A null id and one matching [0]* both fall back to the MAC address; the pattern
                // must match the whole string, so an all-zero id and the empty string fall back
                // while an id like 0123 is kept.
                if (imei == null) {
                    imei = getMacAddress2(context);
                } else if (imei.matches("[0]*")) {
                    imei = getMacAddress2(context);
                }
            } else {
                imei = getMacAddress2(context);
            }
        } catch (Exception e) {
            LogUtils2.logInfo(TAG, e.getMessage());
            imei = null;
        }

        return imei;
    }

    /**
     * Below Android M the address comes from WifiManager's connection info. From M on it reads the
     * hardware address of interface eth1, or of wlan0 when eth1 is absent. The fixed string
     * 02:00:00:00:00:02 is returned when neither interface exists, when the interface has no
     * hardware address, or on SocketException.
     */
    public static String getMacAddress2(Context context) {
        String macAddress = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
        } else {
            StringBuffer buffer = new StringBuffer();
            try {
                NetworkInterface intf = NetworkInterface.getByName("eth1");
                if (intf == null) {
                    intf = NetworkInterface.getByName("wlan0");
                }
                if (intf == null) {
                    macAddress = "02:00:00:00:00:02";
                } else {
                    byte[] arr$ = intf.getHardwareAddress();
                    if (arr$ == null) {
                        return "02:00:00:00:00:02";
                    }
                    int len$ = arr$.length;
                    // Each byte becomes two upper-case hex digits and a colon; Formatter prints a
                    // Byte as unsigned for %X, so bytes 0x0A and 0xFF give "0A:FF:" before the
                    // trim below.
                    for (int i$ = 0; i$ < len$; ++i$) {
                        byte b = arr$[i$];
                        buffer.append(String.format("%02X:", new Object[]{Byte.valueOf(b)}));
                    }
                    // Drops the trailing colon; an empty hardware address array leaves the buffer
                    // empty, so "" is returned.
                    if (buffer.length() > 0) {
                        buffer.deleteCharAt(buffer.length() - 1);
                    }
                    macAddress = buffer.toString();
                }
            } catch (SocketException e) {
                LogUtils2.logInfo(TAG, e.getMessage());
                macAddress = "02:00:00:00:00:02";
            }
        }
        return macAddress;
    }

    /**
     * Returns null without ACCESS_COARSE_LOCATION, and "" when the SIM is absent or a call throws
     * before cellInfo is assigned. Otherwise it writes the serving cell as cid_lac_0 for GSM or
     * baseStationId_systemId_networkId for CDMA, or "0" when no location is known, then appends
     * "|cid_lac_0" per neighbouring cell. Example: GSM cell 1234 in area 56 with one neighbour 7
     * in area 8 gives "1234_56_0|7_8_0".
     */
    public static String getCellInfo(Context context) {
        String cellInfo = "";
        if (!checkPermission2(context, "android.permission.ACCESS_COARSE_LOCATION")) {
            return null;
        }

        try {
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            int simState = manager.getSimState();
            if (TelephonyManager.SIM_STATE_ABSENT == simState) {
                cellInfo = "";
            } else {
                StringBuffer buffer = new StringBuffer();

                // For any other phone type nothing is written before the neighbours, so a
                // non-empty neighbour list makes the string start with "|".
                if (TelephonyManager.PHONE_TYPE_GSM == manager.getPhoneType()) {
                    GsmCellLocation location = (GsmCellLocation) manager
                            .getCellLocation();
                    if (location == null) {
                        buffer.append(0);
                    } else {
                        buffer.append(location.getCid()).append("_")
                                .append(location.getLac()).append("_")
                                .append("0");
                    }
                } else if (TelephonyManager.PHONE_TYPE_CDMA == manager
                        .getPhoneType()) {
                    CdmaCellLocation location = (CdmaCellLocation) manager
                            .getCellLocation();

                    if (location == null) {
                        buffer.append(0);
                    } else {
                        buffer.append(location.getBaseStationId()).append("_")
                                .append(location.getSystemId()).append("_")
                                .append(location.getNetworkId());
                    }
                }

                // 邻居信息
                List<NeighboringCellInfo> list = manager.getNeighboringCellInfo();
                // A null neighbour list keeps only the serving-cell part; an empty list gives the
                // same result through the loop.
                if (list == null) {
                    cellInfo = buffer.toString();
                } else {
                    for (NeighboringCellInfo info : list) {
                        buffer.append("|").append(info.getCid()).append("_")
                                .append(info.getLac()).append("_")
                                .append("0");
                    }
                    cellInfo = buffer.toString();
                }
            }
        } catch (Exception e) {
            LogUtils2.logInfo(TAG, e.getMessage());
        }

        return cellInfo;
    }

    /**
     * Returns "" when the SIM is absent or any call throws, and the manager's operator string
     * otherwise.
     */
    public static String getNetworkOperator(Context context) {
        String networkOperator = "";
        try {
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            int simState = manager.getSimState();
            if (TelephonyManager.SIM_STATE_ABSENT == simState) {
                networkOperator = "";
            } else {
                networkOperator = manager.getNetworkOperator();
            }
        } catch (Exception e) {
            LogUtils2.logInfo(TAG, e.getMessage());
        }
        return networkOperator;
    }

    /**
     * Asks the PackageManager whether this app's own package holds the permission; true only for
     * PERMISSION_GRANTED. The context is used without a null check, so a null context throws here.
     */
    public static boolean checkPermission2(Context context, String permission) {
        boolean result = false;
        if (context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * The result is at least 15 characters: the subscriber id, or nothing when READ_PHONE_STATE is
     * missing or the id is null, right-padded with '0'. Example: an 8-character id gets 7 zeros,
     * and without the permission the result is fifteen zeros. Longer ids are kept whole.
     */
    public static String getSubscriberId(Context context) {
        String subscriberId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            StringBuffer bufSubscriberId = new StringBuffer();
            try {
                if (checkPermission2(context, "android.permission.READ_PHONE_STATE")) {
                    bufSubscriberId.append(telephonyManager.getSubscriberId() == null ? "" : telephonyManager.getSubscriberId());
                }
                while (bufSubscriberId.length() < 15) {
                    bufSubscriberId.append("0");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Fifteen zeros are appended after whatever was already buffered, so a partly read
                // id can precede them and the result may exceed 15 characters.
                bufSubscriberId.append("000000000000000");
            }
            subscriberId = bufSubscriberId.toString();
        } catch (Exception e) {
            // Reached only when the service lookup itself fails; the method then returns "".
            LogUtils2.logInfo(TAG, e.getMessage());
        }
        return subscriberId;
    }

    public static String getAndroidId(Context context) {
        String ANDROID_ID = "";
        try {
            ANDROID_ID = Settings.Secure.getString(context
                            .getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogUtils2.logInfo(TAG, e.getMessage());
        }
        return ANDROID_ID;
    }

    /**
     * Returns null without READ_PHONE_STATE. Returns "" when the SIM is absent, the number is null
     * or shorter than 11 characters, or a call throws before the number is assigned.
     */
    public static String getPhoneNumber(Context context) {
        String phoneNumber = "";
        if (!checkPermission2(context, "android.permission.READ_PHONE_STATE")) {
            return null;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = telephonyManager.getSimState();
            if (TelephonyManager.SIM_STATE_ABSENT == simState) {
                phoneNumber = "";
            } else {
                phoneNumber = telephonyManager.getLine1Number() == null ? "" : telephonyManager.getLine1Number();
                // Example: a 10-character number is replaced by "", while an 11-character one is
                // returned unchanged.
                if (phoneNumber.length() < 11) {
                    phoneNumber = "";
                }
            }

        } catch (Exception e) {
           e.printStackTrace();
        }

        return phoneNumber;
    }

    /**
     * Returns null if the package info lookup throws.
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtils2.logInfo(TAG, e.getMessage());
        }
        return versionName;
    }


    /**
     * 获取应用的渠道号
     */
    public static String getChannel(Context context) {
        // Reads the string under the meta-data key searchsdk_channel from this app's application
        // entry. Returns null when the context, package manager, application info or its meta-data
        // is null, when the key is absent, or when the package lookup fails.
        String channelName = null;
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            if (context != null && (packageManager = context.getPackageManager()) != null && (applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)) != null && applicationInfo.metaData != null) {
                channelName = applicationInfo.metaData.getString("searchsdk_channel");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }


    /**
     * Creates a WebView only to read its default user-agent string; the finally block destroys it
     * on both the return path and the failure path.
     */
    public static String getUserAgent(Context context) {
        WebView webView = null;
        try {
            try {
                webView = new WebView(context);
                return webView.getSettings().getUserAgentString();
            } catch (Exception e) {
                LogUtils2.logInfo(TAG, e.getMessage());
            } finally {
                if (webView != null) {
                    webView.destroy();
                }
            }
        } catch (Throwable e) {
            // any error, including one raised while logging, yields no user agent
        }
        return null;
    }


}
