/*
 * The task travels as JSON: launch puts it in the extras, onSaveInstanceState writes the held copy
 * under the same key, and onCreate reads saved state first, then the intent, closing the screen
 * when neither gives a task. updateView draws the held task and picks the sub-task to start.
 * onStartClick routes to install, first entry or a repeat start, and startTask sets
 * subTaskStarted, which the next onResume turns into a finish request. finishTask shows the reward
 * in finishSubTask and calls onLoadData, which asks for the task again by its awid.
 */
package com.lordarex.hbnews.appwall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.appwall.adapter.SubTaskAdapter;
import com.lordarex.appwall.request.auth.MartianFinishNextSubTaskParams;
import com.lordarex.appwall.request.auth.MartianGetAppwallParams;
import com.lordarex.appwall.request.auth.MartianStartCurrentSubTaskParams;
import com.lordarex.appwall.response.MartianAppwallTask;
import com.lordarex.appwall.response.MartianFinishSubTask;
import com.lordarex.appwall.response.MartianSubTask;
import com.lordarex.hbnews.R;
import com.lordarex.hbnews.dialog.ShareHelper;
import com.lordarex.libcomm.utils.JsonHelper;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.activity.RetryLoadingActivity;
import com.lordarex.libmars.activity.WebViewActivity;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.rpauth.util.Dialogs;
import com.lordarex.rpauth.util.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * One app-wall task and its sub-tasks. The start button downloads the app when it is missing,
 * otherwise starts the current sub-task on the server and opens the app (or the task's web page).
 * Coming back to the screen afterwards finishes that sub-task; the task is then reloaded and the
 * reward shown.
 */
public class MartianAppwallTaskDetailActivity extends RetryLoadingActivity {

  public static final String EXTRA_TASK_JSON = "INTENT_APPWALL_TASK_JSON";

  MartianAppwallTask task;
  /** The current (EXECUTABLE) sub-task, the one the start button starts. */
  MartianSubTask startSubTask;
  MartianFinishSubTask finishSubTask;
  /** Set once a sub-task was started; the next return to the screen finishes it. */
  private boolean subTaskStarted = false;
  /** After the first start, later starts of the same sub-task skip the entry message. */
  private boolean entered = false;

  private ImageView iconView;
  private TextView titleText;
  private TextView descText;
  private TextView coinsText;
  private TextView moneyText;
  private TextView startButton;
  private ListView subTaskList;

  public static void launch(MartianActivity activity, MartianAppwallTask task) {
    Bundle params = new Bundle();
    params.putString(EXTRA_TASK_JSON, JsonHelper.getInstance().toJson(task));
    activity.startActivity(MartianAppwallTaskDetailActivity.class, params);
  }

  @Override
  protected void onSaveInstanceState(Bundle save) {
    super.onSaveInstanceState(save);
    // Saving the held task, not the launch extras, lets a recreated screen keep the statuses it
    // last had.
    if (task != null) {
      save.putString(EXTRA_TASK_JSON, JsonHelper.getInstance().toJson(task));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.martian_activity_appwall_task_detail);
    setBackable(true);
    String taskJson = savedInstanceState != null
        ? savedInstanceState.getString(EXTRA_TASK_JSON) : getStringExtra(EXTRA_TASK_JSON);
    if (!TextUtils.isEmpty(taskJson)) {
      task = JsonHelper.getInstance().fromJson(taskJson, MartianAppwallTask.class);
    }
    // Covers both a missing extra and JSON that parses to null; returning before the views are
    // bound keeps updateView from ever seeing a null task.
    if (task == null) {
      showToast("获取任务信息失败");
      finish();
      return;
    }
    iconView = (ImageView) findViewById(R.id.appwall_detail_icon);
    titleText = (TextView) findViewById(R.id.appwall_detail_title);
    descText = (TextView) findViewById(R.id.appwall_detail_desc);
    coinsText = (TextView) findViewById(R.id.appwall_detail_coins);
    moneyText = (TextView) findViewById(R.id.appwall_detail_money);
    startButton = (TextView) findViewById(R.id.appwall_detail_start);
    subTaskList = (ListView) findViewById(R.id.appwall_subtask_listview);
    // The passed-in task is drawn at once, before initLoading.
    updateView();
    initLoading();
  }

  @Override
  public void onLoadData() {
    DetailGetAppwallTask request = new DetailGetAppwallTask(this, this);
    ((MartianGetAppwallParams) request.getParams()).setAwid(task.getAwid());
    request.executeParallel();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Back from the app or web page: the started sub-task is done.
    if (subTaskStarted) {
      // Cleared before the request is sent, so a later onResume, for example after the reward
      // dialog closes, does not finish the same sub-task twice.
      subTaskStarted = false;
      DetailFinishSubTask request = new DetailFinishSubTask(this, this);
      ((MartianFinishNextSubTaskParams) request.getParams()).setAwid(task.getAwid());
      request.executeParallel();
    }
  }

  void updateView() {
    // With no app, the icon view keeps its layout image.
    if (task.getApp() != null) {
      ConfigSingleton.displayImage(task.getApp().getIconUrl(), iconView,
          new int[]{R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher});
    }
    titleText.setText(task.getTitle());
    descText.setText(task.getDesc());
    coinsText.setText("+" + MoneyFormatter.formatCoins(task.getCoins()) + "金币");
    // Zero money hides the line, but its text is still set.
    moneyText.setVisibility(task.getMoney() > 0 ? View.VISIBLE : View.GONE);
    moneyText.setText("+" + MoneyFormatter.formatMoney(task.getMoney()) + "元");

    // Reset first so that a reload with no EXECUTABLE sub-task leaves no stale target; null
    // sub-tasks give an empty list and no target.
    startSubTask = null;
    List<MartianSubTask> subTasks = new ArrayList<MartianSubTask>();
    if (task.getSubTasks() != null) {
      subTasks.addAll(task.getSubTasks());
    }
    for (MartianSubTask subTask : subTasks) {
      // The first match wins: statuses COMPLETED, EXECUTABLE, EXECUTABLE pick the second sub-task.
      if ("EXECUTABLE".equalsIgnoreCase(subTask.getStatus())) {
        startSubTask = subTask;
        break;
      }
    }
    subTaskList.setAdapter(new SubTaskAdapter(this, subTasks));
    // The task status, not a sub-task status, picks the label; only an open task uses entered to
    // choose between start and continue.
    if ("COMPLETED".equalsIgnoreCase(task.getStatus())) {
      startButton.setText("已完成");
    } else if ("INVALID".equalsIgnoreCase(task.getStatus())) {
      startButton.setText("任务无效");
    } else {
      startButton.setText(entered ? "继续任务" : "开始任务");
    }
  }

  public void onStartClick(View view) {
    if (startSubTask == null) {
      // One toast covers both cases, told apart by the task status.
      showToast("COMPLETED".equalsIgnoreCase(task.getStatus()) ? "任务已完成" : "暂无可执行的任务");
      return;
    }
    // An app task whose package is missing goes to the download flow first, and entered stays
    // unchanged.
    if (!task.getIsWebPage() && task.getApp() != null
        && !ShareHelper.isAppInstalled(this, task.getApp().getPackageName())) {
      ShareHelper.startTask(this, task, true, new DetailAppTaskListener(this));
      return;
    }
    // entered is set before posting, and both runnables run on the button's queue after this click
    // returns.
    if (entered) {
      startButton.post(new RetryTaskRunnable(this));
    } else {
      entered = true;
      startButton.post(new EnterTaskRunnable(this));
    }
  }

  /**
   * Tells the server the sub-task starts, then opens the task's web page or app.
   */
  void startTask(MartianSubTask subTask) {
    DetailStartSubTask request = new DetailStartSubTask(this, this);
    ((MartianStartCurrentSubTaskParams) request.getParams()).setAwid(task.getAwid());
    // Sent without waiting for the reply; the page or app opens at once.
    request.executeParallel();
    if (task.getIsWebPage()) {
      WebViewActivity.startWebViewActivity(this, task.getUrl(), false);
      subTaskStarted = true;
    } else if (ShareHelper.startApp(this, task.getApp().getPackageName())) {
      subTaskStarted = true;
    } else {
      // subTaskStarted stays false here, so returning to the screen sends no finish request.
      showToast("请先安装" + task.getApp().getName());
    }
  }

  /**
   * The finished sub-task's reward is shown and the task reloaded, showing the next step.
   */
  void finishTask() {
    if (finishSubTask != null) {
      // Cleared so that the next sub-task goes through the entry path and label again.
      entered = false;
      String reward = "+" + finishSubTask.getCoins() + "金币";
      if (finishSubTask.getMoney() > 0) {
        // With money above zero the money comes first; with money 0 and 20 coins the text is
        // "+20金币".
        reward = MoneyFormatter.formatMoney(finishSubTask.getMoney()) + "元 + " + finishSubTask.getCoins() + "金币";
      }
      Dialogs.showSuccessDialog(this, startButton, "任务完成", reward, "知道了",
          new DetailDialogListener(this));
    }
    // Runs with or without a reward, so the list and the start target follow the server.
    onLoadData();
  }
}
