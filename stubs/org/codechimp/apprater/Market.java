// Stand-in for the AppRater library (org.codechimp.apprater): the store a rating request goes to.
package org.codechimp.apprater;

import android.content.Context;
import android.net.Uri;

public abstract class Market {

    public abstract Uri getMarketURI(Context context);
}
