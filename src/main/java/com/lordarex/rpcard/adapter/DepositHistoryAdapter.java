/*
 * Each row inflates martian_income_list_item once and keeps its views in a holder stored as the
 * view's tag, so recycled rows skip findViewById. getView fills the logo, the title (the deposit
 * type or 储蓄罐收入), the signed amount in yuan and a relative time. No method removes or replaces
 * entries, so the list only grows.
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
import com.lordarex.rpcard.response.HistoryDeposit;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The deposit (储蓄罐) rows of DepositHistoryFragment and MartianDepositActivity, built like
 * HistoryMoneyAdapter (amounts in fen). addItems and setItems both append each loaded page.
 */
public class DepositHistoryAdapter extends BaseAdapter {

	/**
	 * Views of one row, kept on the row view's tag.
	 */
	public class DepositHistoryViewHolder {
		ImageView logo;
		TextView title;
		TextView num;
		TextView time;
	}

	private Context context;
	/**
	 * Package-visible backing list; every entry in it is non-null.
	 */
	List<HistoryDeposit> historyList;

	public DepositHistoryAdapter(Context context) {
		this.context = context;
		historyList = new ArrayList<HistoryDeposit>();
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
		DepositHistoryViewHolder holder;
		if (convertView == null) {
			// Inflated with no parent, so the layout root's layout_* attributes are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.martian_income_list_item, null);
			holder = new DepositHistoryViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.martian_income_logo);
			holder.title = (TextView) convertView.findViewById(R.id.martian_income_title);
			holder.num = (TextView) convertView.findViewById(R.id.martian_income_num);
			holder.time = (TextView) convertView.findViewById(R.id.martian_income_time);
			convertView.setTag(holder);
		} else {
			holder = (DepositHistoryViewHolder) convertView.getTag();
		}

		HistoryDeposit history = (HistoryDeposit) getItem(position);
		if (history != null) {
			holder.logo.setImageResource(R.drawable.icon_person_money_item);
			// An empty type falls back to the default title.
			if (!StringUtils.isEmpty(history.getDepositType())) {
				holder.title.setText(history.getDepositType());
			} else {
				holder.title.setText("储蓄罐收入");
			}
			// Positive amounts show green with a "+", e.g. 1250 gives "+12.5"; zero or negative
			// use the theme color and no added sign, e.g. -50 gives "-0.5" and 0 gives "0".
			if (history.getDeposit() > 0) {
				holder.num.setTextColor(ContextCompat.getColor(context, R.color.material_green_600));
				holder.num.setText("+" + MoneyFormatter.formatMoney(history.getDeposit()));
			} else {
				holder.num.setTextColor(ContextCompat.getColor(context, R.color.martian_theme_alihb));
				holder.num.setText(MoneyFormatter.formatMoney(history.getDeposit()));
			}
			// formatTime gives 刚刚 under a minute, then minutes, then hours, then the date.
			holder.time.setText(MoneyFormatter.formatTime(history.getCreatedOn()));
		}
		return convertView;
	}

	/**
	 * Appends in order and skips null entries. Observers are not notified.
	 */
	public void addItems(List<HistoryDeposit> items) {
		if (items == null) {
			return;
		}
		for (HistoryDeposit item : items) {
			if (item != null) {
				historyList.add(item);
			}
		}
	}

	public void setItems(List<HistoryDeposit> items) {
		// Appends like addItems rather than replacing, so a refresh keeps the rows already shown.
		addItems(items);
	}
}
