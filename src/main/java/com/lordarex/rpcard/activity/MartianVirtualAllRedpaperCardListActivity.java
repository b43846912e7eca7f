/*
 * Shows a paged list of red-paper cards and runs the grab, activation, invite and share flows for
 * them. Subclasses supply user data, URLs and event hooks through the abstract methods. onStart
 * calls startLoading and then fetchCards the first time, and a RedpaperCardsLoader built as
 * CardListCallback is given this activity. updateCardList builds the adapter or updates its cards,
 * and updateFooterText turns the footer into the load-more control. Every post* method posts a
 * Runnable on the parent view after 200 or 500 ms, and each show* method builds a dimmed
 * PopupWindow whose listeners receive this activity. The two share methods fill the shared fields
 * shareTitle, shareDesc and usingTaskShare, then pass shareBitmap or the launcher icon to
 * WeixinShareManager.
 */
package com.lordarex.rpcard.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.maritan.libweixin.WeixinShareManager;
import com.lordarex.apptask.data.AppTask;
import com.lordarex.apptask.data.AppTaskList;
import com.lordarex.apptask.task.HeaderAdsLoader;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.rpauth.RPAuth;
import com.lordarex.rpauth.ui.MartianMessageBar;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.R;
import com.lordarex.rpcard.adapter.RedpaperCardAdapter;
import com.lordarex.rpcard.request.auth.MartianActiveRedpaperCardParams;
import com.lordarex.rpcard.request.auth.MartianConfirmRedpaperCardGrabParams;
import com.lordarex.rpcard.request.auth.MartianGetRedpaperCardsParams;
import com.lordarex.rpcard.request.auth.MartianPreGrabRedpaperCardParams;
import com.lordarex.rpcard.response.RCGrabUser;
import com.lordarex.rpcard.response.RedpaperCard;
import com.lordarex.rpcard.authtask.ActiveRedpaperCardTask;
import com.lordarex.rpcard.authtask.ConfirmRedpaperCardGrabTask;
import com.lordarex.rpcard.authtask.PreGrabRedpaperCardTask;
import com.lordarex.rpcard.authtask.RedpaperCardsLoader;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Random;

public abstract class MartianVirtualAllRedpaperCardListActivity extends MartianActivity {

  /**
   * Bundle key for the message bar's state. onSaveInstanceState and onRestoreInstanceState must
   * use the same key, or the restore finds nothing.
   */
  private static final String MESSAGE_BAR_STATE_KEY = "com.lordarex.hbnews.messageBar";
  /**
   * Pool that randomAppTask draws from. While it is null or empty, no share task can be picked.
   */
  AppTaskList taskList;
  private TextView footerText;
  ListView listView;
  LinearLayout loadingLayout;
  /**
   * Page number sent with every card request in fetchCards. It starts at 0.
   */
  int page = 0;
  /**
   * Once true, fetchCards sends no more requests and only refreshes the footer text.
   */
  boolean allLoaded = false;
  /**
   * While true, startLoading returns at once, so a second request cannot start alongside the
   * first.
   */
  boolean isLoading = false;
  String shareImageUrl;
  /**
   * When above zero, buildShareMessage puts this amount, formatted by MoneyFormatter, into the
   * share text.
   */
  int stolenAmount = 0;
  Random random = new Random();
  /**
   * showSharePopup sets this to true each time it opens the share popup.
   */
  boolean popupShown = true;
  RedpaperCardAdapter adapter;
  MartianMessageBar messageBar;
  private AppTask shareTask;
  /**
   * Runs during construction through the abstract getUserNickname. Both share methods overwrite it
   * before each share.
   */
  public String shareTitle = getUserNickname() + "刚刚偷走了你一个现金红包，赶快抢回来！！！";
  public String shareDesc = "";
  /**
   * True when the shared title, URL and description came from shareTask or from the subclass
   * fallback rather than from the default message.
   */
  boolean usingTaskShare = false;
  /**
   * Filled by loadShareBitmap. The share methods use it only while it is non-null and not
   * recycled, and otherwise send the launcher icon.
   */
  private Bitmap shareBitmap;

