package com.lordarex.libmars.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.lordarex.libmars.R;
import com.lordarex.libmars.common.ConfigSingleton;

/**
 * Base of the app's screens: toasts, the back button in the action bar, launching activities by
 * class, the system bar look, reading launch extras and sharing text.
 */
public abstract class MartianActivity extends BaseActivity {

    /**
     * A short toast; an empty message shows the generic error text.
     */
    public void showToast(String message) {
        Toast.makeText(this, TextUtils.isEmpty(message) ? getString(R.string.unknown_error) : message,
                Toast.LENGTH_SHORT).show();
    }

    // ---- action bar ----

    /**
     * Shows (or hides) the up button in the action bar; tapping it closes the screen.
     */
    public void setBackable(boolean backable) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(backable);
            actionBar.setHomeButtonEnabled(backable);
        }
    }

    public void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else {
            setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ---- system bars ----

    /**
     * Lets the content draw under a transparent status bar (Android 4.4 and later).
     */
    public void handleTransparentSystemBar(boolean transparent) {
        if (!transparent || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Dark status bar icons, for light screens (Android 6 and later).
     */
    public void handleDarkSystemBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    // ---- launching ----

    public void startActivity(Class<?> activityClass) {
        startActivity(activityClass, null);
    }

    public void startActivity(Class<?> activityClass, Bundle extras) {
        Intent intent = new Intent(this, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> activityClass, int requestCode) {
        startActivityForResult(activityClass, null, requestCode);
    }

    public void startActivityForResult(Class<?> activityClass, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        super.finish();
        applyTransition();
    }

    /**
     * Whether the closing animation of applyTransition should run.
     */
    protected boolean hasTransition() {
        return true;
    }

    /**
     * Runs after finish(); subclasses set their closing animation here.
     */
    protected void applyTransition() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        ConfigSingleton.getInstance().lastActiveTime = System.currentTimeMillis();
    }

    // ---- launch extras ----

    public String getStringExtra(String key) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            return extras.getString(key);
        }
        return null;
    }

    public int getIntExtra(String key, int defaultValue) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            return extras.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public boolean getBooleanExtra(String key, boolean defaultValue) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            return extras.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    // ---- sharing and pictures ----

    /**
     * Offers the text to any app that accepts plain text.
     */
    public void shareText(String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, subject));
    }

    /**
     * Takes a photo into the app's image directory.
     */
    public void openCamera() {
        takePhoto("martian_", ".jpeg", ConfigSingleton.getInstance().getImageDir());
    }
}
