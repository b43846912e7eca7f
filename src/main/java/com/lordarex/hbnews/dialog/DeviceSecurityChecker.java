/*
 * Runs a device integrity check only when the config reports one is due, and reports the first
 * finding (emulator, root, hooking or a changed IMEI) through WithdrawHelper.withdraw with a
 * numeric reason code. MartianConfigSingleton holds the shared state: the due flag, the current
 * IMEI and the IMEI first recorded, which later runs compare against. Any exception inside is
 * swallowed, so callers never see a failure.
 */
package com.lordarex.hbnews.dialog;

import android.util.Log;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libcomm.security.EmulatorChecker;
import com.lordarex.libcomm.security.HookChecker;
import com.lordarex.libcomm.security.RootChecker;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.rpcard.helper.WithdrawHelper;
import com.ta.utdid2.android.utils.StringUtils;

public class DeviceSecurityChecker {

  public static void checkBlackDevice(MartianActivity activity) {
    try {
      if (MartianConfigSingleton.getInstance().isBlackDeviceCheckDue()) {
        // The run is marked before any check starts, so a check that throws still counts as this
        // run's attempt.
        MartianConfigSingleton.getInstance().markBlackDeviceCheck();
        // The branches are exclusive and tried in order: emulator (1000), root (1001), hook
        // (1002), then IMEI change (1003). Only the first hit is reported, and only the emulator
        // and IMEI cases send detail text.
        if (EmulatorChecker.isEmulator(activity)) {
          Log.i("black_check", "isEmulator");
          WithdrawHelper.withdraw(activity, 1000, EmulatorChecker.getEmulatorInfo(), null);
        } else if (RootChecker.isRooted()) {
          Log.i("black_check", "isRooted");
          WithdrawHelper.withdraw(activity, 1001, "", null);
        } else if (HookChecker.isHooked(activity)) {
          Log.i("black_check", "isHooked");
          WithdrawHelper.withdraw(activity, 1002, "", null);
        } else if (!StringUtils.isEmpty(MartianConfigSingleton.getInstance().getImei())) {
          if (!StringUtils.isEmpty(MartianConfigSingleton.getInstance().getInitImei())) {
            // The comparison ignores case, so "ab12" and "AB12" count as the same IMEI.
            if (!MartianConfigSingleton.getInstance().getImei().equalsIgnoreCase(
                MartianConfigSingleton.getInstance().getInitImei())) {
              Log.i("black_check", "isImeiModified");
              // The detail is the current IMEI then the stored one; a current A with a stored B
              // gives "A,B".
              String crossImei = MartianConfigSingleton.getInstance().getImei() + "," + MartianConfigSingleton.getInstance().getInitImei();
              // The stored IMEI is replaced before reporting, so this change is reported once and
              // the next run compares against the new value.
              MartianConfigSingleton.getInstance().setInitImei(MartianConfigSingleton.getInstance().getImei());
              WithdrawHelper.withdraw(activity, 1003, crossImei, null);
            }
          } else {
            // With no stored IMEI yet, the current one becomes the baseline and nothing is
            // reported.
            MartianConfigSingleton.getInstance().setInitImei(MartianConfigSingleton.getInstance().getImei());
          }
        }
      }
    } catch (Exception e) {
      // ignore Exception.
    }
  }
}
