/*
 * Launch screen. onCreate loads remote config, initializes push and the optional search SDK, reads
 * any news extras from the intent, plays a one-second logo animation, schedules a 4-second timeout
 * runnable and requests a splash ad. loadSplashAd picks at random among SplashAdLoader, a Toutiao
 * splash, and the SplashAdsFragment fallback used on no-ad or failure. Ad dismissal or close, the
 * timeout runnable and onResume with shouldJump all lead to jumpToMain. The jumped flag makes that
 * jump happen only once, forwarding the news extras to MainActivity.
 */
package com.lordarex.hbnews.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.calroza.juhe_sdk.interfaces.AdViewSplashListener;
import com.lordarex.apptask.fragment.SplashAdsFragment;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.AppInitializer;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.data.RPChannelNewsItem;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.utils.LogUtil;
import com.lordarex.liblyad.SplashAdLoader;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.sdk.searchsdk.DKSearch;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.Random;

/**
 * APP开启页面，可设置开启广告。
 *
 */
public class MartianAppStart extends MartianActivity implements AdViewSplashListener, SplashADListener {

    // 动画图片
    private ImageView splashLoadImage;
    // app的名字
    private TextView splashNameText;
    // app开始页面动画布局
    private SplashAdsFragment splashAdsFragment;

    /**
     * These news extras are copied from the intent in handleIntent and forwarded to MainActivity
     * only when contentUrl is non-empty; getStringExtra may leave them null.
     */
    private String contentUrl = "";
    private String placeholderText = "";

    private String ukey = "";
    private String tkey = "";
    private String newsId = "";
    private int channelId;

    private Random random = new Random();

    private SplashAD splashAD;

    private TTAdNative ttAdNative;

    /**
     * Only calls with fromComingBack set check or set this flag, so a second such call returns
     * early.
     */
    private boolean adRequested = false;

    /**
     * Guards jumpToMain so that several callbacks, such as the timeout, the ad close and onResume,
     * start the next screen only once.
     */
    boolean jumped = false;
    /**
     * Set when either ad SDK reports that its splash is showing.
     */
    boolean adPresented = false;

    ImageView splashBg;
    ViewGroup adContainer;

