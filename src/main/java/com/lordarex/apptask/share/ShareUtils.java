package com.lordarex.apptask.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordarex.apptask.R;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libqq.QQAPIInstance;
import com.maritan.libweixin.WeixinShareManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares to WeChat (friend chat or moments) and QQ (friend or Qzone) through the SDK wrappers,
 * logs share events, and shows the share popup whose buttons are the Share*Listener classes.
 */
public class ShareUtils {

  /** Told after a share was handed to the SDK. */
  public interface ShareCallback {
    void onShared();
  }

  /** Outcome of a QQ / Qzone share: onSuccess, onCancel, onError(code, message). */
  public interface ShareResultListener extends QQAPIInstance.QQShareListener {
  }

  private static final QQAPIInstance.QQShareListener NO_RESULT = new QQAPIInstance.QQShareListener() {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(int errCode, String msg) {
    }
  };

  public static void logShareEvent(Context context, String event) {
    AppTaskTracker.trackEvent(context, "share", event);
  }

  /** A link to a WeChat friend chat, with the app icon as thumbnail. */
  public static void shareToWeixin(Activity activity, String title, String content, String url) {
    WeixinShareManager.getInstance().shareToSession(title, content, url,
        activity.getApplicationInfo().icon, null);
  }

  /** A link to WeChat moments (朋友圈), with the app icon as thumbnail. */
  public static void shareToFriends(Activity activity, String title, String content, String url) {
    WeixinShareManager.getInstance().shareToTimeline(title, content, url,
        activity.getApplicationInfo().icon, null);
  }

  public static void shareToQqFriends(Activity activity, String title, String content, String url,
      String imageUrl) {
    QQAPIInstance.getInstance().startQQShare(activity, title, content, url, imageUrl, NO_RESULT);
  }

  public static void shareToQqCircle(Activity activity, String title, String content, String url,
      String imageUrl) {
    QQAPIInstance.getInstance().startQzoneShare(activity, title, content, url,
        imageList(imageUrl), NO_RESULT);
  }

  /** A link to a QQ friend; the listener hears the outcome. */
  public static void shareToQQ(Activity activity, String imageUrl, String title, String desc,
      String url, ShareResultListener listener) {
    QQAPIInstance.getInstance().startQQShare(activity, title, desc, url, imageUrl, listener);
  }

  /** A link to Qzone; the listener hears the outcome. */
  public static void shareToQzone(Activity activity, String imageUrl, String title, String desc,
      String url, ShareResultListener listener) {
    QQAPIInstance.getInstance().startQzoneShare(activity, title, desc, url, imageList(imageUrl),
        listener);
  }

  /** Saved image files with a text, to WeChat moments. */
  public static void shareImagesToWeixin(Activity activity, String text, List<String> imagePaths) {
    WeixinShareManager.getInstance().shareImages(activity, text, imagePaths);
  }

  /**
   * A popup at the bottom of the screen with the WeChat friend / moments and QQ friend / Qzone
   * buttons, each sharing title, content, url (and imageUrl for QQ).
   */
  public static void showSharePopup(MartianActivity activity, View anchor, String title,
      String content, String imageUrl, String url) {
    View view = activity.getLayoutInflater().inflate(R.layout.apptask_share_popup, null);
    PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true);
    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    popupWindow.setOutsideTouchable(true);
    popupWindow.setOnDismissListener(new PopupDismissLogListener());
    ((TextView) view.findViewById(R.id.apptask_share_title)).setText(title);
    view.findViewById(R.id.apptask_share_weixin).setOnClickListener(
        new ShareWeixinDirectListener(popupWindow, activity, title, content, url));
    view.findViewById(R.id.apptask_share_friends).setOnClickListener(
        new ShareFriendsDirectListener(popupWindow, activity, title, content, url));
    view.findViewById(R.id.apptask_share_qq_friends).setOnClickListener(
        new ShareQqFriendsDirectListener(popupWindow, activity, title, content, url, imageUrl));
    view.findViewById(R.id.apptask_share_qq_circle).setOnClickListener(
        new ShareQqCircleDirectListener(popupWindow, activity, title, content, url, imageUrl));
    popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
  }

  private static ArrayList<String> imageList(String imageUrl) {
    ArrayList<String> images = new ArrayList<String>();
    if (imageUrl != null && imageUrl.length() > 0) {
      images.add(imageUrl);
    }
    return images;
  }
}
