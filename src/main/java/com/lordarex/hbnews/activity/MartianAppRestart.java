/*
 * Start screen used when the app comes back to the foreground rather than for a cold start. It
 * reports shouldShowSplash as false, applies fade transitions both before the base onCreate runs
 * and in applyTransition, and loads its splash with the GDT splash ad id. Its jumpToMain only
 * finishes this screen, guarded by the inherited jumped flag, instead of starting MainActivity.
 */
package com.lordarex.hbnews.activity;

import android.os.Bundle;

import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.MartianConfigSingleton;

public class MartianAppRestart extends MartianAppStart {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setBackable(false);

        /**
         * 设置淡入淡出的效果
         */
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void applyTransition() {
        super.applyTransition();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean shouldShowSplash() {
        return false;
    }


    @Override
    public void jumpToMain() {
        if(jumped) {
            return;
        }
        jumped = true;
        finish();
    }

    @Override
    public String getAdCodeId() {
        return "YOUR_TOUTIAO_SPLASH_CODE_ID";
    }

    @Override
    protected void loadSplash(boolean fromComingBack) {
        loadSplashAd(MartianConfigSingleton.getInstance().getGdtAppId(),
                MartianConfigSingleton.getInstance().getGdtSplashAdId(), fromComingBack);
    }
}