    /**
     * Returns null when the item or its inner news item is missing; the extra keys match the ones
     * handleIntent reads.
     */
    public static Intent createIntent(Context context, RPChannelNewsItem newsItem) {
        if (newsItem != null && newsItem.getNewsItem() != null) {
            Intent intent = new Intent(context, MartianAppStart.class);
            intent.putExtra("CONTENT_URL", newsItem.getNewsItem().getContentUrl());
            intent.putExtra("NEWS_ID", newsItem.getNewsItem().getNewsId());
            intent.putExtra("UKEY", newsItem.getNewsItem().getUkey());
            intent.putExtra("TKEY", newsItem.getNewsItem().getTkey());
            intent.putExtra("CHANNEL_ID", newsItem.getChannelId());
            return intent;
        }
        return null;

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    public void handleIntent(Intent intent) {
        contentUrl = intent.getStringExtra("CONTENT_URL");
        ukey = intent.getStringExtra("UKEY");
        tkey = intent.getStringExtra("TKEY");
        newsId = intent.getStringExtra("NEWS_ID");
        // A missing channel extra gives 0.
        channelId = intent.getIntExtra("CHANNEL_ID", 0);

        // When the app is already running and a content URL is present, the screen jumps to main
        // right away instead of waiting for an ad.
        if (!StringUtils.isEmpty(contentUrl) && MartianConfigSingleton.getInstance().isAppRunning()) {
            jumpToMain();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.martian_activity_appstart);

        // Remote config is loaded first because loadSplash and loadSplashAd later read splash
        // percentages and ad ids from it.
        MartianConfigSingleton.getInstance().remoteConfig.load();
        com.lordarex.libpush.PushHelper.init(this);

        if (MartianConfigSingleton.getInstance().isSearchSdkEnabled()) {
            // Exceptions from the search SDK are swallowed so they cannot stop startup.
            try {
                DKSearch.init(this, MartianConfigSingleton.getInstance().getSearchAppId());
                DKSearch.setUesrId(this, MartianConfigSingleton.getInstance().getUid2());
            } catch (Exception e){}
        }

        // Runs before the views are looked up; if it jumps, the rest of onCreate still runs, and
        // the jumped flag blocks a second jump.
        handleIntent(getIntent());

        // Load toutiao.
        ttAdNative = AppInitializer.getTTAdManager().createAdNative(this);

        // Load animations.
        splashLoadImage = (ImageView) findViewById(R.id.ll_splash_load);
        splashNameText = (TextView) findViewById(R.id.ll_splash_name);
        splashAdsFragment = (SplashAdsFragment) getSupportFragmentManager().findFragmentById(R.id.martian_frag_splash_ads);
        startLogoAnimation();

        // Load gdt.
        splashBg = (ImageView) findViewById(R.id.bg_splash);
        adContainer = (ViewGroup) this.findViewById(R.id.gdt_splash_container);
        Handler handler = new Handler();
        // The Handler posts to the main thread; after 4000 ms SplashTimeoutRunnable runs whether
        // or not an ad has appeared.
        handler.postDelayed(new SplashTimeoutRunnable(this), 4000);
        loadSplashAd("YOUR_GDT_APP_ID", "YOUR_GDT_SPLASH_POS_ID", false);

    }

    protected void loadSplash(boolean fromComingBack) {
        loadSplashAd(MartianConfigSingleton.getInstance().getGdtAppId(),
                MartianConfigSingleton.getInstance().getGdtSplashId(), fromComingBack);
    }


    public void startLogoAnimation() {
        // The starting scale value is also used as the starting alpha, so the logo and the name
        // fade and grow from 0.3 to 1.0 together over 1000 ms.
        float scaleX = 0.3f;
        float scaleY = 0.3f;
        float scaleEnd = 1.0f;

        // Logo 缩放
        PropertyValuesHolder amResetX = PropertyValuesHolder.ofFloat("alpha", scaleX, scaleEnd);
        PropertyValuesHolder animResetY = PropertyValuesHolder.ofFloat("scaleX", scaleX, scaleEnd);
        PropertyValuesHolder animResetZ = PropertyValuesHolder.ofFloat("scaleY", scaleY, scaleEnd);
        ObjectAnimator imageAnimator = ObjectAnimator.ofPropertyValuesHolder(splashLoadImage, amResetX, animResetY, animResetZ);

        // Text 缩放
        PropertyValuesHolder textResetX = PropertyValuesHolder.ofFloat("alpha", scaleX, scaleEnd);
        PropertyValuesHolder textResetY = PropertyValuesHolder.ofFloat("scaleX", scaleX, scaleEnd);
        PropertyValuesHolder textResetZ = PropertyValuesHolder.ofFloat("scaleY", scaleY, scaleEnd);
        ObjectAnimator textAnimator = ObjectAnimator.ofPropertyValuesHolder(splashNameText, textResetX, textResetY, textResetZ);

        // Animation运行
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(imageAnimator, textAnimator);

        animSet.setInterpolator(new AccelerateInterpolator());
        animSet.setDuration(1000);
        animSet.addListener(new LogoAnimationListener(this));
        animSet.start();
    }

    protected void loadSplashAd(String appId, String adId, boolean fromComingBack) {
        if (fromComingBack) {
            // Avoid call twice.
            if (adRequested) {
                return;
            } else {
                adRequested = true;
            }
        }

        int totalPercent = 100;
        // The force flag skips the random pick entirely and always uses Toutiao.
        if (ConfigSingleton.forceToutiaoSplash) {
            loadTouTiaoSplash();
            return;
        }

        // For example, with gdt set to 30 and toutiao to 50, a first call draws 0–99: below 30
        // uses SplashAdLoader, 30–79 uses Toutiao, and 80–99 falls back through onNoAD. A
        // fromComingBack call draws 0–79, so it never reaches the fallback, and nextInt throws if
        // both percentages are 0.
        if (fromComingBack) {
            totalPercent = MartianConfigSingleton.getInstance().remoteConfig.getConfig().gdtSplashPercent
                    + MartianConfigSingleton.getInstance().remoteConfig.getConfig().toutiaoSplashPercent;
        }
        int random = this.random.nextInt(totalPercent);
        int gdtPercent = MartianConfigSingleton.getInstance().remoteConfig.getConfig().gdtSplashPercent;
        int toutiaoPercent = MartianConfigSingleton.getInstance().remoteConfig.getConfig().toutiaoSplashPercent;
        if (random < gdtPercent) {
            SplashAdLoader.load(this, MartianConfigSingleton.getInstance().getLyadAppId(), adContainer, this);
        } else if (random < gdtPercent + toutiaoPercent) {
            loadTouTiaoSplash();
        } else {
            onNoAD(null);
        }
    }

    public String getAdCodeId() {
        return "YOUR_TOUTIAO_SPLASH_CODE_ID";
    }

    private void loadTouTiaoSplash() {
        // The code id comes from the overridable getAdCodeId; the slot accepts deep links and a
        // 1080x1920 image, and the request waits up to 2000 ms.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(getAdCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // Request ad.
        ttAdNative.loadSplashAd(adSlot, new SplashAdCallback(this), 2000);
    }

    public void jumpToMain() {

        if (jumped) {
            return;
        }
        jumped = true;
        Intent intent = new Intent(this, MainActivity.class);
        // The news extras are forwarded only when a content URL was received.
        if (!StringUtils.isEmpty(contentUrl)) {
            intent.putExtra("CONTENT_URL", contentUrl);
            intent.putExtra("NEWS_ID", newsId);
            intent.putExtra("UKEY", ukey);
            intent.putExtra("TKEY", tkey);
            intent.putExtra("CHANNEL_ID", channelId);
        }
        startActivity(intent);
        finish();
    }

    public boolean shouldShowSplash(){
        return ConfigSingleton.getInstance().isSplashEnabled(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed so the user cannot leave the screen before it jumps.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onADDismissed() {
        jumpToMain();
    }

    @Override
    public void onNoAD(AdError adError) {
        // The fragment's listener is set before it loads, so its results reach this activity.
        splashAdsFragment.setListener(new AppTaskDownloadListener(this));
        splashAdsFragment.loadSplashAds();
    }

    @Override
    public void onADPresent() {
        adPresented = true;
        // The background view is shown only after an ad actually appears.
        splashBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onADClicked() {

    }

    /**
     * 倒计时回调，返回广告还将被展示的剩余时间。
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    @Override
    public void onADTick(long millisUntilFinished) {

    }

    /**
     * When true, returning to this screen jumps straight to main.
     */
    boolean shouldJump;

    @Override
    protected void onResume() {
        super.onResume();
        ConfigSingleton.onAppResumed();
        if (shouldJump) {
            jumpToMain();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onAdClick(String tag) {

    }

    /**
     * Counterpart of onADPresent for the SplashAdLoader path.
     */
    @Override
    public void onAdDisplay(String tag) {
        adPresented = true;
        splashBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClose(String s) {
        jumpToMain();
    }

    @Override
    public void onAdRecieved(String s) {

    }

    @Override
    public void onAdFailed(String error) {
        // The error is logged and then handled the same way as a GDT no-ad result, through the
        // fragment fallback.
        LogUtil.log(this, error);
        onNoAD(null);
    }

    @Override
    public void onAdSplashNotifyCallback(String str, ViewGroup adContainer, int viewWidth, int viewHeight) {

    }

}
