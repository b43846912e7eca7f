/*
 * Background task that hands the auth header of the given RPAuth session to the fragment's
 * loadShareBitmap off the main thread; it returns null because it produces no result.
 */
package com.lordarex.hbnews.cardshare;

import android.os.AsyncTask;

import com.lordarex.rpauth.RPAuth;

class LoadTokenTask extends AsyncTask {
    final FriendRedpaperFragment outer;
    final RPAuth session;

    LoadTokenTask(FriendRedpaperFragment fragment, RPAuth auth)  {
        outer = fragment;
        session = auth;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // getAuthInfo() is read when the task runs, not when it is created.
        outer.loadShareBitmap(session.getAuthInfo().getHeader());
        return null;
    }
}
