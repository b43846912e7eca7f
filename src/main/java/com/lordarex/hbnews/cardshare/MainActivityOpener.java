/*
 * Confirm callback for a simple dialog that opens page 0 of MainActivity, using the activity of
 * the fragment held by the LeftTimeCallback2 it was created with.
 */
package com.lordarex.hbnews.cardshare;

import com.lordarex.hbnews.activity.MainActivity;
import com.lordarex.rpauth.util.Dialogs;

class MainActivityOpener implements Dialogs.SimpleCallback {
    final LeftTimeCallback2 outer;
    MainActivityOpener(LeftTimeCallback2 callback)  {
        outer = callback;
    }
    @Override
    public void onConfirm() {
        MainActivity.openPage(outer.fragment.getMartianActivity(), 0);
    }
}
