/*
 * Feeds a list view with money-ranking rows: avatar, nickname, formatted money amount, number of
 * invitees and a rank number derived from the position. It reuses the same row layout and view ids
 * as the coin ranking, holding the views in a tag-stored holder, and entries can be appended after
 * construction.
 */
package com.lordarex.rpcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.maritan.util.StringUtil;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.R;
import com.lordarex.rpcard.response.MoneyDetail;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MoneyRankAdapter extends BaseAdapter {

  private Context context;

  /**
   * Selects the rank base in getView: 4 when set, 1 otherwise.
   */
  private boolean showRankOffset;

  /**
   * May be null, which the adapter reports as zero rows.
   */
  List<MoneyDetail> items;

  public MoneyRankAdapter(Context context, List<MoneyDetail> items, boolean offset) {
    this.context = context;
    this.items = items;
    this.showRankOffset = offset;
  }

  @Override
  public int getCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public Object getItem(int arg0) {
    return items == null ? null : items.get(arg0);
  }

  @Override
  public long getItemId(int arg0) {
    return arg0;
  }

  /**
   * Appends in place to the constructor's list, ignoring null, and sends no change notification,
   * so the caller must redraw.
   */
  public void addItems(List<MoneyDetail> as) {
    if (as != null) {
      items.addAll(as);
    }
  }

  public class MoneyRankHolder {
    CircleImageView header;
    TextView nickname;
    TextView money;
    TextView rank;
    TextView inviteeNum;
  }

  @Override
  public View getView(int position, View contentView, ViewGroup arg2) {
    MoneyRankHolder holder = null;
    if (contentView != null) {
      holder = (MoneyRankHolder) contentView.getTag();
    }
    // A recycled view whose tag is not a holder is reinflated like a missing view.
    if (contentView == null || holder == null) {
      LayoutInflater inflater = LayoutInflater.from(context);
      contentView = inflater.inflate(R.layout.martian_grab_rank_item, null);
      holder = new MoneyRankHolder();
      holder.header = (CircleImageView) contentView.findViewById(R.id.gb_header);
      holder.nickname = (TextView) contentView.findViewById(R.id.gb_nickname);
      // These ids are the same ones the coin ranking fills, here holding the money amount and the
      // invitee count.
      holder.money = (TextView) contentView.findViewById(R.id.gb_money);
      holder.rank = (TextView) contentView.findViewById(R.id.gb_rank);
      holder.inviteeNum = (TextView) contentView.findViewById(R.id.invitee_num);
      contentView.setTag(holder);
    }
    MoneyDetail md = (MoneyDetail) getItem(position);

    if (md == null) {
      return null;
    }

    ConfigSingleton.displayImage(md.getHeader(), holder.header,
        new int[]{R.drawable.ic_avatar, R.drawable.ic_avatar, R.drawable.ic_avatar});
    if (!StringUtil.isEmpty(md.getNickname())) {
      holder.nickname.setText(md.getNickname());
    } else {
      // An empty nickname clears the text the recycled view showed.
      holder.nickname.setText("");
    }

    holder.money.setText(MoneyFormatter.formatMoney(md.getMoney()) + "元");
    holder.inviteeNum.setText("徒弟数：" + md.getNumInvitees());

    // The first three ranks are shown elsewhere when the offset is set.
    if (showRankOffset) {
      // Example: position 2 shows rank 6 with the offset and rank 3 without.
      holder.rank.setText((position + 4) + "");
    } else {
      holder.rank.setText((position + 1) + "");
    }

    return contentView;
  }

}
