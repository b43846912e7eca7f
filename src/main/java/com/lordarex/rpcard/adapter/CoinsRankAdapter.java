/*
 * Feeds a list view with coin-ranking rows: each row shows an avatar, nickname, formatted coin
 * total, invitee bonus and a rank number derived from the row position. Rows are reused through a
 * holder kept in the view's tag, and more entries can be appended to the backing list after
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
import com.lordarex.rpcard.response.CoinsDetail;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CoinsRankAdapter extends BaseAdapter {

  private Context context;

  /**
   * Chooses the rank base used in getView: 4 when set, 1 otherwise.
   */
  private boolean showRankOffset;

  /**
   * Backing list; when null the adapter reports no rows.
   */
  List<CoinsDetail> items;

  public CoinsRankAdapter(Context context, List<CoinsDetail> items, boolean offset) {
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
   * Appends in place to the list given to the constructor and ignores a null argument; no change
   * notification is sent, so the caller must trigger a redraw.
   */
  public void addItems(List<CoinsDetail> as) {
    if (as != null) {
      items.addAll(as);
    }
  }

  public class CoinsRankHolder {
    CircleImageView header;
    TextView nickname;
    TextView coins;
    TextView rank;
    TextView inviteeBonus;
  }

  @Override
  public View getView(int position, View contentView, ViewGroup arg2) {
    CoinsRankHolder holder = null;
    if (contentView != null) {
      holder = (CoinsRankHolder) contentView.getTag();
    }
    // A recycled view whose tag is not a holder is treated like a missing view and a new row is
    // inflated.
    if (contentView == null || holder == null) {
      LayoutInflater inflater = LayoutInflater.from(context);
      contentView = inflater.inflate(R.layout.martian_grab_rank_item, null);
      holder = new CoinsRankHolder();
      holder.header = (CircleImageView) contentView.findViewById(R.id.gb_header);
      holder.nickname = (TextView) contentView.findViewById(R.id.gb_nickname);
      holder.coins = (TextView) contentView.findViewById(R.id.gb_money);
      holder.rank = (TextView) contentView.findViewById(R.id.gb_rank);
      holder.inviteeBonus = (TextView) contentView.findViewById(R.id.invitee_num);
      contentView.setTag(holder);
    }
    CoinsDetail cd = (CoinsDetail) getItem(position);

    if (cd == null) {
      return null;
    }

    ConfigSingleton.displayImage(cd.getHeader(), holder.header,
        new int[]{R.drawable.ic_avatar, R.drawable.ic_avatar, R.drawable.ic_avatar});
    if (!StringUtil.isEmpty(cd.getNickname())) {
      holder.nickname.setText(cd.getNickname());
    } else {
      // An empty nickname clears the text the recycled view showed.
      holder.nickname.setText("");
    }

    // Coin amounts go through the shared coin formatter before the unit suffix is added.
    holder.coins.setText(MoneyFormatter.formatCoins(cd.getCoins()) + "金币");
    holder.inviteeBonus.setText("徒弟收益"
        + MoneyFormatter.formatCoins(cd.getInviteeBonusCoins()) + "金币");

    // The first three ranks are shown elsewhere when the offset is set.
    if (showRankOffset) {
      // Example: position 0 shows rank 4 with the offset and rank 1 without.
      holder.rank.setText((position + 4) + "");
    } else {
      holder.rank.setText((position + 1) + "");
    }

    return contentView;
  }

}
