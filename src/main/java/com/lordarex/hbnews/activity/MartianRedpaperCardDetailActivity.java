/*
 * Shows one red-packet card passed in as JSON and lets the user claim it once the server-corrected
 * clock reaches the card's next grab time, with ads loaded around it. launch serialises the card
 * into the extras, onCreate decodes it from saved state or extras and finishes when none decodes,
 * and onSaveInstanceState writes it back so a recreated activity sees the same card. refreshView
 * picks the screen state from the grabbed flag and isGrabAvailable, and while the time still lies
 * ahead it posts countdownRunnable one second later on the shared handler. onDestroy removes that
 * post and destroys any express ad view, and a claim runs as a parallel task carrying the card's
 * rcid.
 */
package com.lordarex.hbnews.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.lordarex.apptask.share.AppTaskTracker;
import com.lordarex.apptask.share.TimeFormatter;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.application.AppInitializer;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.dialog.StatsTracker;
import com.lordarex.libcomm.utils.JsonHelper;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.comm.request.MTHttpGetParams;
import com.lordarex.rpcard.authtask.ConfirmRedpaperCardGrabTask;
import com.lordarex.rpcard.request.auth.MartianConfirmRedpaperCardGrabParams;
import com.lordarex.rpcard.response.RedpaperCard;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.ta.utdid2.android.utils.StringUtils;

public class MartianRedpaperCardDetailActivity extends MartianActivity {

    /**
     * Null until onCreate decodes it; isGrabAvailable, refreshView and setHintText check for null
     * before reading it.
     */
    private RedpaperCard redpaperCard = null;
    ViewGroup adContainer;
    /**
     * When true, refreshView shows the claimed state and onGrabClick refuses to start another
     * claim.
     */
    boolean grabbed = false;
    TextView keywordView;
    private TextView descriptionView;
    private TextView hintView;
    private ImageView grabOverImage;
    private TextView grabButton;
    /**
     * Holds the card's next grab time as handed to startCountdown, in the same millisecond clock
     * as currentServerTime, not a remaining duration.
     */
    long countdownTime;
    private String grabTimeText;
    /**
     * One key shared by launch, onSaveInstanceState and onCreate for the card's JSON.
     */
    private static String CARD_INFO_KEY = "REDPAPER_CARD_INFORMATION";
    protected String subtitle;
    protected String hintText;

    /**
     * The button label is only rewritten when a card is loaded and its grab time has passed;
     * otherwise the label chosen by refreshView stays and the text is just stored.
     */
    public void setHintText(String hintText) {
        this.hintText = hintText;
        if (redpaperCard != null && isGrabAvailable()) {
            grabButton.setText(this.hintText);
        }
    }

    LinearLayout loadingLayout;
    NativeExpressADView expressAdView;
    private SplashAD splashAd;
    private TTAdNative ttAdNative;

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * A null activity returns silently and a null card only toasts; otherwise the card travels as
     * JSON with request code 10006, which the caller's onActivityResult can match.
     */
    public static void launch(MartianActivity view, RedpaperCard redpaperCard) {
        if (view == null) {
            return;
        }

        if (redpaperCard == null) {
            view.showToast("获取红包信息失败");
            return;
        }
        Bundle bInfo = new Bundle();
        String redpaperCardString = JsonHelper.getInstance().toJson(redpaperCard);
        bInfo.putString(CARD_INFO_KEY, redpaperCardString);
        view.startActivityForResult(MartianRedpaperCardDetailActivity.class, bInfo, 10006);
        return;
    }

    /**
     * The card is saved only when present, so a restore without the key ends in showMissingCard.
     */
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (redpaperCard != null) {
            String redpaperCardString = JsonHelper.getInstance().toJson(redpaperCard);
            outState.putString(CARD_INFO_KEY, redpaperCardString);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alipayrp);
        setBackable(true);

        View titleBarLayout = (View) findViewById(R.id.action_bar);
        TextView titleView = (TextView) titleBarLayout.findViewById(R.id.tv_red_reading_title);
        TextView shareButton = (TextView) titleBarLayout.findViewById(R.id.actionbar_share);

