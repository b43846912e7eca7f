/*
 * A base activity that turns the scanner's activity result into ResultCallback calls. Results
 * carrying ZxingHelper.REQUEST_CODE are unpacked here, and results with any other request code
 * pass unchanged to MartianActivity.
 */
package com.lordarex.libzxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.lordarex.libmars.activity.MartianActivity;

public abstract class ZxingActivity extends MartianActivity implements ResultCallback{

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == ZxingHelper.REQUEST_CODE){
            // The extras are read before resultCode is checked; a missing intent or missing
            // extras leave the result null.
            String urlStr = (data != null && data.getExtras() != null) ? data.getExtras().getString("result") : null;
            // Only RESULT_OK reads the bitmap extra and reports success. Any other result code,
            // such as RESULT_CANCELED, reports failure with whatever text was found, possibly
            // null.
            if(resultCode == Activity.RESULT_OK){
                Bitmap qrCode = data.getParcelableExtra("bitmap");
                onSuccess(urlStr, qrCode);
            } else {
                onFailure(urlStr);
            }
        } else {
            super.onActivityResult( requestCode, resultCode, data);
        }
    }
}
