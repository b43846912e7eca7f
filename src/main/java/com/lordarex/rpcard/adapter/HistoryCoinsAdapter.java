/*
 * Each row inflates martian_income_list_item once and keeps its views in a holder stored as the
 * view's tag, so recycled rows skip findViewById. getView fills the gold logo, the title (the coin
 * type or 金币收入), the signed coin count and a relative time. setItems only appends, so the list
 * grows page by page.
 */
package com.lordarex.rpcard.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordarex.rpauth.util.MoneyFormatter;
import com.lordarex.rpcard.R;
import com.lordarex.rpcard.response.HistoryCoins;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The coin income rows of MartianCoinsIncomeActivity, built like HistoryMoneyAdapter. setItems
 * appends each loaded page.
 */
public class HistoryCoinsAdapter extends BaseAdapter {

	/**
	 * Views of one row, kept on the row view's tag.
	 */
	public class HistoryCoinsViewHolder {
		ImageView logo;
		TextView title;
		TextView num;
		TextView time;
	}

	private Context context;
	/**
	 * Package-visible backing list; every entry in it is non-null.
	 */
	List<HistoryCoins> historyList;

	public HistoryCoinsAdapter(Context context) {
		this.context = context;
		historyList = new ArrayList<HistoryCoins>();
	}

	@Override
	public int getCount() {
		return historyList.size();
	}

	@Override
	public Object getItem(int position) {
		return historyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids; appending leaves earlier rows' ids unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryCoinsViewHolder holder;
		if (convertView == null) {
			// Inflated with no parent, so the layout root's layout_* attributes are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.martian_income_list_item, null);
			holder = new HistoryCoinsViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.martian_income_logo);
			holder.title = (TextView) convertView.findViewById(R.id.martian_income_title);
			holder.num = (TextView) convertView.findViewById(R.id.martian_income_num);
			holder.time = (TextView) convertView.findViewById(R.id.martian_income_time);
			convertView.setTag(holder);
		} else {
			holder = (HistoryCoinsViewHolder) convertView.getTag();
		}

		HistoryCoins history = (HistoryCoins) getItem(position);
		if (history != null) {
			holder.logo.setImageResource(R.drawable.martian_icon_person_gold);
			// An empty type falls back to the default title.
			if (!StringUtils.isEmpty(history.getCtype())) {
				holder.title.setText(history.getCtype());
			} else {
				holder.title.setText("金币收入");
			}
			// Positive counts show green with a "+", e.g. 20 gives "+20"; zero or negative use the
			// theme color as is, e.g. -100 gives "-100".
			if (history.getCoins() > 0) {
				holder.num.setTextColor(ContextCompat.getColor(context, R.color.material_green_600));
				holder.num.setText("+" + history.getCoins());
			} else {
				holder.num.setTextColor(ContextCompat.getColor(context, R.color.martian_theme_alihb));
				// Concatenating with "" passes a String, so setText(int) never treats the count as
				// a resource id.
				holder.num.setText("" + history.getCoins());
			}
			holder.time.setText(MoneyFormatter.formatTime(history.getCreatedOn()));
		}
		return convertView;
	}

	/**
	 * Appends in order and skips null entries. Observers are not notified.
	 */
	public void setItems(List<HistoryCoins> items) {
		// A null page is ignored, leaving the list unchanged.
		if (items == null) {
			return;
		}
		for (HistoryCoins item : items) {
			if (item != null) {
				historyList.add(item);
			}
		}
	}
}