        shareButton.setVisibility(View.GONE);

        String redpaperCardString;
        // Saved state takes priority: when savedInstanceState is non-null the extras are not read,
        // so a state saved with no card finishes the activity even if the intent still carries
        // one.
        if (savedInstanceState != null) {
            redpaperCardString = savedInstanceState.getString(CARD_INFO_KEY);
            if (!StringUtils.isEmpty(redpaperCardString)) {
                redpaperCard = JsonHelper.getInstance().fromJson(redpaperCardString, RedpaperCard.class);
            }
        } else {
            redpaperCardString = getStringExtra(CARD_INFO_KEY);
            if (!StringUtils.isEmpty(redpaperCardString)) {
                redpaperCard = JsonHelper.getInstance().fromJson(redpaperCardString, RedpaperCard.class);
            }
        }

        // Returning here skips every view lookup and ad load below, so the later methods that
        // touch those views must not run for a missing card.
        if (redpaperCard == null) {
            showMissingCard();
            return;
        }

        titleView.setText(redpaperCard.getNickname());
        // If formatting throws, grabTimeText stays null and the description text is never set.
        try {
            grabTimeText = TimeFormatter.formatTime(redpaperCard.getNextGrabTime());
        } catch (Exception e) {

        }

        adContainer = (ViewGroup) findViewById(R.id.ll_splash_ads);
        grabOverImage = (ImageView) findViewById(R.id.ly_grap_over);
        grabOverImage.setImageResource(R.drawable.capture_done);
        descriptionView = (TextView) findViewById(R.id.rp_descript);
        hintView = (TextView) findViewById(R.id.tv_toushi_hint);
        keywordView = (TextView) findViewById(R.id.rp_keyword);
        grabButton = (TextView) findViewById(R.id.tv_start);

        loadingLayout = (LinearLayout) findViewById(R.id.bs_loading_hint);
        loadingLayout.setVisibility(View.GONE);

        hintView.setText("专属红包，到点开抢");
        // These sentinels keep full width and wrapped height, so loadExpressAd skips its dp
        // conversion for both.
        loadExpressAd(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Must run after all views above are bound, since every branch writes to them.
        refreshView();
        StatsTracker.reportSimpleEvent(this, "redpaper_card_detail");

        // ttAdNative has to exist before loadInteractionAd, which uses it directly.
        ttAdNative = AppInitializer.getAdManager().createAdNative(this);
        loadInteractionAd("903250804");
    }

    private void showMissingCard() {
        showToast("获取红包信息失败");
        finish();
    }

    /**
     * Only explicit sizes are treated as dp; for example width 300 becomes its pixel value for
     * this screen, while MATCH_PARENT stays as the SDK sentinel. The loading layout is shown
     * before one ad is requested.
     */
    private void loadExpressAd(int width, int height) {
        // Only explicit sizes are converted from dp; MATCH_PARENT / WRAP_CONTENT are passed through
        if (width != ViewGroup.LayoutParams.MATCH_PARENT) {
            width = MartianConfigSingleton.dpToPx(this, (float) width);
        }

        if (height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = MartianConfigSingleton.dpToPx(this, (float) height);
        }
        loadingLayout.setVisibility(View.VISIBLE);
        NativeExpressAD adManager = new NativeExpressAD(this, new ADSize(width, height),"1106282903", "5030534796912115", new NativeAdListener(this));
        adManager.loadAD(1);
    }

