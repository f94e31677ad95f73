/*
 * Binds integral rows onto the same row layout the spending rebate details use, always showing the
 * rebate block and hiding the exchange block. Each row shows customer id, integral, order date and
 * a status label mapped from the order status code. Views are looked up once per inflated row and
 * cached in a holder kept in the view tag.
 */
package com.brirero.wxshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirero.baselib.view.listview.BaseLibAdapter;
import com.brirero.wxshop.R;
import com.brirero.wxshop.bean.withdraw.StayOutIntegrationListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.util.StringUtils;

/**
 * 待返积分界面的adapter
 * 
 * 
 */
public class StayOutIntegrationAdapter extends BaseLibAdapter {

	public StayOutIntegrationAdapter(Activity context, List<StayOutIntegrationListBean> items) {
		super(context, items);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final StayOutViewHolder holder;
		if (convertView == null) {
			holder = new StayOutViewHolder();
			// Shares this layout with SpendingRebateDetailAdapter, so both blocks exist in every
			// row and visibility decides which one shows.
			convertView = LayoutInflater.from(context).inflate(R.layout.listiem_spending_rebate_details, parent, false);
			
			holder.customerIdText = (TextView) convertView.findViewById(R.id.tv_detail_customer_id);
			holder.integralText = (TextView) convertView.findViewById(R.id.tv_fulidialog_content);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_fulidialog_contenttimestatus);
			holder.orderCodeText = (TextView) convertView.findViewById(R.id.tv_integration_details_order_status);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_fuli_flage_confirm);
			
			holder.exchangeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_fuli_exchange_buy);
			holder.rebateLayout = (LinearLayout) convertView.findViewById(R.id.ll_fuli_popwindow_confirm);
			
			convertView.findViewById(R.id.tv_fuli_integration_title);	
			convertView.findViewById(R.id.tv_fuli_integration_amount);	
			convertView.findViewById(R.id.tv_fuli_integration_total);
			
			convertView.setTag(holder);
		}  else {
			holder = (StayOutViewHolder) convertView.getTag();
		}
		
		StayOutIntegrationListBean bean = (StayOutIntegrationListBean) items.get(position);
		
		// Set on every bind, so the row is right whatever visibility the layout or a recycled view
		// started with.
		holder.rebateLayout.setVisibility(View.VISIBLE);
		holder.exchangeLayout.setVisibility(View.GONE);
		
		holder.customerIdText.setText(bean.getCustomerId());
		holder.integralText.setText(bean.getIntegral());

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// getCreateOrderTime must hold epoch milliseconds as a string; Long.valueOf throws
		// NumberFormatException on null or non-digit text, and formatting uses the device's
		// default time zone.
		Date date = new Date(Long.valueOf(bean.getCreateOrderTime()));
		holder.timeText.setText(""+ format.format(date));

		holder.orderCodeText.setText(bean.getOrderCode());
		
		String status = bean.getOrderStatus();
		// Known codes are -1 cancelled, 0 awaiting shipment, 1 shipped, 2 signed for and 3
		// completed. Empty or unmapped codes show an empty statusText.
		holder.statusText.setText("");
		// The isEmpty check also keeps a null status out of the switch, which would throw
		// NullPointerException on a null String.
		if(!StringUtils.isEmpty(status)){
			switch (status) {
			case "-1":
				holder.statusText.setText("已取消");
				break;
			case "0":
				holder.statusText.setText("待发货");
				break;
			case "1":
				holder.statusText.setText("已发货");
				break;
			case "2":
				holder.statusText.setText("已签收");
				break;
			case "3":
				holder.statusText.setText("已完成");
				break;
			default:
				break;
			}
		}
		return convertView;
	}

	final class StayOutViewHolder {
		TextView customerIdText;
		TextView integralText;
		TextView timeText;
		TextView orderCodeText;
		TextView statusText;
		LinearLayout rebateLayout;
		RelativeLayout exchangeLayout;
	}


}
