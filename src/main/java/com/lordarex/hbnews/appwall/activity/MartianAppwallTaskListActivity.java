/*
 * Shows a paged list of appwall tasks with a clickable footer that loads more. onCreate reads an
 * optional task passed as JSON and opens its detail screen at once, builds the list and footer,
 * then calls initLoading. onLoadData and reloadTasks both lead to loadTasks, which starts a
 * TaskListLoadTask for the current page. That task's callbacks update the shared fields page,
 * allLoaded, isLoading and adapter, and updateFooter derives the footer's text and visibility from
 * allLoaded and adapter.
 */
package com.lordarex.hbnews.appwall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lordarex.appwall.adapter.TaskAdapter;
import com.lordarex.appwall.request.auth.MartianGetAppwallListParams;
import com.lordarex.appwall.response.MartianAppwallTask;
import com.lordarex.appwall.task.auth.AuthAppwallListTask;
import com.lordarex.appwall.ui.AppwallListFragment;
import com.lordarex.hbnews.R;
import com.lordarex.libcomm.utils.JsonHelper;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.activity.RetryLoadingActivity;

public class MartianAppwallTaskListActivity extends RetryLoadingActivity {

  public static final String EXTRA_TASK_LIST_JSON = "INTENT_APPWALL_TASK_LIST_JSON";

  private AppwallListFragment loader;
  TaskAdapter adapter;
  ListView listView;
  private TextView footerText;
  int page = 0;
  boolean allLoaded = false;
  boolean isLoading = false;
  private MartianAppwallTask task;

  /**
   * The task travels as JSON under EXTRA_TASK_LIST_JSON, the same key that onCreate and
   * onSaveInstanceState use.
   */
  public static void launch(MartianActivity activity, MartianAppwallTask taskList) {
    Bundle params = new Bundle();
    params.putString(EXTRA_TASK_LIST_JSON, JsonHelper.getInstance().toJson(taskList));
    activity.startActivity(MartianAppwallTaskListActivity.class, params);
  }

  @Override
  protected void onSaveInstanceState(Bundle save) {
    super.onSaveInstanceState(save);
    // A task is saved only when one is present; on restore, an absent or empty string leaves task
    // null.
    if (task != null) {
      save.putString(EXTRA_TASK_LIST_JSON, JsonHelper.getInstance().toJson(task));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.martian_activity_withdraw_order_list);
    this.setBackable(true);
    // When saved state exists, the launch extra is not read at all, so a recreated activity uses
    // only the JSON it saved.
    if (savedInstanceState != null) {
      String taskJson = savedInstanceState.getString(EXTRA_TASK_LIST_JSON);
      if (!TextUtils.isEmpty(taskJson)) {
        task = JsonHelper.getInstance().fromJson(taskJson, MartianAppwallTask.class);
      }
    } else {
      String taskJson = this.getStringExtra(EXTRA_TASK_LIST_JSON);
      if (!TextUtils.isEmpty(taskJson)) {
        task = JsonHelper.getInstance().fromJson(taskJson, MartianAppwallTask.class);
      }
    }
    // When a task was supplied, its detail screen opens on top of the list before the list is
    // built.
    if (task != null) {
      MartianAppwallTaskDetailActivity.launch(this, task);
    }
    listView = (ListView) findViewById(R.id.appwall_listview);

    View moreView = getLayoutInflater().inflate(R.layout.martian_list_footer_view, null);
    moreView.setOnClickListener(new FooterClickListener(this));
    footerText = (TextView) moreView.findViewById(R.id.tv_footer_text);
    listView.addFooterView(moreView);
    // The first page loads once the list and its footer exist.
    this.initLoading();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The item listener is attached only while no adapter exists, which is before the first page
    // arrives.
    if (adapter == null) {
      listView.setOnItemClickListener(new TaskItemClickListener(this));
    }
  }

  @Override
  public void onLoadData() {
    // Clearing allLoaded lets a retry after an empty or failed page fetch again; page is not
    // reset, so loading resumes at the first page not yet received.
    allLoaded = false;
    footerText.setText("努力加载中...");
    loadTasks();
  }

  public void reloadTasks() {
    // isLoading is set by the load task's showLoading hook, so a footer tap during a request is
    // dropped instead of starting a second request for the same page.
    if (isLoading) {
      return;
    }
    footerText.setText("努力加载中...");
    loadTasks();
  }

  private void loadTasks() {
    // Once allLoaded is true no request is made, and the footer only shows the final state.
    if (allLoaded) {
      updateFooter();
      return;
    }
    // page advances only in TaskListLoadTask after a non-empty page, so a failed request retries
    // the same page number.
    AuthAppwallListTask task = new TaskListLoadTask(this, this);
    ((MartianGetAppwallListParams) task.getParams()).setPage(page);
    task.executeParallel();
  }

  public void updateFooter() {
    if (!allLoaded) {
      footerText.setText("点击加载更多");
    } else {
      footerText.setText("已全部加载");
    }
    // The footer text is hidden only when everything is loaded and no adapter exists, meaning the
    // first page came back empty; after any page with tasks it stays visible as "已全部加载".
    if (allLoaded && adapter == null) {
      footerText.setVisibility(View.GONE);
    } else {
      footerText.setVisibility(View.VISIBLE);
    }
  }
}
