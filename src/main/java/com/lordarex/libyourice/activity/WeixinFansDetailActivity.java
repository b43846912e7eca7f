/*
 * Detail screen for a single task, holding one g_2 that travels as JSON under intentKey. It takes
 * the g_2 from the saved state when there is one, and from the intent extras otherwise. It closes
 * at once unless both j() and k() are non-empty, then fills the views. The two click handlers copy
 * j() or k() to the clipboard and open a confirm dialog. The ID dialog triggers a claim through
 * WeixinFansClaimDialogListener; the key dialog checks that WeChat is installed through
 * WeixinFansOpenWechatListener.
 */
package com.lordarex.libyourice.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordarex.libcomm.utils.JsonHelper;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libmars.utils.DialogHelper;
import com.lordarex.libyourice.R;
import com.ta.utdid2.android.utils.StringUtils;

import ml.sd.ugt.c.a.g_2;

public class WeixinFansDetailActivity extends MartianActivity {

  /**
   * The same key is used for the launch extra and the saved state, so init reads both sources with
   * one key.
   */
  private static String intentKey = "intent_weixin_fans_object";

  private ImageView icon;
  private TextView titleView;
  private TextView descView;
  private TextView bonusView;

  private TextView idView;
  private TextView keyView;
  private TextView progressView;
  private TextView hintView;

  private TextView guideView;
  private TextView stepOneTitleView;
  private TextView stepOneDescView;

  private TextView stepTwoTitleView;
  private TextView stepTwoDescView;

  private LinearLayout guideLayout;

  g_2 fansInfo;

  /**
   * Serializes the task to a JSON string, so the detail screen gets its own copy rebuilt by
   * fromJson rather than the caller's instance.
   */
  public static void launch(MartianActivity activity, g_2 fans) {
    Bundle b = new Bundle();
    String json = JsonHelper.getInstance().toJson(fans);
    b.putString(intentKey, json);
    activity.startActivity(WeixinFansDetailActivity.class, b);
  }

