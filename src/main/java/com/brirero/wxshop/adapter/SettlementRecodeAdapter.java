/*
 * Renders settlement records as rows of date, amount and send state for a ListView, reusing row
 * views through a holder kept on each view's tag. Timestamps become yyyy-MM-dd dates, amounts are
 * cut to at most two decimals, and a send-state code picks both the label and its color.
 */
package com.brirero.wxshop.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirero.baselib.view.listview.BaseLibAdapter;
import com.brirero.wxshop.R;
import com.brirero.wxshop.bean.activation.SettlementRecodeListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * description: 结算记录加载的ListView的适配器
 * 
 */
public class SettlementRecodeAdapter extends BaseLibAdapter<SettlementRecodeListBean> {

	public SettlementRecodeAdapter(Activity context, List<SettlementRecodeListBean> mList) {

		super(context, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SettlementRecodeViewHolder holder;

		if (convertView == null) {

			holder = new SettlementRecodeViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.settlement_item, parent, false);

			holder.dateText = (TextView) convertView.findViewById(R.id.settlement_date);
			holder.amountText = (TextView) convertView.findViewById(R.id.settlement_amount);
			holder.stateText = (TextView) convertView.findViewById(R.id.settlement_state);

			convertView.setTag(holder);
		} else {
			holder = (SettlementRecodeViewHolder) convertView.getTag();
		}
		SettlementRecodeListBean bean = items.get(position);

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// addTime must be a numeric string of epoch milliseconds; Long.valueOf throws
		// NumberFormatException otherwise, and the date is formatted in the device's default time
		// zone.
		Date date = new Date(Long.valueOf(bean.getAddTime()));
		holder.dateText.setText("" + formatter.format(date));

		// 发放金额保留两位小数
		String amountS = bean.getAmount();
		// Truncates rather than rounds: "12.3456" has its dot at index 2 and length 7, 7 - 2 = 5 >
		// 3, so subSequence(0, 5) gives "12.34"; "12.3" and "12" pass unchanged.
		if (amountS.indexOf(".") >= 0 && (amountS.length() - amountS.indexOf(".")) > 3) {
			amountS = amountS.subSequence(0, amountS.indexOf(".") + 3) + "";
		}
		holder.amountText.setText(amountS);

		// "1", "0" and "-1" each set a color and a label; for any other code only the text is
		// cleared, so a recycled row keeps its previous color.
		if ("1".equals(bean.getSendState())) {
			holder.stateText.setTextColor(Color.parseColor("#00ff00"));

			holder.stateText.setText("已发放");
		} else if ("0".equals(bean.getSendState())) {
			holder.stateText.setTextColor(Color.parseColor("#757575"));

			holder.stateText.setText("已结算,待发放");
		} else if ("-1".equals(bean.getSendState())) {

			holder.stateText.setTextColor(Color.parseColor("#ff0000"));
			holder.stateText.setText("已扣除");
		} else {
			holder.stateText.setText("");
		}

		return convertView;
	}

	final class SettlementRecodeViewHolder {

		TextView dateText;
		TextView amountText;
		TextView stateText;

	}

}