  /**
   * footerText must be assigned here because onStart, which runs after onCreate, reaches
   * startLoading, which writes to it.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.martian_activity_redpaper_card_unactived);
    handleTransparentSystemBar(true);

    setBackable(true);

    View appBarLayout = findViewById(R.id.action_bar);
    TextView title = (TextView) appBarLayout.findViewById(R.id.tv_red_reading_title);
    title.setText("好友红包卡");

    TextView addHongbao = (TextView) appBarLayout.findViewById(R.id.actionbar_share);
    addHongbao.setText("添加好友");

    loadingLayout = (LinearLayout) findViewById(R.id.fr_loading_hint);

    listView = (ListView) this.findViewById(R.id.friend_redpaper_unactived_gridview);
    LayoutInflater inflater = getLayoutInflater();
    View footerView =
        inflater.inflate(
            R.layout.martian_list_footer_view,
            null);

    footerText =
        (TextView) footerView.findViewById(R.id.tv_footer_text);
    // The footer is added before the adapter, which is only set later in updateCardList. Older
    // Android versions require addFooterView to be called before setAdapter.
    listView.addFooterView(footerView);
    footerView.setOnClickListener(new VirtualAllCardListClickListener(this));
    listView.setOnScrollListener(new ListScrollStateListener(this));
    messageBar = new MartianMessageBar(this);
    loadUserProfile();
    loadShareAds(); // preload share ads
  }

  /**
   * Starts AuthHeaderTask only when an RPAuth instance exists and its auth info has a non-empty
   * header. Otherwise it does nothing.
   */
  public void loadUserProfile() {
    RPAuth auth = RPAuth.getInstance();
    if (auth == null || auth.getAuthInfo() == null ||
        StringUtils.isEmpty(auth.getAuthInfo().getHeader())) {
      return;
    }
    new AuthHeaderTask(this, auth).execute();
  }

