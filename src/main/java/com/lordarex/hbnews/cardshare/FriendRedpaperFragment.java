/*
 * Drives the friend-redpaper screen: onCreateView binds the views and starts the avatar and
 * share-ad loads, onStart reloads the friend cards, the user's own cards, ad URLs and the coin
 * count, and onResume decides between the floating task icon and the app wall. Each post method
 * waits 200 or 500 ms through view.postDelayed before a matching show method builds a PopupWindow.
 * Each popup's buttons get listener objects that hold this fragment and usually the popup. Share
 * methods read shared state (floatTask, shareBitmap, the invite code and remote config) and write
 * shareTitle, shareContent and useTaskShare for the share callbacks.
 */
package com.lordarex.hbnews.cardshare;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.db.ta.sdk.AppWallView;
import com.maritan.libweixin.WeixinShareManager;
import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.apptask.task.HeaderAdsLoader;
import com.lordarex.apptask.share.ShareUtils;
import com.lordarex.appwall.request.auth.MartianClaimAppwallParams;
import com.lordarex.appwall.response.MartianAppwallTask;
import com.lordarex.appwall.task.auth.ClaimAppwallTask;
import com.lordarex.dialog.Dialog;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.activity.MoneyWithdrawRankListActivity;
import com.lordarex.hbnews.activity.MartianInviteFriendActivity;
import com.lordarex.hbnews.activity.MartianRedpaperCardDetailActivity;
import com.lordarex.hbnews.activity.MartianWXVirtualAllRedpaperCardListActivity;
import com.lordarex.hbnews.activity.MartianWXVirtualFriendRedpaperActiveActivity;
import com.lordarex.hbnews.application.MartianConfigSingleton;
import com.lordarex.hbnews.appwall.activity.MartianAppwallTaskListActivity;
import com.lordarex.hbnews.dialog.ShareHelper;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.fragment.MartianFragment;
import com.lordarex.libmars.widget.HorizontalListView;
import com.lordarex.libqq.QQAPIInstance;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.TimeUtil;
import com.lordarex.rpauth.response.MartianRPAccount;
import com.lordarex.rpauth.ui.MartianMessageBar;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.adapter.RedpaperGridAdapter;
import com.lordarex.rpcard.adapter.RedpaperHorizontalAdapter;
import com.lordarex.rpcard.request.auth.MartianActiveRedpaperCardParams;
import com.lordarex.rpcard.request.auth.MartianGetRedpaperCardsParams;
import com.lordarex.rpcard.request.auth.MartianGrabLatestRedpaperCardUserParams;
import com.lordarex.rpcard.request.auth.MartianPreGrabRedpaperCardParams;
import com.lordarex.rpcard.response.RedpaperCard;
import com.lordarex.rpcard.authtask.ActiveRedpaperCardTask;
import com.lordarex.rpcard.authtask.LatestRedpaperCardUserTask;
import com.lordarex.rpcard.authtask.PreGrabRedpaperCardTask;
import com.lordarex.rpcard.authtask.RedpaperCardsLoader;
import com.lordarex.rpcard.ui.MartianNumberAnimTextView;
import com.lordarex.rpcard.ui.TipsTextSwitcher;
import com.ta.utdid2.android.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Every listener, runnable and async callback built below is handed this fragment, so fields such
 * as floatTask, taskList, appwallTask and shareBitmap are read and written through this one
 * instance from many entry points.
 */
public class FriendRedpaperFragment extends MartianFragment implements View.OnClickListener {

    /**
     * Made visible by grabCard and grabLatestCard before their requests; loadFriendCards hides it
     * on the logged-out path.
     */
    LinearLayout loadingHint;

    ImageView userHeader;
    /**
     * Holds the running scale pulse so showFloatAd can cancel it before starting another; null
     * until a float icon has been shown once.
     */
    private AnimatorSet floatAdsPulse;
    /**
     * Read by showSharePopup for the popup's avatar; a null or empty value leaves the layout's own
     * image.
     */
    String headerUrl;
    private CircleImageView headerOne;
    private CircleImageView headerTwo;
    private CircleImageView headerThree;
    private MartianNumberAnimTextView coinsText;
    /**
     * Start value for the next coin animation; updateCoins stores the shown count here, so the
     * first animation after creation counts up from 0.
     */
    private String lastCoins = "0";
    private MartianMessageBar messageBar;

    private GridView friendGrid;
    RedpaperGridAdapter gridAdapter;

    HorizontalListView activeView;
    RedpaperHorizontalAdapter listAdapter;

    /**
     * Null until loaded; loadAdUrls only sends its request while this is still null, so a value,
     * once set, is not fetched again by this instance.
     */
    String[] adUrls;
    /**
     * Image attached to share calls; both share methods fall back to the launcher icon while this
     * is null or recycled, which is its state after onDestroyView.
     */
    private Bitmap shareBitmap;
    private ImageView floatAds;
    /**
     * Task behind the floating icon, drawn from taskList by refreshFloatTask; it drives
     * loadFloatAd's choice and the optional task branch of the share methods.
     */
    private AppTask floatTask;
    private AppWallView adWallView;
    private FrameLayout floatAdsView;
    /**
     * Pool that pickRandomTask draws from and removes from, so it shrinks with each pick.
     */
    AppTaskList taskList;

    private TextView inviteCode;
    private TextView inviteHint;
    private ImageView inviteButton;
    TipsTextSwitcher tipsSwitcher;
    private TextView tipsText;
    private View moreRcardView;
    View tipsView;
    private View rcLine;
    private ImageView redpaperCardFriend;

    /**
     * Amount used by getShareMessage; at 0 or below the message names no sum.
     */
    int grabbedMoney = 0;
    long lastTime = 0;
    /**
     * Starts true and is set true again each time showSharePopup runs.
     */
    boolean popupShown = true;
    /**
     * Built during construction through getNickname2, then overwritten by TimeUtil.getShareTitle,
     * a task title or the type 2 text each time shareWeixin or shareWeixinByType runs.
     */
    public String shareTitle = getNickname2() + "刚刚偷走您一个现金红包，赶快抢回来！！！";
    public String shareContent = "";
    /**
     * True only when the last share took its title, link and text from floatTask; both share
     * methods reset it to false before deciding.
     */
    boolean useTaskShare = false;
    ImageView appwallEntrance;
    /**
     * While null, showAppwallTask goes straight to the card detail screen and claimAppwallTask
     * returns at once; showAppwallTaskDialog reads it without a null check.
     */
    MartianAppwallTask appwallTask;
    /**
     * Inserted into the type 2 share title built by shareWeixinByType.
     */
    String thiefName = "";
    /**
     * Source of the index chosen by pickRandomTask.
     */
    Random random = new Random();

