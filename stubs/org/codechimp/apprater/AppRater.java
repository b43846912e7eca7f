// Stand-in for the AppRater library (org.codechimp.apprater): rateNow opens the chosen market's
// page for this app with an ACTION_VIEW intent (no network); without a store app it does nothing.
package org.codechimp.apprater;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AppRater {

    private static Market market = new GoogleMarket();

    public static void setMarket(Market m) {
        market = m;
    }

    public static void rateNow(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, market.getMarketURI(context)));
        } catch (ActivityNotFoundException e) {
            Log.e("AppRater", "Market Intent not found");
        }
    }
}
