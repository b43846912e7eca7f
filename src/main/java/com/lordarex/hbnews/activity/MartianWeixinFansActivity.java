/*
 * For a logged-in user, gives UgtManager the uid from getUid2 when the Weixin fans screen opens;
 * otherwise it behaves exactly as its parent screen.
 */
package com.lordarex.hbnews.activity;

import android.content.Context;
import android.os.Bundle;

import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.libyourice.activity.WeixinFansActivity;

import ml.sd.ugt.core.UgtManager;

public class MartianWeixinFansActivity extends WeixinFansActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            UgtManager.getInstance((Context) this)
                    .setUserId(
                            MartianConfigSingleton.getInstance()
                                    .getUid2());
        }

    }
}
