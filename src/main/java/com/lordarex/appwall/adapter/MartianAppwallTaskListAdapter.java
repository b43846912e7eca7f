/*
 * Binds appwall tasks to list rows, each showing the app icon, a status label, the title, coin and
 * money rewards and a description. The list is held by reference, so addAll appends to it in place
 * and the caller must call notifyDataSetChanged afterwards. getView reuses rows through a
 * ViewHolder kept as the view tag.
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

public class MartianAppwallTaskListAdapter extends BaseAdapter {

	/**
	 * Kept as passed, not copied; when null, getCount reports zero and getItem returns null.
	 */
	List<MartianAppwallTask> appwallTasks;
	private Context context;

	public MartianAppwallTaskListAdapter(Context context,List<MartianAppwallTask> appwallTasks) {
		this.context = context;
		this.appwallTasks = appwallTasks;
	}

	@Override
	public int getCount() {
		return appwallTasks == null ? 0 : appwallTasks.size();
	}

	@Override
	public Object getItem(int position) {
		return appwallTasks == null ? null : appwallTasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes if items are added before it.
		return position;
	}

	/**
	 * Appends to the current backing list and ignores a null argument; it does not notify
	 * observers itself.
	 */
	public void addAll(List<MartianAppwallTask> martianAppwallTasks) {
		if(martianAppwallTasks!=null){
			appwallTasks.addAll(martianAppwallTasks);
		}
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View vi = convertView;

		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled view with no ViewHolder tag is handled like no view at all, so a fresh row is
		// inflated and tagged.
		if (convertView == null || holder == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			vi = inflater.inflate(R.layout.martian_appwall_task_item, null);
			holder = new ViewHolder();
			holder.gb_header = (ImageView) vi.findViewById(R.id.gb_header);
			holder.gb_nickname = (TextView) vi.findViewById(R.id.gb_nickname);
			holder.gb_coins = (TextView) vi.findViewById(R.id.gb_coins);
			holder.gb_money = (TextView) vi.findViewById(R.id.gb_money);
			holder.invitee_num = (TextView) vi.findViewById(R.id.invitee_num);
			holder.appwall_status = (TextView) vi.findViewById(R.id.appwall_status);
			vi.setTag(holder);
		}
		MartianAppwallTask appwallTask = (MartianAppwallTask) getItem(position);
		if(appwallTask==null){
			vi = null;
		}else{
			if(appwallTask.getApp()!=null){
				ConfigSingleton.displayImage(appwallTask.getApp().getIconUrl(), holder.gb_header,new int[]{R.drawable.ic_launcher,R.drawable.ic_launcher,R.drawable.ic_launcher});
			}
			// Compared ignoring case; any other status, null included, falls through to the
			// in-progress label.
			if("COMPLETED".equalsIgnoreCase(appwallTask.getStatus())){
				holder.appwall_status.setText("已完成");
			}else if("INVALID".equalsIgnoreCase(appwallTask.getStatus())){
				holder.appwall_status.setText("任务无效");
			}else{
				holder.appwall_status.setText("进行中");
			}
			if(!StringUtil.isNull(appwallTask.getTitle())){
				holder.gb_nickname.setText(appwallTask.getTitle());
			}else{
				holder.gb_nickname.setText("");
			}
			// A reward of zero or less hides its line; for example, 50 coins shows "+", the
			// formatted 50 and the coin suffix.
			if(appwallTask.getCoins() > 0){
				holder.gb_coins.setVisibility(View.VISIBLE);
				holder.gb_coins.setText("+"+MoneyFormatter.formatCoins(appwallTask.getCoins())+"金币");
			}else{
				holder.gb_coins.setVisibility(View.GONE);
			}
			if(appwallTask.getMoney() > 0){
				holder.gb_money.setVisibility(View.VISIBLE);
				holder.gb_money.setText("+"+MoneyFormatter.formatMoney(appwallTask.getMoney())+"元");
			}else{
				holder.gb_money.setVisibility(View.GONE);
			}
			holder.invitee_num.setText(appwallTask.getDesc());
		}

		return vi;
	}

	/**
	 * Holds the child views found once per inflated row, so rebinding a reused row skips the
	 * findViewById lookups.
	 */
	public class ViewHolder {
		ImageView gb_header;
		TextView gb_nickname;
		TextView appwall_status;
		TextView gb_coins;
		TextView gb_money;
		TextView invitee_num;
	}
}