    public static FriendRedpaperFragment newInstance() {
        return new FriendRedpaperFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        // Inflated with no parent, so the layout's root parameters are not resolved against the
        // container; the returned root is attached by the fragment framework.
        View background = inflater.inflate(
                R.layout.martian_fragment_friend_redpaper, null);


        loadingHint = (LinearLayout) background.findViewById(R.id.fr_loading_hint);
        userHeader = (ImageView) background.findViewById(R.id.fr_user_header);
        coinsText = (MartianNumberAnimTextView) background.findViewById(R.id.martian_account_coins);
        appwallEntrance = (ImageView) background.findViewById(R.id.fr_appwall_entrance);
        appwallEntrance.setOnClickListener(this);
        // The app wall entrance shows only when the remote config carries the APPWALL_TASK flag;
        // its click handler is attached in both cases.
        if (MartianConfigSingleton.getInstance().hasFlag("APPWALL_TASK")) {
            appwallEntrance.setVisibility(View.VISIBLE);
        } else {
            appwallEntrance.setVisibility(View.GONE);
        }
        tipsSwitcher = (TipsTextSwitcher) background.findViewById(R.id.tipsTextSwitcher);
        // The switcher reports back through WithdrawOrderListOpener, which is given this fragment.
        tipsSwitcher.setCallback(new WithdrawOrderListOpener(this));

        tipsText = (TextView) background.findViewById(R.id.martian_tipsTextSwitcher);
        tipsText.setOnClickListener(this);
        redpaperCardFriend = (ImageView) background.findViewById(R.id.martian_redpaper_card_friend);
        redpaperCardFriend.setOnClickListener(this);
        activeView = (HorizontalListView) background.findViewById(R.id.martian_rc_activeview);

        friendGrid = (GridView) background.findViewById(R.id.friend_redpaper_gridview);
        inviteCode = (TextView) background.findViewById(R.id.fr_invite_code);
        updateInviteCode();
        inviteButton = (ImageView) background.findViewById(R.id.fr_invite_button);
        inviteButton.setOnClickListener(this);
        floatAds = (ImageView) background.findViewById(R.id.fr_float_ads);
        floatAds.setOnClickListener(this);
        floatAdsView = (FrameLayout) background.findViewById(R.id.fr_float_ads_view);
        tipsView = background.findViewById(R.id.martian_tips_view);
        tipsView.setOnClickListener(this);
        rcLine = (View) background.findViewById(R.id.martian_rcline);
        moreRcardView = background.findViewById(R.id.martian_more_rcard_view);
        moreRcardView.setOnClickListener(this);
        headerOne = (CircleImageView) background.findViewById(R.id.rc_header_one);
        headerTwo = (CircleImageView) background.findViewById(R.id.rc_header_two);
        headerThree = (CircleImageView) background.findViewById(R.id.rc_header_three);

        // Both loads start here, once per created view, not in onStart; loadShareAds reads the
        // activity's screen size, so the fragment must already be attached.
        loadUserAvatar();
        loadShareAds();

        return background;

    }

    @Override
    public void onStart() {
        super.onStart();


        // Runs on every start, so returning to the screen refetches friend cards and the user's
        // own cards; loadAdUrls skips its request once adUrls is set.
        loadFriendCards();
        loadAdUrls();
        loadMyCards();

        updateCoins();


    }

