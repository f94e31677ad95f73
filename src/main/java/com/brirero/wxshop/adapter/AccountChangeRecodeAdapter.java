/*
 * Turns each account-change record into a list row showing its time, its signed amount and a label
 * that says whether money was deducted or added. getView reuses a recycled row through the holder
 * kept in the view's tag, then fills all three text views from the item at the given position.
 */
package com.brirero.wxshop.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirero.baselib.view.listview.BaseLibAdapter;
import com.brirero.wxshop.R;
import com.brirero.wxshop.bean.withdraw.AccountChangeRecodeBean;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AccountChangeRecodeAdapter extends BaseLibAdapter<AccountChangeRecodeBean>{

	public AccountChangeRecodeAdapter(Activity activity ,List<AccountChangeRecodeBean> items) {
		super(activity, items);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextHolder holder ;
		if (convertView == null) {
			holder =new TextHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_account_change_record_item, parent,false);
			holder.firstText = (TextView)convertView.findViewById(R.id.fragment_account_change_item_one);
			holder.secondText = (TextView)convertView.findViewById(R.id.fragment_account_change_item_two);
			holder.thirdText = (TextView)convertView.findViewById(R.id.fragment_account_change_item_three);
			convertView.setTag(holder);
		}else{
			holder =(TextHolder)convertView.getTag();
		}
		AccountChangeRecodeBean bean = items.get(position);
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");    
		// The add time is read as milliseconds since the epoch and formatted in the device's
		// default time zone, down to the second.
		Date date=new Date(Long.valueOf(bean.getAddTime()));
		String strings="";
	    strings= sdr.format(date);
			holder.firstText.setText(""+strings);
			// The amount string is parsed as a decimal, so "-5.00" counts as negative and "0" does
			// not. Negatives get red text and are shown as they are, since they already carry the
			// minus sign. Zero and positives get black text with a "+" in front, so "12" is shown
			// as "+12". Each branch sets its own color, so a recycled row never keeps the other
			// branch's color.
			if((new BigDecimal(bean.getAmount())).doubleValue()<0.0d){
				holder.secondText.setTextColor(ContextCompat.getColor(context,R.color.red_d0373f));
				holder.secondText.setText(bean.getAmount());
				holder.thirdText.setText("金额扣除");
			}else{
				holder.thirdText.setText("金额充值");
				holder.secondText.setTextColor(Color.BLACK);
				holder.secondText.setText("+"+bean.getAmount());
			}
		return convertView;
	}

}
