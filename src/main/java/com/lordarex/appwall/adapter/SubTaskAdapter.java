/*
 * Backs a list view of sub-tasks, where each row shows a status badge, the task text, and coin and
 * money rewards. getView reuses rows through a SubTaskViewHolder kept in the view tag and fills
 * each row by status. COMPLETED shows a finished badge with no number, EXECUTABLE shows the
 * 1-based position and puts a red bold in-progress marker before the text, and any other status
 * shows the position on a to-do badge. addSubTasks appends to the same list the adapter was built
 * with.
 */
package com.lordarex.appwall.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordarex.appwall.R;
import com.lordarex.appwall.response.MartianSubTask;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.List;

public class SubTaskAdapter extends BaseAdapter {

  List<MartianSubTask> subTasks;
  private Context context;

  public SubTaskAdapter(Context context, List<MartianSubTask> subTasks) {
    this.context = context;
    this.subTasks = subTasks;
  }

  /**
   * Appends to the list given to the constructor, so that list must be non-null and mutable. This
   * does not call notifyDataSetChanged, so the list view refreshes only when the caller does.
   */
  public void addSubTasks(List<MartianSubTask> subTasks) {
    if (subTasks != null) {
      this.subTasks.addAll(subTasks);
    }
  }


  @Override
  public int getCount() {
    return subTasks == null ? 0 : subTasks.size();
  }

  @Override
  public Object getItem(int i) {
    return subTasks == null ? null : subTasks.get(i);
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {
    SubTaskViewHolder holder = null;
    if (view != null) {
      holder = (SubTaskViewHolder) view.getTag();
    }
    // A recycled view without a holder tag is inflated afresh, as if no view had been given.
    if (view == null || holder == null) {
      LayoutInflater inflater = LayoutInflater.from(context);
      view = inflater.inflate(R.layout.martian_appwall_subtask_item, null);
      holder = new SubTaskViewHolder();
      holder.idText = (TextView) view.findViewById(R.id.subtask_id);
      holder.descText = (TextView) view.findViewById(R.id.subtask_desc);
      holder.coinsText = (TextView) view.findViewById(R.id.subtask_coins);
      holder.moneyText =
          (TextView) view.findViewById(R.id.subtask_money);
      view.setTag(holder);
    }

    MartianSubTask task = (MartianSubTask) getItem(i);
    if (task == null) {
      return null;
    }

    // The text is cleared when empty because a recycled row may still show the previous task's
    // text.
    if (!StringUtils.isEmpty(task.getContent())) {
      holder.descText.setText(task.getContent());
    } else {
      holder.descText.setText("");
    }

    // Status matching ignores case, and a null status falls through to the to-do branch.
    if ("COMPLETED".equalsIgnoreCase(task.getStatus())) {
      holder.idText.setBackgroundResource(R.drawable.ic_task_finish);
      holder.idText.setTextColor(ContextCompat.getColor(context, R.color.white));
      holder.idText.setText("");
    } else if ("EXECUTABLE".equalsIgnoreCase(task.getStatus())) {
      holder.idText.setBackgroundResource(R.drawable.ic_task_doing);
      holder.idText.setTextColor(ContextCompat.getColor(context, R.color.white));
      // The third row (i = 2) shows 3.
      holder.idText.setText("" + (i + 1));
      if (!StringUtils.isEmpty(task.getContent())) {
        // The marker is HTML read by Html.fromHtml, so the content is read as HTML too.
        holder.descText.setText(Html.fromHtml(markExecuting(task.getContent())));
      }
    } else {
      holder.idText.setBackgroundResource(R.drawable.ic_task_todo);
      holder.idText.setTextColor(ContextCompat.getColor(context, R.color.theme_light_red));
      holder.idText.setText("" + (i + 1));
    }


    // A reward of 0 or less hides its label; labels are shown again here because a recycled row
    // may have hidden them.
    if (task.getCoins() > 0) {
      holder.coinsText.setVisibility(View.VISIBLE);
      holder.coinsText.setText("+" + MoneyFormatter.formatCoins(task.getCoins()) + "金币");
    } else {
      holder.coinsText.setVisibility(View.GONE);
    }

    if (task.getMoney() > 0) {
      holder.moneyText.setVisibility(View.VISIBLE);
      holder.moneyText.setText(
          "+" + MoneyFormatter.formatMoney(task.getMoney()) + "元");
    } else {
      holder.moneyText.setVisibility(View.GONE);
    }

    return view;
  }

  /**
   * Puts a red, bold "[进行中]" tag before the content as an HTML string.
   */
  public String markExecuting(String content) {
    return "<font color='red'><b>" + "[进行中]" + "</b></font>" + content;
  }

  /**
   * Caches the four row TextViews so getView looks them up only when a row is inflated.
   */
  public class SubTaskViewHolder {

    TextView idText;
    TextView descText;
    TextView coinsText;
    TextView moneyText;
  }
}