    public void updateCoins() {
        // Public and callable from outside the lifecycle, so it checks the activity before
        // touching views.
        if (getMartianActivity() == null || getMartianActivity().isFinishing()) {
            return;
        }

        // Before the view is created there is no coin view to fill.
        if (coinsText == null){
            return;
        }

        // Three cases show the plain label instead of a count: logged out, coins at 0 or below,
        // and no account object yet; only the last also starts loadRecentGrabs.
        if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            coinsText.setPrefixString("");
            coinsText.setText("好友红包");
            return;
        } else {

            MartianRPAccount account = MartianConfigSingleton.getInstance().getRpAccount();
            if (account != null) {
                if (account.getCoins() > 0) {
                    coinsText.setPrefixString("我的金币：");
                    // Example: lastCoins "0" and 120 coins animates from 0 to 120 and stores
                    // "120", so a later balance of 150 animates from 120 to 150.
                    coinsText.animateNumber(lastCoins, account.getCoins() + "");
                    lastCoins = account.getCoins() + "";
                } else {
                    coinsText.setPrefixString("");
                    coinsText.setText("好友红包");
                }
            } else {
                coinsText.setPrefixString("");
                coinsText.setText("好友红包");
                loadRecentGrabs();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each listed id opens a popup, starts a task or launches a screen and returns; ids
        // without a case, such as the tips view registered in onCreateView, reach default and do
        // nothing.
        switch (view.getId()) {
            case R.id.fr_invite_button:
                // tipsSwitcher serves only as the anchor view for the centered popup.
                postInviteFriendDialog(getMartianActivity(), tipsSwitcher);
                return;
            case R.id.fr_float_ads:
                openFloatTask();
                return;
            case R.id.martian_redpaper_card_friend:
                startActivity(MartianInviteFriendActivity.class);
                return;
            case R.id.martian_tipsTextSwitcher:
                startActivity(MoneyWithdrawRankListActivity.class);
                return;
            case R.id.martian_more_rcard_view:
                startActivity(MartianWXVirtualAllRedpaperCardListActivity.class);
                return;
            case R.id.fr_appwall_entrance:
                startActivity(MartianAppwallTaskListActivity.class);
                return;
            default:
                break;
        }
    }
    public void showRuleDialog(){

        // Needs an attached activity; the dialog is already showing when the image's listener is
        // set, and a tap on the rule image closes it through DismissDialogOnClick.
        LayoutInflater inflater = getMartianActivity().getLayoutInflater();
        View messageV = inflater.inflate(R.layout.martian_popupwindow_friend_rule, null);
        ImageView textView = (ImageView) messageV.findViewById(R.id.rules_bg);
        textView.setImageResource(R.drawable.bg_first_friend_rule);

        Dialog dialog = DialogBuilder.create(getMartianActivity())
                .setView(messageV)
                .show();

        textView.setOnClickListener(new DismissDialogOnClick(this, dialog));

    }

    public void openFloatTask() {

        // With no task picked yet, tapping the float icon has no effect.
        if (floatTask != null) {
            showFloatTask(floatTask);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The wall view is also destroyed in loadAppWallAd when it gets replaced; here it is
        // released when the fragment ends.
        if (adWallView != null)
            adWallView.destroy();
    }

    /**
     * Returns without change when there is no activity, the user is logged out, ads are hidden or
     * the platform is below API 14; otherwise it puts a fresh AppWallView in the float slot and
     * starts loading it.
     */
    public void loadAppWallAd() {

        if (getMartianActivity() == null) {
            return;
        }

        if (!MartianConfigSingleton.getInstance().isRpLoggedIn())
            return;

        if (MartianConfigSingleton.getInstance().shouldHideAds()) {
            return;
        }

        if (Build.VERSION.SDK_INT < 14) {
            return;
        }

        // An older wall view is detached from its container and destroyed first, so repeated
        // resumes never stack views in floatAdsView.
        if (adWallView != null) {
            floatAdsView.removeAllViews();
            adWallView.destroy();
            adWallView = null;
        }


        adWallView = new AppWallView(getMartianActivity(), null);
        // The wall and the float icon share one slot: showing the wall hides the icon here, and
        // showFloatAd does the reverse.
        floatAds.setVisibility(View.GONE);
        floatAdsView.setVisibility(View.VISIBLE);
        floatAdsView.addView(adWallView);
        adWallView.setAdListener(new AppWallAdListener(this));
        adWallView.loadAd(3131);

    }

    private void updateInviteCode() {
        // getInviteCode adds a prefix, so the text is non-empty whenever a uid exists; the code is
        // printed only while the remote config keeps invite links off, otherwise inviteCode keeps
        // its layout visibility.
        if (!StringUtils.isEmpty(getInviteCode())) {

            if (!isInviteLinkEnabled()) {
                inviteCode.setVisibility(View.VISIBLE);
                inviteCode.setText(getInviteCode());
            }
        }
    }

    /**
     * Returns the prefixed uid, or an empty string when auth, its info or the uid is missing; the
     * share methods prepend this same string to their text.
     */
    private String getInviteCode() {
        if (RPAuth.getInstance() != null && RPAuth.getInstance().getAuthInfo() != null
                && RPAuth.getInstance().getAuthInfo().getUid() != null) {
            return "邀请码：" + RPAuth.getInstance().getAuthInfo().getUid().toString();
        }

        return "";
    }

    void showFriendCards(List<RedpaperCard> cards) {

        // Only a list of exactly 10 cards fills the three top avatars and shows the more view; 9
        // or 11 cards skip it, and the two default cards never reach it.
        if (cards.size() == 10) {
            loadTopHeaders(cards);
        }

        // The adapter is rebuilt on every call rather than updated, and the item click listener is
        // attached again each time.
        if (friendGrid != null) {
            // VIP users see every card, the same test isVipUser uses.
            gridAdapter = new RedpaperGridAdapter(getMartianActivity(),
                    MartianConfigSingleton.getInstance().isVip()
            );
            gridAdapter.fillSlots(cards);
            friendGrid.setAdapter(gridAdapter);
            friendGrid.setOnItemClickListener(new CardItemClickListener(this));
            gridAdapter.notifyDataSetChanged();
        }

    }

    /**
     * A non-null moreRcardView shows the view exists; each of the first three cards fills its
     * avatar only if it is present and has a header, so with two cards headerThree keeps its
     * previous image.
     */
    public void loadTopHeaders(List<RedpaperCard> cards) {
        if (moreRcardView != null) {
            moreRcardView.setVisibility(View.VISIBLE);
            if (cards.size() > 0 && cards.get(0) != null && !StringUtils.isEmpty(cards.get(0).getHeader())) {
                MartianConfigSingleton.displayImage(cards.get(0).getHeader(), headerOne, new int[]{R.drawable.ic_launcher,
                        R.drawable.ic_launcher,
                        R.drawable.ic_launcher});
            }
            if (cards.size() > 1 && cards.get(1) != null && !StringUtils.isEmpty(cards.get(1).getHeader())) {
                MartianConfigSingleton.displayImage(cards.get(1).getHeader(), headerTwo, new int[]{R.drawable.ic_launcher,
                        R.drawable.ic_launcher,
                        R.drawable.ic_launcher});
            }
            if (cards.size() > 2 && cards.get(2) != null && !StringUtils.isEmpty(cards.get(2).getHeader())) {
                MartianConfigSingleton.displayImage(cards.get(2).getHeader(), headerThree, new int[]{R.drawable.ic_launcher,
                        R.drawable.ic_launcher,
                        R.drawable.ic_launcher});
            }
            tipsView.setVisibility(View.VISIBLE);
        }
    }

    public void grabCard(RedpaperCard card) {
        // The result of the pre-grab request goes to GrabResultCallback, which holds this
        // fragment, the activity and the card whose rcid is sent.
        loadingHint.setVisibility(View.VISIBLE);

        PreGrabRedpaperCardTask callback = new GrabResultCallback(this, getMartianActivity(), card);
        ((MartianPreGrabRedpaperCardParams) callback.getParams()).setRcid(card.getRcid());
        callback.executeParallel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the float slot is decided again every time the fragment returns
        // to the front.
        loadFloatAd();


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // onCreate runs before onCreateView, so the bar exists before any view does; if its
        // constructor throws, messageBar stays null and onDestroyView skips the dismiss.
        try {
            messageBar = new MartianMessageBar(getMartianActivity());
        } catch (Exception ex) {

        }


    }

    /**
     * Does nothing until onCreateView has found floatAds; with no task it only hides the icon and
     * leaves floatAdsView as it was.
     */
    public void showFloatAd() {

        if (floatAds != null) {
            if (floatTask != null) {
                ConfigSingleton.displayImage(floatTask.iconUrl, floatAds, new int[]{R.drawable.martian_hb_normal,
                        R.drawable.martian_hb_normal,
                        R.drawable.martian_hb_normal});

                floatAds.setVisibility(View.VISIBLE);
                floatAdsView.setVisibility(View.GONE);

                // Both axes pulse 1 to 1.1 to 1 over 2500 ms and repeat until the next float task
                // replaces the pulse.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(floatAds, "scaleX", 1F, 1.1F, 1F);
                scaleX.setRepeatCount(ObjectAnimator.INFINITE);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(floatAds, "scaleY", 1F, 1.1F, 1F);
                scaleY.setRepeatCount(ObjectAnimator.INFINITE);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(scaleX).with(scaleY);
                animatorSet.setDuration(2500);

                // Cancelling the old set first keeps a single pulse on the icon; otherwise each
                // resume would add another infinite animator to the same view.
                if (floatAdsPulse != null) {
                    floatAdsPulse.cancel();
                }
                floatAdsPulse = animatorSet;
                animatorSet.start();
            } else {
                floatAds.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Logged-out users and users whose ads are hidden get neither ad. With no task, or a task
     * whose appPromote equals "tuia" in any letter case, the app wall loads; any other task shows
     * its icon.
     */
    public void loadFloatAd() {


        if (!MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            return;
        }

        if (MartianConfigSingleton.getInstance().shouldHideAds()) {
            return;
        }

        if (floatTask != null) {
            if (floatTask.appPromote.equalsIgnoreCase("tuia")) {
                loadAppWallAd();
            } else {
                showFloatAd();
            }
        } else {
            loadAppWallAd();
        }

    }

    /**
     * Logged-out users, or a missing auth manager, get the two built-in cards and no request;
     * logged-in users get a type 1 card request whose result goes to RedpaperCardRefreshCallback.
     */
    public void loadFriendCards() {
        if (MartianConfigSingleton.getInstance().rpAuthManager == null
                || !MartianConfigSingleton.getInstance().rpAuthManager.isLoggedIn()) {
            if (loadingHint != null) {
                loadingHint.setVisibility(View.GONE);
            }
            // Two cards never trigger loadTopHeaders, which is why the more view is hidden
            // explicitly just below.
            showFriendCards(getDefaultCards());

            if (moreRcardView != null) {
                moreRcardView.setVisibility(View.GONE);
            }



            return;
        }



        RedpaperCardsLoader callback = new RedpaperCardRefreshCallback(this, getMartianActivity());
        ((MartianGetRedpaperCardsParams) callback.getParams()).setType(1);
        callback.executeParallel();



    }

    /**
     * Creates a new list of two placeholder cards on each call, each built from a header link, a
     * display name and 0L.
     */
    private List<RedpaperCard> getDefaultCards() {
        List<RedpaperCard> defaultCards = new ArrayList<>();
        RedpaperCard firstCard = new RedpaperCard().init("http://t.cn/RXfaEEb", "现金小秘", 0L);
        RedpaperCard secondCard = new RedpaperCard().init("http://t.cn/RXfSQKt", "红包小秘", 0L);
        defaultCards.add(firstCard);
        defaultCards.add(secondCard);
        return defaultCards;
    }

    /**
     * Opens the shared share popup anchored to view, with a fixed image URL and the current share
     * link from remote config.
     */
    public void shareInvite(View view) {
        ShareUtils.showSharePopup(getMartianActivity(), view,
                "分享" + getString(R.string.app_name),
                getNickname2() + "刚刚偷走了你一个现金红包，赶快去抢回来！！！",
                "http://ww2.sinaimg.cn/mw690/88f0931ajw1f75tz3tnegj202o02o3ye.jpg",
                getShareLink2()
        );
    }

    /**
     * Returns quietly for a null or finishing activity or a null view; otherwise
     * DelayedToastRunnable runs 200 ms later on the view's main-thread queue, and showShareHint
     * repeats the check because the activity may finish during the wait.
     */
    public void postShareHint(final MartianActivity activity, final View view, final String title, final String desc, final int type) {
        if (activity == null || view == null || activity.isFinishing()) {
            return;
        }

        view.postDelayed(new DelayedToastRunnable(this, activity, view, title, desc, type), 200);

    }

    public void showShareHint(final MartianActivity activity, final View view, final String title, final String desc, final int type) {
        if (activity == null || view == null || activity.isFinishing()) {
            return;
        }
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popupWindowView = mLayoutInflater.inflate(
                R.layout.martian_share_hint_dialog,
                null);
        // Fills the screen, takes focus and sits over a semi-transparent black background.
        final PopupWindow popWnd = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        popWnd.setFocusable(true);
        // 设置PopupWindow的背景
        popWnd.setOutsideTouchable(true);
        popWnd.setBackgroundDrawable(new ColorDrawable(0x60000000));
        // 设置PopupWindow显示在中央
        popWnd.showAtLocation(view, Gravity.CENTER, 0, 0);

        TextView knownView = (TextView) popupWindowView.findViewById(R.id.fr_known);

        // Types 1 and 2 replace the button text; any other type keeps the layout's text, and the
        // same type is passed on to PopupOptionClickListener.
        if (type == 1) {
            knownView.setText("通知好友");
        } else if (type == 2) {
            knownView.setText("求助好友");
        }

        TextView titleView = (TextView) popupWindowView.findViewById(R.id.fr_hint_title);
        titleView.setText(title);
        TextView descView = (TextView) popupWindowView.findViewById(R.id.fr_hint_string);
        descView.setText(desc);
        View closeView = popupWindowView.findViewById(R.id.fr_close);
        closeView.setOnClickListener(new ClosePopupListener(this, popWnd));

        knownView.setOnClickListener(
                new PopupOptionClickListener (this, type ,popWnd));

        popWnd.setOnDismissListener(
                new PopupDismissHandler (this));

    }

    /**
     * Same guard and 200 ms delay as postShareHint; DelayedViewTask carries the cost and rcid
     * forward.
     */
    public void postActiveHint(final MartianActivity activity, final View view, final int cost, final Long rcid) {
        if (activity == null || view == null || activity.isFinishing()) {
            return;
        }

        view.postDelayed(new DelayedViewTask (this, activity, view, cost, rcid), 200);

    }

    public void showActiveHint(final MartianActivity activity, final View view, int cost, Long rcid) {
        if (activity == null || view == null || activity.isFinishing()) {
            return;
        }
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popupWindowView = mLayoutInflater.inflate(
                R.layout.martian_activite_hint_dialog,
                null);
        final PopupWindow popWnd = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        popWnd.setFocusable(true);
        // 设置PopupWindow的背景
        popWnd.setOutsideTouchable(true);
        popWnd.setBackgroundDrawable(new ColorDrawable(0x60000000));
        // 设置PopupWindow显示在中央
        popWnd.showAtLocation(view, Gravity.CENTER, 0, 0);

        View knownView = popupWindowView.findViewById(R.id.fr_active);
        TextView descView = (TextView) popupWindowView.findViewById(R.id.fr_active_string);
        // cost is printed as a plain integer, so a cost of 50 ends the sentence with 50 followed
        // by the coin word.
        descView.setText("激活该红包卡需消费" + cost + "金币");
        View closeView = popupWindowView.findViewById(R.id.fr_close);
        closeView.setOnClickListener(new DismissPopupOnClick(this, popWnd));

        // The confirm view hands the card's rcid and the popup to SelectItemClick, so the listener
        // can act on that card and close the popup.
        knownView.setOnClickListener(new SelectItemClick(this, rcid, popWnd));

        popWnd.setOnDismissListener(
                new PopupDismissHandlerAlt(this));

    }

    /**
     * Shows at once, with no delay and no null or finishing check; in the shown code its caller is
     * the invite button's click, with tipsSwitcher as anchor.
     */
    public void postInviteFriendDialog(final MartianActivity activity, final View view) {

        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popupWindowView = mLayoutInflater.inflate(
                R.layout.martian_invite_friend_dialog,
                null);
        final PopupWindow popWnd = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        popWnd.setFocusable(true);
        // 设置PopupWindow的背景
        popWnd.setOutsideTouchable(true);
        popWnd.setBackgroundDrawable(new ColorDrawable(0x60000000));
        // 设置PopupWindow显示在中央
        popWnd.showAtLocation(view, Gravity.CENTER, 0, 0);

        View shareFriendView = popupWindowView.findViewById(R.id.fr_share_friend);
        View shareCircleView = popupWindowView.findViewById(R.id.fr_share_circle);
        View shareQQFriendView = popupWindowView.findViewById(R.id.fr_share_qqfriend);
        View shareQQCircleView = popupWindowView.findViewById(R.id.fr_share_qqcircle);

        View closeView = popupWindowView.findViewById(R.id.fr_invite_close);
        closeView.setOnClickListener(new DismissPopupOnClickAlt(this, popWnd));

        // Each of the four share targets gets its own listener, each given the popup so a choice
        // can close it.
        shareCircleView.setOnClickListener(new ShareWithImageWeixinClick (this, popWnd));
        shareFriendView.setOnClickListener(new ShareWithImageMomentsClick (this, popWnd));
        shareQQCircleView.setOnClickListener(new InviteFriendClick (this, popWnd));
        shareQQFriendView.setOnClickListener(new ShowRedpaperCardClick (this, popWnd));

        popWnd.setOnDismissListener(
                new EmptyPopupDismissListener (this));

    }

    /**
     * Sends an activation request for rcid; the result goes to RedpaperCardActivationCallback.
     */
    public void activeCard(Long rcid) {
        ActiveRedpaperCardTask callback = new RedpaperCardActivationCallback (this, getMartianActivity());
        ((MartianActiveRedpaperCardParams) callback.getParams()).setRcid(rcid);
        callback.executeParallel();
    }

    /**
     * Same guard and 200 ms delay as the other post methods; DelayedCardAction carries every
     * argument forward to showSharePopup.
     */
    public void postSharePopup(final MartianActivity activity, final View view, final int money, final boolean isVip, final RedpaperCard card, final int deposit) {
        if (activity == null || view == null || activity.isFinishing()) {
            return;
        }

        view.postDelayed(new DelayedCardAction (this, activity, view, money, isVip, card, deposit), 200);

    }

    public void showSharePopup(final MartianActivity activity, final View view, int money, boolean isVip, final RedpaperCard card, int deposit) {
        if (activity == null || view == null || activity.isFinishing()) {
            return;
        }
        popupShown = true;
        // 利用layoutInflater获得View
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popupWindowView = mLayoutInflater.inflate(
                R.layout.martian_popupwindow_friend_redpaper_share,
                null);
        // Anchored to the bottom and only as tall as its content, unlike the full-screen hint
        // popups.
        final PopupWindow popWnd = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popWnd.setFocusable(true);
        // 设置PopupWindow的背景
        popWnd.setOutsideTouchable(true);
        popWnd.setBackgroundDrawable(new ColorDrawable(0x60000000));
        // 设置PopupWindow显示在底部
        popWnd.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // ShareOutsideTouchListener receives the content view and the popup, so touches on the
        // popup's own view can be handled against both.
        popupWindowView.setOnTouchListener(new ShareOutsideTouchListener (this, popupWindowView, popWnd));

        View depositView = popupWindowView.findViewById(R.id.fr_deposit_view);
        TextView depositTextView = (TextView) popupWindowView.findViewById(R.id.fr_deposit);
        View moneyView = popupWindowView.findViewById(R.id.fr_money_view);
        TextView moneyTextView = (TextView) popupWindowView.findViewById(R.id.fr_money);
        // money is shown as a raw integer in both branches; only the deposit line passes through
        // MoneyFormatter.formatMoney, and it is hidden when deposit is 0 or less.
        if (deposit > 0) {
            depositView.setVisibility(View.VISIBLE);
            depositTextView.setText(MoneyFormatter.formatMoney(deposit));
            moneyTextView.setText("" + money);
        } else {
            depositView.setVisibility(View.GONE);
            moneyTextView.setText("" + money);
        }
        TextView hintView = (TextView) popupWindowView.findViewById(R.id.fr_grab_hint);
        TextView hintOne = (TextView) popupWindowView.findViewById(R.id.fr_hint_one);
        TextView hintTwo = (TextView) popupWindowView.findViewById(R.id.fr_hint_two);
        TextView confirmOne = (TextView) popupWindowView.findViewById(R.id.fr_grab);
        ImageView header = (ImageView) popupWindowView.findViewById(R.id.martian_popup_header);
        if (!StringUtils.isEmpty(headerUrl)) {
            ConfigSingleton.displayImage(headerUrl, header, new int[]{R.drawable.ic_launcher,
                    R.drawable.ic_launcher,
                    R.drawable.ic_launcher});
        }

        // For VIP the amount is hidden and the two hint lines say the redpaper arrives only after
        // a successful share; setTextSize takes sp here while setPadding takes pixels.
        if (isVip) {
            moneyView.setVisibility(View.GONE);
            hintView.setText("红包领取失败");
            hintOne.setText("只有分享成功");
            hintOne.setTextSize(30);
            hintOne.setPadding(16, 36, 16, 36);
            hintTwo.setText("才能拿到红包");
            hintTwo.setTextSize(30);
            hintTwo.setPadding(16, 0, 16, 36);
            confirmOne.setText("确定并分享");


        }

        // CardConfirmClick receives isVip and the card, so the share that follows uses the same
        // values the popup was built with.
        confirmOne.setOnClickListener(new CardConfirmClick (this, isVip, card, popWnd));

        popWnd.setOnDismissListener(
                new PopupDismissWithRewardListener (this, activity));

    }

    /**
     * A coin flip picks the target: about half the calls go to shareWeixinByType with type 0 and
     * half to shareWeixin with isWX 0, and each of those can swap in the float task on a second
     * flip.
     */
    void shareRedpaper(boolean isVip, RedpaperCard card) {

            if (randomChoice()) {
                shareWeixinByType(getMartianActivity(), isVip, card, 0);
            } else {
                shareWeixin(getMartianActivity(), isVip, card, 0);
            }

    }

    /**
     * Math.random() returns a value in [0, 1), so true and false each come up with even odds.
     */
    public static boolean randomChoice() {
        if (Math.random() < 0.5) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * isWX does not change the text, since both branches return the same string; with grabbedMoney
     * above 0 the formatted sum is inserted, otherwise the text speaks of one cash redpaper.
     */
    public String getShareMessage(int isWX) {
        if (grabbedMoney > 0) {
            if (isWX == 1) {
                return getNickname2() + "刚刚偷走您" + MoneyFormatter.formatMoney(grabbedMoney) + "元现金红包，赶快抢回来！！！";
            }
            return getNickname2() + "刚刚偷走您" + MoneyFormatter.formatMoney(grabbedMoney) + "元现金红包，赶快抢回来！！！";
        } else {
            if (isWX == 1) {
                return getNickname2() + "刚刚偷走您一个现金红包，赶快抢回来！！！";
            }
            return getNickname2() + "刚刚偷走您一个现金红包，赶快抢回来！！！";
        }
    }

    /**
     * Rebuilds shareTitle, shareContent and useTaskShare on each call, then posts to the timeline
     * through WeixinShareManager.
     */
    public void shareWeixin(Activity activity, boolean isVip, RedpaperCard card, int isWX) {
        String link = getInviteShareLink2();

        shareTitle = TimeUtil.getShareTitle();
        // The invite code is prepended only when invite links are off and a code exists; for uid
        // 42 the text is the prefixed 42, a space, then the description.
        if (!isInviteLinkEnabled() && !StringUtils.isEmpty(getInviteCode())) {
            shareContent = getInviteCode() + " " + TimeUtil.getShareDesc();
        } else {
            shareContent = TimeUtil.getShareDesc();
        }
        useTaskShare = false;

        // Only isWX 0 may swap in the float task, and only on a true coin flip with title,
        // homepage link and description all non-empty; any missing field keeps the invite content.
        if (isWX == 0 && randomChoice()
                && floatTask != null
                && !StringUtils.isEmpty(floatTask.title)
                && !StringUtils.isEmpty(floatTask.homepageUrl)
                && !StringUtils.isEmpty(floatTask.desc)) {
            shareTitle = floatTask.title;
            link = floatTask.homepageUrl;
            shareContent = floatTask.desc;
            useTaskShare = true;
        }

        // The icon path reports to WeixinCircleInviteCallback and the bitmap path to
        // WeixinCircleShareCallback, each carrying isWX, isVip, the card and the activity.
        if (shareBitmap == null || shareBitmap.isRecycled()) {
            WeixinShareManager.getInstance().shareToTimeline(shareTitle,
                    shareContent,
                    link,
                    R.drawable.ic_launcher, new WeixinCircleInviteCallback(this, isWX, isVip, card, activity));
        } else {
            // If the bitmap share throws, the launcher icon is sent instead.
            try {
                WeixinShareManager.getInstance().shareToTimeline(shareTitle,
                        shareContent, link, shareBitmap, new WeixinCircleShareCallback(this, isWX, isVip, card, activity));
            } catch (Exception e) {
                WeixinShareManager.getInstance().shareToTimeline(shareTitle,
                        shareContent,
                        link,
                        R.drawable.ic_launcher, new WeixinCircleInviteCallback(this, isWX, isVip, card, activity));
            }
        }

    }

    /**
     * Same base content as shareWeixin but posted to a chat session; type chooses the text: 2 asks
     * friends for help, 0 may swap in the float task, and any other type keeps the invite text.
     */
    public void shareWeixinByType(Activity activity, boolean isVip, RedpaperCard card, int type) {
        String link = getInviteShareLink2();

        shareTitle = TimeUtil.getShareTitle();
        if (!isInviteLinkEnabled() && !StringUtils.isEmpty(getInviteCode())) {
            shareContent = getInviteCode() + " " + TimeUtil.getShareDesc();
        } else {
            shareContent = TimeUtil.getShareDesc();
        }
        useTaskShare = false;

        // type 2 asks friends to help grab back the stolen redpaper
        if (type == 2) {
            shareTitle = "我的红包被" + thiefName + "偷走了，帮我抢回来！拜托拜托！";
            // Type 2 also drops the invite code prefix, keeping only the description, and always
            // keeps the invite link.
            shareContent = TimeUtil.getShareDesc();
        } else if (type == 0) {
            if (randomChoice()
                    && floatTask != null
                    && !StringUtils.isEmpty(floatTask.title)
                    && !StringUtils.isEmpty(floatTask.homepageUrl)
                    && !StringUtils.isEmpty(floatTask.desc)) {
                shareTitle = floatTask.title;
                link = floatTask.homepageUrl;
                shareContent = floatTask.desc;
                useTaskShare = true;
            }
        }

        // Without a usable bitmap every type, 1 included, goes through shareToSession with the
        // launcher icon and WeixinFriendInviteCallback.
        if (shareBitmap == null || shareBitmap.isRecycled()) {
            WeixinShareManager.getInstance().shareToSession(shareTitle,
                    shareContent,
                    link,
                    R.drawable.ic_launcher, new WeixinFriendInviteCallback(this, type, isVip, card, activity));
        } else {
            try {
                // With a bitmap, type 1 shares only the image and the content, with no link and no
                // callback. Without a bitmap, type 1 still goes through shareToSession with a
                // callback.
                if (type == 1) {
                    WeixinShareManager.getInstance().shareImage(shareContent, "", shareBitmap);
                } else {
                    WeixinShareManager.getInstance().shareToSession(shareTitle,
                            shareContent, link, shareBitmap, new WeixinFriendShareCallback(this, type, isVip, card, activity));
                }
            } catch (Exception e) {
                // Any exception from the bitmap share, shareImage included, repeats the share as a
                // session share with the launcher icon.
                WeixinShareManager.getInstance().shareToSession(shareTitle,
                        shareContent,
                        link,
                        R.drawable.ic_launcher, new WeixinFriendInviteCallback(this, type, isVip, card, activity));
            }
        }

    }

    public void openCardDetail(RedpaperCard card) {
        MartianRedpaperCardDetailActivity.launch(getMartianActivity(), card);
    }

    /**
     * Reloads friend cards only when the grid adapter exists and reports every card expired;
     * otherwise the grid stays as it is.
     */
    public void refreshCards() {
        if (gridAdapter != null) {
            if (gridAdapter.allExpired()) {
                loadFriendCards();
            }
        }
    }

    /**
     * Waits 500 ms, longer than the 200 ms used by the other post methods, before
     * DelayedShareAction runs.
     */
    public void postSuccessDialog(final MartianActivity activity, final View view, final String title, final String hint, final boolean isClaim) {
        if (activity == null || view == null || activity.isFinishing()) {
            return;
        }

        view.postDelayed(new DelayedShareAction (this, activity, view, title, hint, isClaim), 500);

    }

    public void showSuccessDialog(final MartianActivity activity, final View view, String title, String hint, final boolean isClaim) {
        if (activity == null || view == null || activity.isFinishing()) {
            return;
        }
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popupWindowView = mLayoutInflater.inflate(
                R.layout.martian_success_operation_dialog,
                null);
        final PopupWindow popWnd = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        popWnd.setFocusable(true);
        // 设置PopupWindow的背景
        popWnd.setOutsideTouchable(true);
        popWnd.setBackgroundDrawable(new ColorDrawable(0x60000000));
        // 设置PopupWindow显示在中央
        popWnd.showAtLocation(view, Gravity.CENTER, 0, 0);

        TextView confirmView = (TextView) popupWindowView.findViewById(R.id.fr_success_known);
        TextView titleView = (TextView) popupWindowView.findViewById(R.id.fr_success_hint1);
        TextView hintView = (TextView) popupWindowView.findViewById(R.id.fr_success_hint2);

        titleView.setText(title);
        hintView.setText(MoneyFormatter.format(hint, 40, 18));

        View closeView = popupWindowView.findViewById(R.id.fr_close);

        // isClaim changes the confirm text and is also given to ConfirmOnClick, so the same button
        // can act differently for a claim.
        if (isClaim) {
            confirmView.setText("去看看");
        }

        closeView.setOnClickListener(new DismissPopupOnClick2 (this, popWnd));

        confirmView.setOnClickListener(new ConfirmOnClick (this, isClaim, popWnd));

        popWnd.setOnDismissListener(
                new PopupDismissRefresher (this));

    }

    /**
     * Each link and flag getter reads the remote config on every call, so a refreshed config takes
     * effect on the next share.
     */
    public String getShareLink2() {
        return MartianConfigSingleton.getInstance().remoteConfig.getConfig().getShareLink();
    }

    public String getInviteShareLink2() {
        return MartianConfigSingleton.getInstance().remoteConfig.getConfig().getInviteShareLink();
    }

    /**
     * Falls back to the first-person pronoun when there is no auth manager or no user; it also
     * runs during field initialisation, before onCreate.
     */
    public String getNickname2() {

        if (MartianConfigSingleton.getInstance().rpAuthManager == null
                || MartianConfigSingleton.getInstance().rpAuthManager.getUser() == null) {
            return "我";
        }

        return MartianConfigSingleton.getInstance().rpAuthManager.getUser().getNickname();
    }


    public void openRedpaperActive() {
        startActivity(MartianWXVirtualFriendRedpaperActiveActivity.class);
    }

    public boolean isInviteLinkEnabled() {
        return MartianConfigSingleton.getInstance().remoteConfig.getConfig().enableInviteLink();
    }
    public boolean isTuiaShareEnabled() {
        return MartianConfigSingleton.getInstance().remoteConfig.getConfig().enableTuiaShare;
    }

    /**
     * After starting the task, refreshFloatTask draws another one from the pool; an empty pool
     * sets floatTask to null, and a logged-out user keeps the current task.
     */
    public void showFloatTask(AppTask task) {
        if (task != null) {

            ShareHelper.startAppTask(getMartianActivity(), task, new AppTaskDownloadListener(this));
            refreshFloatTask();
        }
    }

    /**
     * Starts LoadTokenTask with the auth instance only when RPAuth holds a non-empty header;
     * otherwise userHeader keeps its layout image.
     */
    public void loadUserAvatar() {
        RPAuth auth = RPAuth.getInstance();

        if (auth != null && auth.getAuthInfo() != null && !StringUtils.isEmpty(auth.getAuthInfo().getHeader())) {

            LoadTokenTask headerTask = new LoadTokenTask(this, auth);
            headerTask.execute();
        }

    }

    /**
     * Shows the loading hint and asks for the latest grabbing user of rcid; RedpaperGrabCallback
     * receives the result.
     */
    private void grabLatestCard(long rcid) {
        loadingHint.setVisibility(View.VISIBLE);

        LatestRedpaperCardUserTask callback = new RedpaperGrabCallback(this, getMartianActivity());
        ((MartianGrabLatestRedpaperCardUserParams) callback.getParams()).setRcid(rcid);

        callback.executeParallel();
    }

    /**
     * Starts GrabRecordsCallback, which is given only this fragment.
     */
    private void loadAppTasks() {
        GrabRecordsCallback callback = new GrabRecordsCallback(this);
        callback.executeParallel();
    }

    public void loadAdUrls() {
        if (adUrls == null) {
            WithdrawRecordsCallback callback = new WithdrawRecordsCallback(this);
            callback.executeParallel();
        }
    }

    /**
     * Blocks on the network, so it has to run off the main thread. An IOException is swallowed and
     * leaves shareBitmap unchanged, and data that is not an image makes decodeStream return null,
     * which the share methods treat as no bitmap.
     */
    public void loadShareBitmap(String url) {
        URL myFileUrl = null;
        HttpURLConnection conn = null;
        try {
            myFileUrl = new URL(url);
            conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            try {
                shareBitmap = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public void loadShareAds() {
        // AppTaskListCallback gets the screen size; the request goes to the test endpoint when
        // ConfigSingleton.testMode is set, else to the live one.
        HeaderAdsLoader loader = new AppTaskListCallback(this, getMartianActivity().getScreenWidth(),
                getMartianActivity().getScreenHeight());

        if (ConfigSingleton.testMode) {
            loader.requestHeaderAdsFrom("http://203.0.113.10/testredpaper/dv/get_tuia_share_ads.do");
        } else {
            loader.requestHeaderAdsFrom("http://api.app.example/redpaper/dv/get_tuia_share_ads.do");
        }
    }

    /**
     * Only a logged-in user gets a new pick; otherwise floatTask keeps its current value.
     */
    public void refreshFloatTask() {
        if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            floatTask = pickRandomTask();
        }
    }

    /**
     * Example: with three tasks, nextInt(3) yields 0, 1 or 2, that task is returned and removed,
     * leaving two; an empty or null list returns null.
     */
    public AppTask pickRandomTask() {

        AppTask result = null;
        if (taskList != null && taskList.getApps().size() > 0) {
            int index = random.nextInt(taskList.getApps().size());
            result = (AppTask) taskList.getApps().get(index);
            taskList.getApps().remove(index);
        }
        return result;
    }

    /**
     * Logged-out users, or a missing or finishing activity, see the invite image with the card
     * list and its line hidden; otherwise page 0 of type 0 cards is requested for
     * RedpaperCardListCallback.
     */
    public void loadMyCards() {
        if (!MartianConfigSingleton.getInstance().isRpLoggedIn() || getMartianActivity() == null
                || getMartianActivity().isFinishing()) {

            if (redpaperCardFriend != null) {
                redpaperCardFriend.setVisibility(View.VISIBLE);
            }

            if (activeView != null) {
                activeView.setVisibility(View.GONE);
            }

            if (rcLine != null) {
                rcLine.setVisibility(View.GONE);
            }
            return;
        }

        RedpaperCardsLoader callback = new RedpaperCardListCallback(this, getMartianActivity());
        ((MartianGetRedpaperCardsParams)callback.getParams()).setType(0);
        ((MartianGetRedpaperCardsParams)callback.getParams()).setPage(0);
        callback.executeParallel();
    }

    /**
     * An empty or null list returns early, so the previous list and visibility stay. Example: 3
     * cards give 4 items with the add-friend card last; 10 cards give 12 items, with a more card
     * before the add-friend card.
     */
    private void showFriendList(List<RedpaperCard> myCards) {
        if (myCards == null || myCards.size() == 0) {
            return;
        }

        listAdapter = new RedpaperHorizontalAdapter(getMartianActivity());
        listAdapter.addAll(myCards);
        if (myCards.size() >= 10) {
            RedpaperCard moreCard = new RedpaperCard().init("http://t.cn/RXfaEEb", "更多红包", 0L);
            listAdapter.addCard(moreCard);
        }
        if (myCards.size() > 0) {
            RedpaperCard addFriendCard = new RedpaperCard().init("", "添加好友", 0L);
            listAdapter.addCard(addFriendCard);
        }
        // rcLine, redpaperCardFriend and activeView are found in onCreateView, so this needs the
        // view to exist.
        rcLine.setVisibility(View.VISIBLE);
        redpaperCardFriend.setVisibility(View.GONE);
        activeView.setVisibility(View.VISIBLE);
        activeView.setAdapter(
                listAdapter);
        activeView.setOnItemClickListener(new CardListItemClickListener (this));
        listAdapter.notifyDataSetChanged();

    }

    /**
     * Used by updateCoins when no account object is present; AccountCallback gets this fragment
     * and the activity.
     */
    private void loadRecentGrabs() {
        AccountCallback callback = new AccountCallback(this, getMartianActivity());
        callback.executeParallel();
    }

    /**
     * Same guard and 200 ms delay as the other post methods, with ShowDialogRunnable running
     * later.
     */
    public void postRateHint(final MartianActivity activity, final View parentView) {

        if (activity == null || parentView == null || activity.isFinishing()) {
            return;
        }

        parentView.postDelayed(new ShowDialogRunnable (this, activity, parentView), 200);

    }

    public void showRateHint(final MartianActivity activity, final View parentView) {

        if (activity == null || parentView == null || activity.isFinishing()) {
            return;
        }
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popupWindowView = mLayoutInflater.inflate(
                R.layout.martian_rate_hint_dialog,
                null);
        final PopupWindow popWnd = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        popWnd.setFocusable(true);
        // 设置PopupWindow的背景
        popWnd.setOutsideTouchable(true);
        popWnd.setBackgroundDrawable(new ColorDrawable(0x60000000));
        // 设置PopupWindow显示在中央
        popWnd.showAtLocation(parentView, Gravity.CENTER, 0, 0);


        // The confirm view is held as exit and given LogoutClickListener with the popup, while the
        // close view only gets DismissPopupClickListener.
        TextView exit = (TextView) popupWindowView.findViewById(R.id.fr_gotorate);
        View closeView = popupWindowView.findViewById(R.id.fr_close);
        closeView.setOnClickListener(new DismissPopupClickListener (this, popWnd));

        exit.setOnClickListener(new LogoutClickListener (this, popWnd));

        popWnd.setOnDismissListener(
                new PopupDismissListener (this));

    }

    /**
     * The bitmap is recycled but the field still points to it; both share methods check isRecycled
     * and fall back to the launcher icon.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (messageBar != null) {
            messageBar.dismiss();
        }

        if (shareBitmap != null) {
            shareBitmap.recycle();
        }

    }

    /**
     * Logged-out users get no response; logged-in users start AppwallTaskCallback with the card.
     */
    public void openRedpaperCard(RedpaperCard card) {
        if (MartianConfigSingleton.getInstance().isRpLoggedIn()) {
            AppwallTaskCallback callback = new AppwallTaskCallback (this, getMartianActivity(), card);
            callback.executeParallel();
        }


    }

    /**
     * With no appwall task the card detail opens; a web-page task shows its own title and
     * description with one button text, and an app task builds both texts from its app name, money
     * and coins.
     */
    public void showAppwallTask(RedpaperCard card) {
        if (appwallTask == null) {
            openCardDetail(card);
        } else {
            String hint;
            String desc;
            String buttonText;
            if (appwallTask.getIsWebPage()) {
                desc = appwallTask.getDesc();
                hint = appwallTask.getTitle();
                buttonText = "去领取";
            } else {
                desc = "下载试用【" + appwallTask.getApp().getName() + "】，完成任务即可领取";
                if (appwallTask.getMoney() > 0) {
                    // Example: money 0 and 30 coins gives "+30" then the coin word; with money
                    // above 0 the formatted amount comes first, then the coins.
                    hint = MoneyFormatter.formatMoney(appwallTask.getMoney()) + "元 + " + appwallTask.getCoins() + "金币";
                } else {
                    hint = "+" + appwallTask.getCoins() + "金币";
                }
                buttonText = "领取任务";
            }
            showAppwallTaskDialog(getMartianActivity(), tipsSwitcher, hint, desc, buttonText, card);
        }
    }

    /**
     * VIP as the config keeps it (isVip).
     */
    public boolean isVipUser() {
        return MartianConfigSingleton.getInstance().isVip();
    }

    /**
     * Returns without action when no appwall task is loaded; a toast appears first for app tasks
     * only, then the claim goes to AppwallTaskGrabCallback with the card.
     */
    public void claimAppwallTask(RedpaperCard card) {
        if (appwallTask == null) {
            return;
        }

        if (!appwallTask.getIsWebPage()) {
            showToast("领取任务中");
        }

        ClaimAppwallTask callback = new AppwallTaskGrabCallback (this, getMartianActivity(), card);
        // installed is set only when there is an app or a web page: a web task counts as
        // installed, and an app task checks its package on the device; awid is set in every case.
        if (appwallTask.getApp() != null || appwallTask.getIsWebPage()) {
            boolean installed = false;
            if (appwallTask.getIsWebPage()) {
                installed = true;
            } else {
                installed = ShareHelper.isAppInstalled(getMartianActivity(), appwallTask.getApp().getPackageName());
            }
            ((MartianClaimAppwallParams) callback.getParams()).setInstalled(installed);
        }
        ((MartianClaimAppwallParams) callback.getParams()).setAwid(appwallTask.getAwid());
        callback.executeParallel();
    }

    /**
     * Reads appwallTask directly, so it must be set before the call; hint goes to the coins line
     * and title to the description line, which is where showAppwallTask places desc.
     */
    public void showAppwallTaskDialog(final MartianActivity activity, final View parentView,
                                      String hint, String title, String buttonText, RedpaperCard card) {

        if (activity == null || parentView == null || activity.isFinishing()) {
            return;
        }
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View popupWindowView = mLayoutInflater.inflate(
                R.layout.martian_appwall_task_dialog,
                null);
        final PopupWindow popWnd = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        popWnd.setFocusable(true);
        // 设置PopupWindow的背景
        popWnd.setOutsideTouchable(true);
        popWnd.setBackgroundDrawable(new ColorDrawable(0x60000000));
        // 设置PopupWindow显示在顶部
        popWnd.showAtLocation(parentView, Gravity.TOP, 0, 0);



        CircleImageView accountImage = (CircleImageView) popupWindowView.findViewById(R.id.tv_account_image);

        // The icon loads only for app tasks; web-page tasks keep the layout's image.
        if (appwallTask.getApp() != null) {
            MartianConfigSingleton.displayImage(appwallTask.getApp().getIconUrl(), accountImage, new int[]{R.drawable.ic_launcher,
                    R.drawable.ic_launcher,
                    R.drawable.ic_launcher});
        }

        Button grabButton = (Button) popupWindowView.findViewById(R.id.task_grab);
        TextView hintView =  (TextView) popupWindowView.findViewById(R.id.appwall_coins);
        TextView descView = (TextView) popupWindowView.findViewById(R.id.appwall_hint);

        hintView.setText(hint);
        descView.setText(title);
        grabButton.setText(buttonText);

        View closeView = popupWindowView.findViewById(R.id.fr_close);

        closeView.setOnClickListener(new CloseClickListener (this, popWnd));
        grabButton.setOnClickListener(
                new TaskPopupClickListener (this, card, popWnd));

        popWnd.setOnDismissListener(new EmptyDismissListener (this));

    }

    /**
     * Shares through ShareUtils.shareToQQ with the phone invite link from remote config and a
     * fixed image URL; FriendInviteCallback gets the result.
     */
    public void shareInviteWeixin() {
        if (getMartianActivity() == null || getMartianActivity().isFinishing())
            return;
        String shareTitle = TimeUtil.getShareTitle();
        String shareDesc = TimeUtil.getShareDesc();
        String shareImageUrl = "https://wx4.sinaimg.cn/mw690/88f0931agy1flisrt72jcj2040040q31.jpg";
        String shareLink = MartianConfigSingleton.getInstance().remoteConfig.getConfig().getPhoneInviteShareLink();
        ShareUtils.shareToQQ(getMartianActivity(),
                shareImageUrl,
                shareTitle,
                shareDesc, shareLink, new FriendInviteCallback(this));

    }

    /**
     * Same content as shareInviteWeixin, sent through ShareUtils.shareToQzone with
     * QzoneInviteCallback.
     */
    public void shareInviteCircle() {

        if (getMartianActivity() == null || getMartianActivity().isFinishing())
            return;

        String shareTitle = TimeUtil.getShareTitle();
        String shareDesc = TimeUtil.getShareDesc();
        String shareImageUrl = "https://wx4.sinaimg.cn/mw690/88f0931agy1flisrt72jcj2040040q31.jpg";
        String shareLink = MartianConfigSingleton.getInstance().remoteConfig.getConfig().getPhoneInviteShareLink();
        ShareUtils.shareToQzone(getMartianActivity(),
                shareImageUrl,
                shareTitle,
                shareDesc, shareLink, new QzoneInviteCallback(this));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code reaches the parent implementation first; only 10104 is also forwarded
        // below.
        super.onActivityResult(requestCode, resultCode, data);

        // pass the result on to the QQ SDK
        if (requestCode == 10104) {
            QQAPIInstance.getInstance().setQQActivityResult(requestCode, resultCode, data);
        }

    }
}
