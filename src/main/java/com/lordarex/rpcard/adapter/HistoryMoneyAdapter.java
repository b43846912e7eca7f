/*
 * Shows money-history entries in a list view, one row per HistoryMoney. The list starts empty and
 * grows only through addMoneyList, which appends non-null entries in order; getView reuses rows
 * through a holder kept in the view's tag and fills icon, title, signed amount and time.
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
import com.lordarex.rpcard.response.HistoryMoney;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryMoneyAdapter extends BaseAdapter {

	public class HistoryMoneyViewHolder {
		ImageView logo;
		TextView title;
		TextView num;
		TextView time;
	}
	
	private Context context;
	/**
	 * Never null after construction; getCount and getItem read it directly.
	 */
	List<HistoryMoney> historyList;

	public HistoryMoneyAdapter(Context context) {
		this.context = context;
		historyList = new ArrayList<HistoryMoney>();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 HistoryMoneyViewHolder m_holder;
		    
	      // A new row is inflated and its child views are looked up once; recycled rows take them
	      // from the tag instead.
	      if(convertView == null)
	      {
	        convertView = LayoutInflater.from(context)
	          .inflate(R.layout.martian_income_list_item, null);
	        m_holder = new HistoryMoneyViewHolder();
	        
	        m_holder.logo = (ImageView)convertView.findViewById(R.id.martian_income_logo);
	        m_holder.title = (TextView)convertView.findViewById(R.id.martian_income_title);
	        m_holder.num= (TextView)convertView.findViewById(R.id.martian_income_num);
	        m_holder.time = (TextView)convertView.findViewById(R.id.martian_income_time);
	        
	        convertView.setTag(m_holder);
	      }
	      else
	      {
	        m_holder = (HistoryMoneyViewHolder)convertView.getTag();
	      }
	      
	      HistoryMoney  history = (HistoryMoney)getItem(position);
	      
	      if(history != null){
	    	  m_holder.logo.setImageResource(R.drawable.icon_person_money_item);
	    	  
	    	  // A missing or empty type falls back to a fixed title.
	    	  if(!StringUtils.isEmpty(history.getMoneyType())){
	    		  m_holder.title.setText(history.getMoneyType());
	    	  }else{
	    		  m_holder.title.setText("金币兑换余额");
	    	  }
	    	  
	    	  // Positive amounts get green text and a "+" prefix; zero and negative amounts use
	    	  // the theme color with no prefix added.
	    	  if(history.getMoney() > 0){
	    		  m_holder.num.setTextColor(ContextCompat.getColor(context, R.color.material_green_600));
	    		  m_holder.num.setText("+"+MoneyFormatter.formatMoney(history.getMoney()));
	    	  }else{
	    		  m_holder.num.setTextColor(ContextCompat.getColor(context, R.color.martian_theme_alihb));
	    		  m_holder.num.setText(MoneyFormatter.formatMoney(history.getMoney()));
	    	  }
	    	  
	    	  // Any exception while formatting the time is swallowed, so the time view keeps
	    	  // whatever text it already held.
	    	  try{
	    			m_holder.time.setText(MoneyFormatter.formatTime(history.getCreatedOn()));
	    	  }catch(Exception e){}
	      }
	      
	      return convertView;
	}

	public void addMoneyList(List<HistoryMoney> moneys){
		// A null argument does nothing, and null entries inside it are skipped.
		if(moneys== null || historyList== null){
			return;
		}
		
		for(HistoryMoney moneyHis: moneys){
			if(moneyHis != null){
				historyList.add(moneyHis);
			}
		}
	}
	
}
