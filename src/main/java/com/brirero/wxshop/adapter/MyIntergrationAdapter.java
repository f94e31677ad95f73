/*
 * Builds rows for the points history list. Each row shows an order code, a date and a time taken
 * from one timestamp, a signed points change, and the change type's name. The change type decides
 * whether an arrow or a divider appears and how much right padding the name gets. Every branch
 * resets all the properties it touches, so recycled rows do not keep earlier state.
 */
package com.brirero.wxshop.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirero.baselib.view.listview.BaseLibAdapter;
import com.brirero.wxshop.R;
import com.brirero.wxshop.bean.withdraw.MyIntergrationListResultBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 我的积分页面适配器
 * 
 */
public class MyIntergrationAdapter extends BaseLibAdapter<MyIntergrationListResultBean>{

	public MyIntergrationAdapter(Activity activity ,ArrayList<MyIntergrationListResultBean> items) {
		super(activity, items);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyIntergrationViewHolder holder ;
		if (convertView == null) {
			holder =new MyIntergrationViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_my_intergration_item, parent,
					false);
			holder.orderCodeText = (TextView)convertView.findViewById(R.id.fragment_my_intergration_item_orderCode);
			holder.dateText = (TextView)convertView.findViewById(R.id.fragment_my_intergration_item_date);
			holder.changeText = (TextView)convertView.findViewById(R.id.fragment_my_intergration_item_change);
			holder.arrowImage = (ImageView)convertView.findViewById(R.id.fragment_my_intergration_item_image_iv);
			holder.changeTypeText = (TextView)convertView.findViewById(R.id.fragment_my_intergration_item_changeType);
			holder.timeText = (TextView)convertView.findViewById(R.id.fragment_my_intergration_item_time);
			holder.dividerView = (View)convertView.findViewById(R.id.fragment_my_intergration_item_divider);
			convertView.setTag(holder);
		}else{
			holder =(MyIntergrationViewHolder)convertView.getTag();
		}
		MyIntergrationListResultBean bean = items.get(position);
		holder.orderCodeText.setText("订单号："+bean.getOrderCode());
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");    
		// One timestamp, read as epoch milliseconds, feeds two fields: the date is formatted here
		// and the time below, both in the default time zone.
		Date date=new Date(Long.valueOf(bean.getAddTime()));
		String strings="";
	    strings= sdr.format(date);
		holder.dateText.setText(""+strings);
		SimpleDateFormat sdr1 = new SimpleDateFormat("HH:mm:ss");    
		holder.timeText.setText(""+sdr1.format(date));
		// The sign is decided by whether the change string contains "-" anywhere. Such values stay
		// black and unchanged, so "-15" stays "-15". All others turn orange with "+" added, so
		// "20" becomes "+20".
		if(bean.getChange().contains("-")){
			holder.changeText.setTextColor(Color.parseColor("#000000")); 
			holder.changeText.setText(""+bean.getChange());
		}else{
			holder.changeText.setTextColor(Color.parseColor("#FF4802")); 
			holder.changeText.setText("+"+bean.getChange());
		}
		// Types "1" and "2" show the arrow and make the divider INVISIBLE, so it still takes its
		// space, with 26px of right padding. Other types remove the arrow entirely with GONE, show
		// the divider, and use 3px of padding.
		if("1".equals(bean.getChangeType())||"2".equals(bean.getChangeType())){
			holder.arrowImage.setVisibility(View.VISIBLE);
			holder.dividerView.setVisibility(View.INVISIBLE);
			holder.changeTypeText.setPadding(0, 0, 26, 0);
		}else{
			holder.arrowImage.setVisibility(View.GONE);
			holder.dividerView.setVisibility(View.VISIBLE);
			holder.changeTypeText.setPadding(0, 0, 3, 0);
		}
		holder.changeTypeText.setText(bean.getChangeTypeName());
		// setTextSize with a single float uses scaled pixels, so this is 12sp. It is applied again
		// on every bind.
		holder.changeTypeText.setTextSize(12);
		return convertView;
	}

	final class MyIntergrationViewHolder {
		TextView orderCodeText;
		TextView dateText;
		TextView changeText;
		TextView changeTypeText;
		TextView timeText;
		ImageView arrowImage;
		View dividerView;
	}
}
