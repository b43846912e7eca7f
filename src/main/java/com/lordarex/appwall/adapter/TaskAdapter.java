/*
 * Backs a list view of app-wall tasks, where each row shows the app icon, title, a status label,
 * coin and money rewards and a description. getView reuses rows through a TaskViewHolder stored in
 * the view tag and inflates a new row when no view is given or its tag holds no holder. COMPLETED
 * and INVALID, matched ignoring case, get their own labels; every other status, null included,
 * reads as in progress. addTasks appends to the list passed to the constructor.
 */
package com.lordarex.appwall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.maritan.util.StringUtil;
import com.lordarex.appwall.R;
import com.lordarex.appwall.response.MartianAppwallTask;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.rpauth.util.MoneyFormatter;

import java.util.List;

public class TaskAdapter extends BaseAdapter {

  List<MartianAppwallTask> tasks;
  private Context context;

  public TaskAdapter(Context context, List<MartianAppwallTask> tasks) {
    this.context = context;
    this.tasks = tasks;
  }

  /**
   * Needs a non-null, mutable list from the constructor, and does not notify the view of the
   * change.
   */
  public void addTasks(List<MartianAppwallTask> tasks) {
    if (tasks != null) {
      this.tasks.addAll(tasks);
    }
  }


  @Override
  public int getCount() {
    return tasks == null ? 0 : tasks.size();
  }

  @Override
  public Object getItem(int i) {
    return tasks == null ? null : tasks.get(i);
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {
    TaskViewHolder holder = null;
    if (view != null) {
      holder = (TaskViewHolder) view.getTag();
    }
    if (view == null || holder == null) {
      LayoutInflater inflater = LayoutInflater.from(context);
      view = inflater.inflate(R.layout.martian_appwall_task_item, null);
      holder = new TaskViewHolder();
      holder.iconView = (ImageView) view.findViewById(R.id.gb_header);
      holder.nicknameText = (TextView) view.findViewById(R.id.gb_nickname);
      holder.coinsText = (TextView) view.findViewById(R.id.gb_coins);
      holder.moneyText =
          (TextView) view.findViewById(R.id.gb_money);
      holder.inviteeText = (TextView) view.findViewById(R.id.invitee_num);
      holder.statusText = (TextView) view.findViewById(R.id.appwall_status);

      view.setTag(holder);
    }

    MartianAppwallTask task = (MartianAppwallTask) getItem(i);
    if (task == null) {
      return null;
    }

    // With no app, the icon view is not updated here and keeps whatever it last showed.
    if (task.getApp() != null) {
      // ic_launcher fills all three placeholder slots of displayImage.
      ConfigSingleton.displayImage(
          task.getApp().getIconUrl(),
          holder.iconView,
          new int[]{
              R.drawable.ic_launcher,
              R.drawable.ic_launcher, R.drawable.ic_launcher
          });
    }
    if ("COMPLETED".equalsIgnoreCase(task.getStatus())) {
      holder.statusText.setText("已完成");
    } else if ("INVALID".equalsIgnoreCase(task.getStatus())) {
      holder.statusText.setText("任务无效");
    } else {
      holder.statusText.setText("进行中");
    }

    // An empty title clears the text so a reused row does not keep another task's title.
    if (!StringUtil.isEmpty(task.getTitle())) {
      holder.nicknameText.setText(task.getTitle());
    } else {
      holder.nicknameText.setText("");
    }
    // 0 coins hides the coins label; 150 coins shows "+", the amount formatted by MoneyFormatter,
    // and 金币.
    if (task.getCoins() > 0) {
      holder.coinsText.setVisibility(View.VISIBLE);
      holder.coinsText.setText("+" + MoneyFormatter.formatCoins(task.getCoins()) + "金币");
    } else {
      holder.coinsText.setVisibility(View.GONE);
    }

    if (task.getMoney() > 0) {
      holder.moneyText.setVisibility(View.VISIBLE);
      holder.moneyText.setText("+" + MoneyFormatter.formatMoney(task.getMoney()) + "元");
    } else {
      holder.moneyText.setVisibility(View.GONE);
    }

    // The description is set directly, without the empty check used for the title.
    holder.inviteeText.setText(task.getDesc());

    return view;
  }

  /**
   * Caches the row's icon and five TextViews so getView looks them up only when a row is inflated.
   */
  public class TaskViewHolder {

    ImageView iconView;
    TextView nicknameText;
    TextView coinsText;
    TextView moneyText;
    TextView inviteeText;
    TextView statusText;
  }
}