  /**
   * Nothing is written when fansInfo is null. A later restore then finds no JSON and ends in the
   * failure toast.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (fansInfo != null) {
      String json = JsonHelper.getInstance().toJson(fansInfo);
      outState.putString(intentKey, json);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_weixin_fans_detail);
    init(savedInstanceState);
  }

  private void init(Bundle savedInstanceState) {
    setBackable(true);
    // When a saved bundle exists the intent extra is not read at all, so the saved state is the
    // only source after recreation.
    if (savedInstanceState != null) {
      String json = savedInstanceState.getString(intentKey);
      if (!TextUtils.isEmpty(json)) {
        fansInfo = JsonHelper.getInstance().fromJson(json, g_2.class);
      }
    } else {
      String json = getStringExtra(intentKey);
      if (!TextUtils.isEmpty(json)) {
        fansInfo = JsonHelper.getInstance().fromJson(json, g_2.class);
      }
    }
    // j() and k() must both be non-empty because they are shown and copied later. If either is
    // missing the screen shows a toast and finishes before any view is looked up.
    if (fansInfo == null || StringUtils.isEmpty(fansInfo.j())
        || StringUtils.isEmpty(fansInfo.k())) {
      showToast("获取信息失败");
      finish();
      return;
    }
    icon = (ImageView) findViewById(R.id.wf_detail_icon);
    titleView = (TextView) findViewById(R.id.wf_detail_title);
    descView = (TextView) findViewById(R.id.wf_detail_desc);
    bonusView = (TextView) findViewById(R.id.wf_detail_bonus);
    idView = (TextView) findViewById(R.id.wf_detail_id);
    keyView = (TextView) findViewById(R.id.wf_detail_key);
    progressView = (TextView) findViewById(R.id.wf_detail_process);
    hintView = (TextView) findViewById(R.id.wf_detail_hint);

    guideView = (TextView) findViewById(R.id.mf_guide);
    stepOneTitleView = (TextView) findViewById(R.id.mf_step_one_title);
    stepOneDescView = (TextView) findViewById(R.id.mf_step_one_desc);
    stepTwoTitleView = (TextView) findViewById(R.id.mf_step_two_title);
    stepTwoDescView = (TextView) findViewById(R.id.mf_step_two_desc);

    guideLayout = (LinearLayout) findViewById(R.id.wf_guide_view);

    // A value of 165 selects the mini-program wording for both steps, and any other value selects
    // the official-account wording.
    if (fansInfo.g() == 165) {
      stepOneTitleView.setText("步骤一 添加微信小程序");
      stepOneDescView.setText("点击虚拟框复制 去微信搜索并添加小程序");

      stepTwoTitleView.setText("步骤二 在小程序内回复以下兑奖码");
      stepTwoDescView.setText("点击虚拟框复制 去微信小程序回复该ID");
    } else {
      stepOneTitleView.setText("步骤一 添加微信公众号");
      stepOneDescView.setText("点击虚拟框复制 去微信添加公众号");

      stepTwoTitleView.setText("步骤二 在公众号内回复以下文字");
      stepTwoDescView.setText("点击虚拟框复制 去公众号回复该ID");
    }

    // m() is tested first, so a task where both m() and h() are true shows as in progress.
    if (fansInfo.m()) {
      progressView.setText("-进行中-");
    } else if (fansInfo.h()) {
      progressView.setText("-已完成-");
    } else {
      progressView.setText("-未开始-");
    }
    // The hint, the title and the description each fall back when the field is empty. The
    // description is hidden instead of being given default text.
    if (!StringUtils.isEmpty(fansInfo.l())) {
      hintView.setText(fansInfo.l());
    } else {
      hintView.setText("7天内不能取消关注");
    }
    if (!StringUtils.isEmpty(fansInfo.c())) {
      titleView.setText(fansInfo.c());
    } else {
      titleView.setText("微信加粉");
    }
    if (!StringUtils.isEmpty(fansInfo.f())) {
      descView.setVisibility(View.VISIBLE);
      descView.setText(fansInfo.f());
    } else {
      descView.setVisibility(View.GONE);
    }

    ConfigSingleton.displayImage(fansInfo.e(), icon, new int[] {R.drawable.ic_launcher,
        R.drawable.ic_launcher, R.drawable.ic_launcher});

    // The bonus shows only when it is positive. For example, d() of 20 shows "+20金币", while 0 or a
    // negative value hides the view.
    if (fansInfo.d() > 0) {
      bonusView.setTextColor(ContextCompat.getColor(this, R.color.material_orange_600));
      bonusView.setText("+" + fansInfo.d() + "金币");
    } else {
      bonusView.setVisibility(View.GONE);
    }

    idView.setText(fansInfo.j());
    keyView.setText(fansInfo.k());
  }

  /**
   * Takes a View, the form Android uses for click handlers declared in a layout.
   */
  public void onWexinIdClick(View v) {
    if (StringUtils.isEmpty(fansInfo.j())) {
      showToast("获取信息失败");
      return;
    }

    // HONEYCOMB (API 11) brought ClipData. Older devices use the text-only
    // android.text.ClipboardManager.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clip = ClipData.newPlainText("group", fansInfo.j());
      clipboard.setPrimaryClip(clip);
    } else {
      android.text.ClipboardManager clipboard =
          (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
      clipboard.setText(fansInfo.j());
    }
    showClaimDialog(fansInfo.j());
  }

  /**
   * Same as onWexinIdClick but copies k(), and leads to the open-WeChat dialog instead of the
   * claim dialog.
   */
  public void onWexinKeyClick(View v) {
    if (StringUtils.isEmpty(fansInfo.k())) {
      showToast("获取信息失败");
      return;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clip = ClipData.newPlainText("group", fansInfo.k());
      clipboard.setPrimaryClip(clip);
    } else {
      android.text.ClipboardManager clipboard =
          (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
      clipboard.setText(fansInfo.k());
    }
    showOpenWechatDialog(fansInfo.k());
  }

  /**
   * The message names the copied text. The listener starts the claim request.
   */
  public void showClaimDialog(String lookFor) {
    DialogHelper.createConfirmDialog(this, "已复制" + lookFor + "到剪贴板，是否领取该任务并进入微信？",
        new WeixinFansClaimDialogListener(this)).show();
  }

  public void showOpenWechatDialog(String key) {
    DialogHelper.createConfirmDialog(this, "已复制" + key + "到剪贴板，是否跳转到微信？",
        new WeixinFansOpenWechatListener(this))
        .show();
  }

}
