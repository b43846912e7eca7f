/*
 * Covers the auth and formatting layer without a backend: one test stores a login through RPAuth,
 * calls TimeUtil.init again as a restart and checks that logging out clears it; the other pins
 * MoneyFormatter and TimeFormatUtils output.
 */
package com.lordarex.rpauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lordarex.libmars.utils.TimeFormatUtils;
import com.lordarex.rpauth.response.MartianRPUser;
import com.lordarex.rpauth.util.MoneyFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserLayerTest {

    @Test
    public void loginIsKeptAcrossRestartAndClearedOnLogout() {
        Context context = RuntimeEnvironment.getApplication();
        TimeUtil.init(context);
        MartianRPUser user = new MartianRPUser();
        user.setUid(42L);
        user.setToken("tok");
        RPAuth.getInstance().setAuthInfo(user);

        // The test treats this second init as a restart, so isLoggedIn must be answered from what
        // setAuthInfo saved.
        TimeUtil.init(context);
        assertTrue(RPAuth.getInstance().isLoggedIn());
        assertEquals(Long.valueOf(42), RPAuth.getInstance().getAuthInfo().getUid());

        RPAuth.getInstance().clearAuth();
        TimeUtil.init(context);
        assertFalse(RPAuth.getInstance().isLoggedIn());
    }

    @Test
    public void moneyIsShownInYuanAndCountdownAsClock() {
        // The amounts are in hundredths of a yuan: 1234 gives "12.34", 150 gives "1.5" with the
        // trailing zero dropped, and 0 gives "0".
        assertEquals("12.34", MoneyFormatter.formatMoney(1234));
        assertEquals("1.5", MoneyFormatter.formatMoney(150));
        assertEquals("0", MoneyFormatter.formatMoney(0));
        // (25 × 3600 + 65) × 1000 = 90,065,000 ms gives "25:01:05", so hours go past 24; a
        // negative time shows as all zeros.
        assertEquals("25:01:05", TimeFormatUtils.formatCountdown((25 * 3600 + 65) * 1000L));
        assertEquals("00:00:00", TimeFormatUtils.formatCountdown(-5));
    }
}