  /**
   * Blocking network I/O. On the Android main thread, this throws NetworkOnMainThreadException,
   * which is not an IOException and is not caught here. On an IOException, shareBitmap keeps its
   * earlier value, and the connection is disconnected in every case.
   */
  public void loadShareBitmap(String url) {
    URL newurl;
    HttpURLConnection conn = null;
    try {
      newurl = new URL(url);

      conn = (HttpURLConnection) newurl.
          openConnection();
      conn.setDoInput(true);
      conn.connect();
      InputStream is = conn.getInputStream();
      try {
        // decodeStream returns null for data it cannot decode. shareBitmap can then become null,
        // and sharing falls back to the launcher icon.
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

  @Override
  protected void onStart() {
    // A null adapter means no card list has been shown yet. This keeps each return to the activity
    // from loading the list again once cards are shown.
    if (adapter == null) {
      startLoading();
    }
    super.onStart();
  }

  public void startLoading() {
    if (isLoading) {
      return;
    }
    // The loading text shows until updateFooterText replaces it with one of its three states.
    footerText.setText("努力加载中...");
    fetchCards();
  }

  public void fetchCards() {
    // Example: after the last page, allLoaded is true, so a tap on the footer only shows the
    // all-loaded or empty text.
    if (allLoaded) {
      updateFooterText();
      return;
    }

    // Type 1 and the current page are set on the loader's params before executeParallel. Setting
    // them after execution starts would not affect the request.
    RedpaperCardsLoader loader = new CardListCallback(this, this);
    ((MartianGetRedpaperCardsParams) loader.getParams()).setType(1);
    ((MartianGetRedpaperCardsParams) loader.getParams()).setPage(page);
    loader.executeParallel();
  }

  void updateCardList(List<RedpaperCard> cards) {
    // isAppRated is read only when the adapter is first built. Later rating changes do not reach an
    // existing adapter through this path.
    if (adapter == null) {
      // The adapter gets a GrabClickListener bound to this activity, so taps on list items come
      // back here.
      adapter = new RedpaperCardAdapter(this,
          new GrabClickListener(this), isAppRated());
      adapter.setCards(cards);
      listView.setAdapter(adapter);
    } else {
      adapter.setCards(cards);
    }
    adapter.notifyDataSetChanged();
  }

  public void preGrabCard(RedpaperCard card) {
    // The loading overlay is shown before the pre-grab request starts. The overlay stays up after
    // this method returns.
    loadingLayout.setVisibility(View.VISIBLE);
    PreGrabRedpaperCardTask task = new GrabUserCallback(this, this, card);
    ((MartianPreGrabRedpaperCardParams) task.getParams()).setRcid(card.getRcid());
    task.executeParallel();
  }

  public void pickShareTask() {
    // A null pick leaves the earlier shareTask in place, so an empty task list does not clear a
    // share task chosen before.
    AppTask pickedTask = randomAppTask();
    if (pickedTask != null) {
      shareTask = pickedTask;
    }
  }

  public AppTask randomAppTask() {
    if (taskList == null || taskList.getApps().size() <= 0) {
      return null;
    }
    // nextInt(n) returns an index from 0 to n-1. Example: with 3 apps, indices 0, 1 and 2 are
    // equally likely.
    int randomInt = random.nextInt(taskList.getApps().size());
    return taskList.getApps().get(randomInt);
  }

  public void loadShareAds() {
    HeaderAdsLoader headerAds = new TaskListCallback(this, getScreenWidth(), getScreenHeight());
    // In test mode, the early return keeps the second request from also going to the normal
    // endpoint.
    if (ConfigSingleton.testMode) {
      headerAds.requestHeaderAdsFrom("http://203.0.113.10/testredpaper/dv/get_tuia_share_ads.do");
      return;
    }
    headerAds.requestHeaderAdsFrom("http://api.example/redpaper/dv/get_tuia_share_ads.do");
  }

  /**
   * Sends only the card id. The confirm result reaches GrabResultCallback, which is given this
   * activity.
   */
  public void confirmGrab(Long rcid) {
    ConfirmRedpaperCardGrabTask task = new GrabResultCallback(this, this);
    ((MartianConfirmRedpaperCardGrabParams) task.getParams()).setRcid(rcid);
    task.executeParallel();
  }

  public void postSharePopup(MartianActivity activity, View parent,
      int pointEarned, boolean failed, RedpaperCard card, int scratchAmount) {
    // The same checks run again in showSharePopup, because the activity may finish during the 200
    // ms delay.
    if (activity == null || parent == null || activity.isFinishing()) {
      return;
    }
    parent.postDelayed(
        new DelayedShowCardRunnable(this, activity, parent, pointEarned,
            failed, card, scratchAmount), 200);
  }

  public void showSharePopup(MartianActivity activity, View parent,
      int pointEarned, boolean failed, RedpaperCard card, int scratchAmount) {
    if (activity == null || parent == null || activity.isFinishing()) {
      return;
    }
    // Set before the popup is built, so it is already true if anything below throws.
    popupShown = true;
    LayoutInflater layoutInflater = (LayoutInflater) activity
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View popView = layoutInflater.inflate(
        R.layout.martian_popupwindow_friend_redpaper_share, null);
    // 实例化popupWindow
    final PopupWindow popupWindow = new PopupWindow(popView,
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    // 设置popup可获取焦点
    popupWindow.setFocusable(true);
    // 设置popup外部可点击
    popupWindow.setOutsideTouchable(true);

    // Semi-transparent black (alpha 0x60 out of 0xFF). Older Android versions need a background
    // drawable on a PopupWindow before an outside touch will dismiss it.
    ColorDrawable colorDrawable = new ColorDrawable(0x60000000);
    popupWindow.setBackgroundDrawable(colorDrawable);
    // 显示popupWindow ,设置窗口停靠
    popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    popView.setOnTouchListener(new ShareMenuTouchListener(this, popView, popupWindow));

    View moneyLayout = popView.findViewById(R.id.fr_money_view);
    TextView moneyText = (TextView) popView.findViewById(R.id.fr_money);
    // Example: scratchAmount 150 and pointEarned 20 show "¥", the formatted 150, then "+20". A
    // scratchAmount of 0 or less shows just "20".
    if (scratchAmount > 0) {
      moneyText.setText("¥" + MoneyFormatter.format(scratchAmount) + "+" + pointEarned);
    } else {
      moneyText.setText("" + pointEarned);
    }
    TextView grabHint = (TextView) popView.findViewById(R.id.fr_grab_hint);
    TextView hintOne = (TextView) popView.findViewById(R.id.fr_hint_one);
    TextView hintTwo = (TextView) popView.findViewById(R.id.fr_hint_two);
    TextView shareFriend = (TextView) popView.findViewById(R.id.fr_grab);
    ImageView shareImage = (ImageView) popView.findViewById(R.id.martian_popup_header);

    // The header image loads only for a non-empty shareImageUrl. Otherwise the layout's own image
    // stays.
    if (!StringUtils.isEmpty(shareImageUrl)) {
      int[] defaultRes = new int[] {R.drawable.ic_launcher, R.drawable.ic_launcher,
          R.drawable.ic_launcher};
      ConfigSingleton.displayImage(shareImageUrl, shareImage, defaultRes);
    }
    // A failed grab hides the amount and swaps in larger hint texts and a confirm-and-share label.
    // The same claim listener still gets failed set to true.
    if (failed) {
      moneyLayout.setVisibility(View.GONE);
      grabHint.setText("红包领取失败");
      hintOne.setText("只有分享成功");
      hintOne.setTextSize(30);
      hintOne.setPadding(16, 36, 16, 36);
      hintTwo.setText("才能拿到红包");
      hintTwo.setTextSize(30);
      hintTwo.setPadding(16, 0, 16, 36);
      shareFriend.setText("确定并分享");
    }
    shareFriend.setOnClickListener(new RedpaperClaimClickListener(this, failed, card, popupWindow));
    popupWindow.setOnDismissListener(new ClaimFailDismissListener(this));
  }

  void shareRandomly(boolean shareCircle, RedpaperCard card) {
    // Each call picks one of two paths with equal chance: a timeline share with the invite code,
    // or a session share. Both pass grab type 0.
    if (isRandomHit()) {
      shareRedpaperWithCode(this, shareCircle, card, 0);
    } else {
      shareRedpaperToSession(this, shareCircle, card, 0);
    }
  }

  public static boolean isRandomHit() {
    // Math.random returns a value in [0, 1), so values below 0.5 make up half of the range.
    return Math.random() < 0.5;
  }

  final void updateFooterText() {
    // Three states: no adapter or no rows gives the empty text. Rows with allLoaded set give the
    // all-loaded text. Any other case gives the load-more text.
    if (adapter != null && adapter.getCount() != 0) {
      if (allLoaded) {
        footerText.setText("已全部加载");
      } else {
        footerText.setText("点击加载更多");
      }
    } else {
      footerText.setText("没有待激活的红包卡");
    }
  }

  public void onBackClick(View v) {
    finish();
  }

  public void onShareClick(View v) {
    // Wired as the click handler of the action bar's share button. It opens the invite dialog
    // anchored on the list.
    showInviteDialog(this, listView);
  }

  public void postShareHintDialog(MartianActivity activity, View parent, String message_title,
      String message_inner, boolean forceRefresh, boolean emptyDismiss) {
    // Checks only the parent and this activity. The activity that is passed in is not checked
    // here.
    if (parent == null || isFinishing()) {
      return;
    }
    parent.postDelayed(new DelayedShareRunnable(this, activity, parent, message_title,
        message_inner, forceRefresh, emptyDismiss), 200);
  }

  public void showShareHintDialog(MartianActivity activity, View parent, String message_title,
      String message_inner, boolean forceRefresh, boolean emptyDismiss) {
    if (parent == null || isFinishing()) {
      return;
    }
    LayoutInflater layoutInflater = (LayoutInflater) activity
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    View popView = layoutInflater.inflate(R.layout.martian_share_hint_dialog, null);

    // 实例化popupWindow
    final PopupWindow popupWindow = new PopupWindow(
        popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    // 设置popup可获取焦点
    popupWindow.setFocusable(true);
    // 设置popup外部可点击
    popupWindow.setOutsideTouchable(true);

    ColorDrawable colorDrawable = new ColorDrawable(0x60000000);
    popupWindow.setBackgroundDrawable(colorDrawable);
    // 显示popupWindow ,设置窗口停靠
    popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

    TextView buttonKnown = (TextView) popView.findViewById(R.id.fr_known);
    TextView messageTitle = (TextView) popView.findViewById(R.id.fr_hint_title);
    TextView messageInner = (TextView) popView.findViewById(R.id.fr_hint_string);
    messageTitle.setText(message_title);
    messageInner.setText(message_inner);
    // forceRefresh changes only the button label here. The flag and emptyDismiss are handed to
    // PopupConfirmClickListener, which decides what the button does.
    if (forceRefresh) {
      buttonKnown.setText("通知好友");
    }
    popView.findViewById(R.id.fr_close).setOnClickListener(new DismissWindowClickListener(
        this, popupWindow));
    buttonKnown.setOnClickListener(new PopupConfirmClickListener(
        this, popupWindow, forceRefresh, emptyDismiss));

    popupWindow.setOnDismissListener(new RefreshOnDismissListener(this));
  }

  public void shareCardViaWeixin(Activity activity) {
    // Shares to the timeline with the subclass callback URL and the launcher icon.
    // FriendNoticeCallback receives the result.
    String url = getCallbackUrl();
    WeixinShareManager.getInstance().shareToTimeline(
        "咱俩的红包卡已生成，快去激活一下", "gogogo", url, R.drawable.ic_launcher,
        new FriendNoticeCallback(this, activity));
  }

  public void postActivateDialog(MartianActivity activity, View parent, int price, Long rcid) {
    // Unlike the other post methods, this one does not check isFinishing. showActivateDialog
    // checks it when the Runnable runs.
    if (parent == null) {
      return;
    }
    parent.postDelayed(new DelayedLoadRunnable(
        this, activity, parent, price, rcid), 200);
  }

  public void showActivateDialog(MartianActivity activity, View parent, int price, Long rcid) {
    if (parent == null || isFinishing()) {
      return;
    }
    LayoutInflater layoutInflater = (LayoutInflater) activity
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    View popView = layoutInflater.inflate(R.layout.martian_activite_hint_dialog, null);

    // 实例化popupWindow
    final PopupWindow popupWindow = new PopupWindow(
        popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    // 设置popup可获取焦点
    popupWindow.setFocusable(true);
    // 设置popup外部可点击
    popupWindow.setOutsideTouchable(true);

    ColorDrawable colorDrawable = new ColorDrawable(0x60000000);
    popupWindow.setBackgroundDrawable(colorDrawable);
    // 显示popupWindow ,设置窗口停靠
    popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

    View buttonOk = popView.findViewById(R.id.fr_active);
    TextView messageInner = (TextView) popView.findViewById(R.id.fr_active_string);
    // price is formatted with formatCoins, not format, because it is a coin cost rather than a
    // cash amount.
    messageInner.setText("激活该红包卡需消费" + MoneyFormatter.formatCoins(price) + "金币");

    popView.findViewById(R.id.fr_close).setOnClickListener(
        new DismissPopupClickListener(
            this, popupWindow));
    // Activation is triggered through CardIdClickListener, which gets the card id and the popup.
    buttonOk.setOnClickListener(new CardIdClickListener(
        this, rcid, popupWindow));
    popupWindow.setOnDismissListener(new ReloadOnDismissListener(this));
  }

  public void activateCard(Long rcid) {
    // Sends only the card id. CardActivateCallback receives the response with this activity.
    ActiveRedpaperCardTask task = new CardActivateCallback(this, this);
    ((MartianActiveRedpaperCardParams) task.getParams()).setRcid(rcid);
    task.executeParallel();
  }

  public void postSuccessDialog(MartianActivity activity, View parent,
      String message_title, String message_inner) {
    if (parent == null || isFinishing()) {
      return;
    }
    // Waits 500 ms instead of the 200 ms used by the other post methods.
    parent.postDelayed(new DelayedMessageRunnable(
        this, activity, parent, message_title, message_inner), 500);
  }

  public void showSuccessDialog(MartianActivity activity, View parent,
      String message_title, String message_inner) {
    if (parent == null || isFinishing()) {
      return;
    }
    LayoutInflater layoutInflater = (LayoutInflater) activity
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    View popView = layoutInflater.inflate(R.layout.martian_success_operation_dialog, null);

    // 实例化popupWindow
    final PopupWindow popupWindow = new PopupWindow(
        popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    // 设置popup可获取焦点
    popupWindow.setFocusable(true);
    // 设置popup外部可点击
    popupWindow.setOutsideTouchable(true);

    ColorDrawable colorDrawable = new ColorDrawable(0x60000000);
    popupWindow.setBackgroundDrawable(colorDrawable);
    // 显示popupWindow ,设置窗口停靠
    popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

    View buttonOk = popView.findViewById(R.id.fr_success_known);
    TextView messageTitle = (TextView) popView.findViewById(R.id.fr_success_hint1);
    TextView messageInner = (TextView) popView.findViewById(R.id.fr_success_hint2);
    messageTitle.setText(message_title);
    messageInner.setText(message_inner);
    popView.findViewById(R.id.fr_close).setOnClickListener(
        new DismissWindowClickListener2(
            this, popupWindow));
    buttonOk.setOnClickListener(new DismissWindowClickListener3(
        this, popupWindow));
    popupWindow.setOnDismissListener(new RefreshOnDismissListener2(this));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only request code 10001 with RESULT_OK reloads. Page and allLoaded are not reset, so the
    // reload fetches the current page.
    if (requestCode == 10001 && resultCode == RESULT_OK) {
      // load redpaper card list again
      fetchCards();

      // onLoggedIn runs only when an RPAuth instance exists after the result comes back.
      if (RPAuth.getInstance() != null) {
        onLoggedIn();
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Unlike the other show methods, this one does not check for a null parent or a finishing
   * activity before inflating.
   */
  public void showInviteDialog(MartianActivity activity, View parent) {

    LayoutInflater layoutInflater = (LayoutInflater) activity
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    View popView = layoutInflater.inflate(R.layout.martian_invite_friend_dialog, null);

    // 实例化popupWindow
    final PopupWindow popupWindow = new PopupWindow(
        popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    // 设置popup可获取焦点
    popupWindow.setFocusable(true);
    // 设置popup外部可点击
    popupWindow.setOutsideTouchable(true);

    ColorDrawable colorDrawable = new ColorDrawable(0x60000000);
    popupWindow.setBackgroundDrawable(colorDrawable);
    // 显示popupWindow ,设置窗口停靠
    popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

    View shareFriend = popView.findViewById(R.id.fr_share_friend);
    View shareCircle = popView.findViewById(R.id.fr_share_circle);
    popView.findViewById(R.id.fr_invite_close).setOnClickListener(
        new DismissWindowClickListener4(
            this, popupWindow));
    shareCircle.setOnClickListener(new ReloadDataClickListener(
        this, popupWindow));
    shareFriend.setOnClickListener(new RefreshDataClickListener(
        this, popupWindow));
    // Closing, timeline and friend taps each get their own listener, and the dismiss listener is
    // set last.
    popupWindow.setOnDismissListener(new EmptyDismissListener(this));
  }

  /**
   * The abstract methods below are the subclass contract. isAppRated is read once when the adapter
   * is built, and the others supply user data, URLs and event hooks.
   */
  public abstract boolean isAppRated();

  public abstract boolean hasMoreCards();

  public abstract void onLoadMore();

  public abstract long getUserUid();

  public abstract String getUserNickname();

  public abstract boolean hasInviteCode();

  public abstract void onLoggedIn();
  
  public abstract boolean isShareAdsDisabled();

  public abstract String getShareUrl();

  public abstract String getShareTitleFallback();

  public abstract String getCallbackUrl();

  public abstract String getDefaultUrl();

  public abstract void onRefresh();

  public abstract void onReset();

  public abstract void onGrabResult(RCGrabUser result);

  public abstract void onCardResult(RedpaperCard card);

  public abstract void showSharePopupWindow(View parent);

  public String buildShareMessage() {
    // Example: with stolenAmount 200, the text holds MoneyFormatter.format(200) followed by the
    // yuan amount wording. With 0, it says one cash red-paper instead.
    if (stolenAmount > 0) {
      return getUserNickname() + "刚刚偷走您" + MoneyFormatter.format(stolenAmount) + "元现金红包，赶快抢回来！！！";
    }
    return getUserNickname() + "刚刚偷走您一个现金红包，赶快抢回来！！！";
  }

  private String buildInviteCodeText() {
    // Returns an empty string when the auth instance, its info or the uid is null, so callers can
    // test for emptiness.
    if (RPAuth.getInstance() == null || RPAuth.getInstance().getAuthInfo() == null
        || RPAuth.getInstance().getAuthInfo().getUid() == null) {
      return "";
    }
    return "邀请码：" + RPAuth.getInstance().getAuthInfo().getUid().toString();
  }

  public void shareRedpaperToSession(Activity activity, boolean shareCircle, RedpaperCard card,
      int grabType) {
    String shareUrl = getDefaultUrl();
    // When the user has no invite code, the invite-code text is put in front of the message. If
    // that text is empty, the title starts with a single space.
    if (!hasInviteCode()) {
      shareTitle = buildInviteCodeText() + " " + buildShareMessage();
    } else {
      shareTitle = buildShareMessage();
    }
    shareDesc = shareTitle;
    usingTaskShare = false;
    // Only grab type 0, and only about half of the time, can replace the default content.
    // shareTask is tried first, and then the subclass fallback title and URL.
    if (isRandomHit() && grabType == 0) {
      // shareTask is used only when share ads are enabled and its title, homepage URL and
      // description are all non-empty.
      if (!isShareAdsDisabled()
          && shareTask != null && !StringUtils.isEmpty(shareTask.title)
          && !StringUtils.isEmpty(shareTask.homepageUrl)
          && !StringUtils.isEmpty(shareTask.desc)) {
        shareTitle = shareTask.title;
        shareUrl = shareTask.homepageUrl;
        shareDesc = shareTask.desc;
        usingTaskShare = true;
      } else if (!StringUtils.isEmpty(buildShareMessage()) && !StringUtils.isEmpty(getShareUrl())) {
        shareTitle = getShareTitleFallback();
        shareUrl = getShareUrl();
        shareDesc = shareTitle;
        usingTaskShare = true;
      }
    }

    // A recycled bitmap cannot be shared, so the launcher icon is used instead. An exception on
    // the bitmap path falls back to the launcher icon.
    if (shareBitmap != null && !shareBitmap.isRecycled()) {
      try {
        WeixinShareManager.getInstance().shareToSession(
            shareTitle, shareDesc, shareUrl, shareBitmap,
            new WeixinShareCallback(this, grabType, shareCircle, card, activity));
      } catch (Exception e) {
        // An exception on the bitmap path shares again with the launcher icon. That retry uses
        // WeixinShareCallback2, the same callback type as the no-bitmap branch.
        WeixinShareManager.getInstance().shareToSession(
            shareTitle, shareDesc, shareUrl, R.drawable.ic_launcher,
            new WeixinShareCallback2(this, grabType, shareCircle, card, activity));
      }
    } else {
      WeixinShareManager.getInstance().shareToSession(
          shareTitle, shareDesc, shareUrl, R.drawable.ic_launcher,
          new WeixinShareCallback2(this, grabType, shareCircle, card, activity));
    }
  }

  /**
   * Shares to the timeline. The title is always the share message, and the description is the
   * invite-code text or a fixed greeting. The same random task or fallback swap as in the session
   * share can then replace both.
   */
  public void shareRedpaperWithCode(Activity activity, boolean shareCircle, RedpaperCard card,
      int grabType) {
    String shareUrl = getDefaultUrl();
    shareTitle = buildShareMessage();
    // The invite-code text is used only when the user has no invite code and the text is
    // non-empty. An empty text falls through to the fixed greeting.
    if (!hasInviteCode() && !StringUtils.isEmpty(buildInviteCodeText())) {
      shareDesc = buildInviteCodeText();
    } else {
      shareDesc = "天天过大年";
    }
    usingTaskShare = false;
    if (isRandomHit() && grabType == 0) {
      if (!isShareAdsDisabled()
          && shareTask != null && !StringUtils.isEmpty(shareTask.title)
          && !StringUtils.isEmpty(shareTask.homepageUrl)
          && !StringUtils.isEmpty(shareTask.desc)) {
        shareTitle = shareTask.title;
        shareUrl = shareTask.homepageUrl;
        shareDesc = shareTask.desc;
        usingTaskShare = true;
      } else if (!StringUtils.isEmpty(buildShareMessage()) && !StringUtils.isEmpty(getShareUrl())) {
        shareTitle = getShareTitleFallback();
        shareUrl = getShareUrl();
        shareDesc = shareTitle;
        usingTaskShare = true;
      }
    }
    // A bitmap that is null or recycled goes straight to the launcher icon. An exception while
    // sharing the bitmap retries with the icon through WeixinShareCardCallback.
    if (shareBitmap != null && !shareBitmap.isRecycled()) {
      try {
        WeixinShareManager.getInstance().shareToTimeline(
            shareTitle, shareDesc, shareUrl, shareBitmap,
            new WeixinFriendShareCallback(this, grabType, shareCircle, card, activity));
      } catch (Exception e) {
        WeixinShareManager.getInstance().shareToTimeline(
            shareTitle, shareDesc, shareUrl, R.drawable.ic_launcher,
            new WeixinShareCardCallback(this, grabType, shareCircle, card, activity));
      }
    } else {
      WeixinShareManager.getInstance().shareToTimeline(
          shareTitle, shareDesc, shareUrl, R.drawable.ic_launcher,
          new WeixinShareCardCallback(this, grabType, shareCircle, card, activity));
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // messageBar is created in onCreate, which runs before onRestoreInstanceState, so this check
    // only matters if onCreate stopped early.
    if (messageBar != null) {
      messageBar.restoreState(savedInstanceState.getBundle(MESSAGE_BAR_STATE_KEY));
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (messageBar != null) {
      // Saved under the same key that onRestoreInstanceState reads. The message bar's state is
      // skipped if the bar was never created.
      outState.putBundle(MESSAGE_BAR_STATE_KEY, messageBar.saveState());
    }
  }
}
