/*
 * Feeds a list view with invitee rows showing avatar, nickname and raw coin count. Views are
 * reused through a holder stored in the tag, and entries can be appended to the backing list after
 * construction.
 */
package com.lordarex.rpcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.rpcard.R;
import com.lordarex.rpcard.response.RCInvitee;
import com.ta.utdid2.android.utils.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class InviteeCoinsAdapter extends BaseAdapter {

  private Context context;

  /**
   * May be null, which the adapter reports as an empty list.
   */
  List<RCInvitee> invitees;

  public InviteeCoinsAdapter(Context context, List<RCInvitee> invitees) {
    this.context = context;
    this.invitees = invitees;
  }

  @Override
  public int getCount() {
    return invitees == null ? 0 : invitees.size();
  }

  @Override
  public Object getItem(int arg0) {
    return invitees == null ? null : invitees.get(arg0);
  }

  @Override
  public long getItemId(int arg0) {
    return arg0;
  }

  /**
   * Appends in place to the list passed to the constructor and ignores null; no change
   * notification is sent, so the caller must trigger a redraw.
   */
  public void addItems(List<RCInvitee> as) {
    if (as != null) {
      invitees.addAll(as);
    }
  }

  public class InviteeCoinsHolder {
    CircleImageView header;
    TextView nickname;
    TextView coins;
  }

  @Override
  public View getView(int position, View contentView, ViewGroup arg2) {
    InviteeCoinsHolder holder = null;
    if (contentView != null) {
      holder = (InviteeCoinsHolder) contentView.getTag();
    }
    // A recycled view without a holder tag is discarded and a new row is inflated.
    if (contentView == null || holder == null) {
      LayoutInflater inflater = LayoutInflater.from(context);
      // Inflated with no parent, so the root layout parameters in the row XML are not applied.
      contentView = inflater.inflate(R.layout.martian_invitee_coins_rank_item, null);
      holder = new InviteeCoinsHolder();
      holder.header = (CircleImageView) contentView.findViewById(R.id.rd_invitee_header);
      holder.nickname = (TextView) contentView.findViewById(R.id.rd_invitee_nickname);
      holder.coins = (TextView) contentView.findViewById(R.id.rd_invitee_coins);
      contentView.setTag(holder);
    }
    RCInvitee cd = (RCInvitee) getItem(position);

    if (cd == null) {
      return null;
    }

    ConfigSingleton.displayImage(cd.getHeader(), holder.header,
        new int[]{R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher});
    if (!StringUtils.isEmpty(cd.getNickname())) {
      holder.nickname.setText(cd.getNickname());
    } else {
      // An empty nickname clears the text the recycled view showed.
      holder.nickname.setText("");
    }

    // The coin count is shown unformatted, unlike the two ranking adapters.
    holder.coins.setText(cd.getCoins() + "");

    return contentView;
  }

}
