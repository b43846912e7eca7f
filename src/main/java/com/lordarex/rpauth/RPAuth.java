/*
 * An abstract auth holder: subclasses supply the login flow and auth-info handling, while this
 * class caches one account object and persists it through ObjectStorage. getAccount loads the
 * stored account on first use, and setAccount replaces the cache and saves it. getInstance returns
 * a static field that this class never assigns, so it stays null until other code sets it.
 * onActivityResult2 forwards QQ activity results, and getRedPacketName maps a numeric type to a
 * display label.
 */
package com.lordarex.rpauth;

import android.content.Context;
import android.content.Intent;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.listener.ResultListener;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.utils.ObjectStorage;
import com.lordarex.libqq.QQAPIInstance;
import com.lordarex.rpauth.response.MartianRPAccount;

public abstract class RPAuth {
    private MartianRPAccount account = null;
    protected Context context;
    protected static RPAuth instance;

    public static RPAuth getInstance() {
        return instance;
    }

    public RPAuth(Context context) {
        this.context = context;
    }

    /**
     * Forwards the three values unchanged to the shared QQ API instance.
     */
    public static void onActivityResult2(int requestCode, int resultCode, Intent data) {
        QQAPIInstance.getInstance().setQQActivityResult(requestCode, resultCode, data);
    }

    public interface InfoListener {
        public void onStart();
        public void onInfoLoaded(AuthInfo info);
        public void onError(ErrorResult error);
        public void onFinished(boolean success);
    }

    public interface AccountListener {
        public void onStart();
        public void onAccountLoaded(MartianRPAccount account);
        public void onError(ErrorResult error);
        public void onFinished(boolean success);
    }

    public abstract void requestAuth(MartianActivity activity, String string, Character c,
        ResultListener<AuthInfo> listener);
    public abstract void setAuthInfo(AuthInfo info);
    public abstract AuthInfo getAuthInfo();
    public abstract boolean isLoggedIn();
    public abstract boolean isAuthenticating();
    public abstract void clearAuth();

    public MartianRPAccount getAccount() {
        // A failed load leaves account null, so the next call tries storage again instead of
        // remembering the failure.
        if (account == null) {
            loadAccount();
        }
        return account;
    }

    private boolean loadAccount() {
        // ObjectStorage.load is given a fresh object, and its boolean result decides whether that
        // object is kept or dropped.
        account = new MartianRPAccount();
        if (!ObjectStorage.load(context, account)) {
            account = null;
            return false;
        }
        return true;
    }

    public void setAccount(MartianRPAccount a) {
        // Passing null clears the cache but keeps the stored copy, since saveAccount skips null;
        // the next getAccount then loads that stored copy again.
        this.account = a;
        saveAccount();
    }

    private void saveAccount() {
        if (account != null) {
            ObjectStorage.save(context, account);
        }
    }

    /**
     * Types 0 to 5 map to fixed labels. Any other value falls back to the number followed by the
     * red-packet word, so 7 gives "7红包".
     */
    public static String getRedPacketName(int authType) {
        String name;
        switch (authType) {
            case 0:
                name = "普通红包：";
                break;
            case 1:
                name = "VIP红包：";
                break;
            case 2:
                name = "企业红包：";
                break;
            case 3:
                name = "彩蛋红包：";
                break;
            case 4:
                name = "百元红包:";
                break;
            case 5:
                name = "猜口令红包";
                break;
            default:
                name = String.valueOf(authType) + "红包";
                break;
        }
        return name;
    }
}