    // Local time corrected by the offset to the server clock
    public long currentServerTime() {
        // Example: offset -2000 with a local clock of 10000 gives a server time of 8000.
        long offsetTime = MTHttpGetParams.diffServerTime;
        return offsetTime + System.currentTimeMillis();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Chooses one of three states: claimed, open (grab time reached) or waiting. Each call in the
     * waiting state schedules a further post one second later.
     */
    public void refreshView() {
        if (redpaperCard == null) {
            showToast("获取红包信息失败");
            finish();
            return;
        }

        if (grabbed) {
            grabOverImage.setVisibility(View.VISIBLE);
            keywordView.setText("恭喜发财");
            grabButton.setText("已领取");
            grabButton.setBackgroundResource(R.drawable.border_button_grey);
        } else {
            grabOverImage.setVisibility(View.GONE);
            if (isGrabAvailable()) {
                keywordView.setText("红包来啦");
                grabButton.setText("立即领取");
            } else {
                // Example: next grab at 60000 and server time 59000 gives diff 1000, so the card
                // is still waiting and the countdown starts.
                startCountdown(redpaperCard.getNextGrabTime());
                grabButton.setText("准备中");
            }
        }


        // grabTimeText is computed once in onCreate, so this sentence does not change while the
        // countdown runs.
        if (!StringUtils.isEmpty(grabTimeText)) {
            descriptionView.setText("红包于" + grabTimeText + "正式开抢");
        }
    }

    public void updateDescription() {
        if (!StringUtils.isEmpty(grabTimeText)) {
            descriptionView.setText("红包于" + grabTimeText + "正式开抢");
        }
    }

    /**
     * Stores the target time, refreshes the description, then schedules countdownRunnable one
     * second later on the handler built with the activity.
     */
    public void startCountdown(long countdownTime) {
        this.countdownTime = countdownTime;
        updateDescription();
        handler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * The comparison uses the server-corrected clock, and diff of exactly zero counts as open; for
     * example next grab 5000 and server time 5000 gives true. With no card the result is false.
     */
    public boolean isGrabAvailable() {
        boolean result = false;
        if (redpaperCard != null) {
            long current = currentServerTime();
            long diff = redpaperCard.getNextGrabTime() - current;
            if (diff <= 0) {
                result = true;
            }
        }
        return result;
    }

    protected void onDestroy() {
        // The pending post is removed first so countdownRunnable cannot run against a destroyed
        // activity.
        handler.removeCallbacks(countdownRunnable);
        if (expressAdView != null) {
            expressAdView.destroy();
        }
        super.onDestroy();
    }

    public void onBackClick(View view) {
        finish();
    }

    Handler handler = new Handler();
    /**
     * Field initialisers run in order, so handler exists before this runnable, and both exist
     * before onCreate.
     */
    Runnable countdownRunnable = new CountdownRunnable(this);

    /**
     * Clears every pending post of the runnable, then redraws; if the grab time still lies ahead,
     * refreshView schedules the countdown again.
     */
    final void stopCountdown() {
        handler.removeCallbacks(countdownRunnable);
        refreshView();
    }

    public void onShareClick(View view) {
        showSharePopupWindow(view);
    }

    /**
     * Empty, so onShareClick has no effect; the share button is also hidden in onCreate.
     */
    public void showSharePopupWindow(View view) {
    }

    public void share(String title) {
        AppTaskTracker.trackEvent(this, title);
    }

    /**
     * The grabbed check comes first, so a claimed card never starts another task even after its
     * grab time.
     */
    public void onGrabClick(View view) {
        if (grabbed) {
            showToast("您已领取过该红包");
        } else {
            if (isGrabAvailable()) {
                startGrab();
            } else {
                showToast("红包尚未准备好哦");
            }
        }
    }

    boolean adShown = false;
    /**
     * Requires a decoded card, since the rcid is read without a null check. The rcid is set on the
     * task's params before executeParallel so the request carries the card id.
     */
    public void startGrab() {
        loadingLayout.setVisibility(View.VISIBLE);
        ConfirmRedpaperCardGrabTask callback = new RedpaperGrabResultCallback(this, this);
        ((MartianConfirmRedpaperCardGrabParams)callback.getParams())
                .setRcid(redpaperCard.getRcid());
        callback.executeParallel();
    }

    /**
     * The ad slot asks for 70% of the screen width at a 2:3 aspect; for example a 1080 px screen
     * gives 756 by 1134, with the int casts truncating any fraction.
     */
    private void loadInteractionAd(String adId) {
        int expectedWidth = (int) (getScreenWidth() * 0.7);
        int expectedHeight = (int) (expectedWidth * 1.5);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(expectedWidth, expectedHeight)
                .build();
        ttAdNative.loadInteractionAd(adSlot, new InteractionAdLoadListener(this));
    }
}
