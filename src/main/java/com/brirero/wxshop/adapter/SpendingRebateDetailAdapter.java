/*
 * Binds spending and rebate detail rows whose content depends on changeType, fixed at
 * construction. Type 1 fills the exchange block with product name, quantity, totals and image.
 * Type 2 fills the rebate block with buyer id, integral, order date and order code. Both types
 * share one layout and a holder cached in the view tag. An empty changeType shows a failure toast
 * and finishes the activity, which is why the context is also kept as a
 * SpendingRebateDetailActivity.
 */
package com.brirero.wxshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirero.baselib.image.ImageLoader;
import com.brirero.baselib.view.listview.BaseLibAdapter;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.withdraw.SpendingRebateDetailActivity;
import com.brirero.wxshop.bean.withdraw.MyIntegrationDetailsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.springframework.util.StringUtils;

/**
 * 我的消费支出返利详情的adapter
 * 1，福利兑换订单 2，消费奖励订单
 * 
 * 
 */
public class SpendingRebateDetailAdapter extends BaseLibAdapter {
	private String changeType;
	/**
	 * Same object as context, cast once; the constructor throws ClassCastException for any other
	 * activity type.
	 */
	private SpendingRebateDetailActivity contex;

	public SpendingRebateDetailAdapter(Activity context, ArrayList<MyIntegrationDetailsBean> data, String changeType) {
		super(context, data);
		this.changeType = changeType;
		contex = (SpendingRebateDetailActivity) context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final SpendingRebateViewHolder holder;
		if (convertView == null) {
			holder = new SpendingRebateViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.listiem_spending_rebate_details, parent, false);
			
			holder.customerIdText = (TextView) convertView.findViewById(R.id.tv_detail_customer_id);
			holder.integralText = (TextView) convertView.findViewById(R.id.tv_fulidialog_content);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_fulidialog_contenttimestatus);
			holder.orderCodeText = (TextView) convertView.findViewById(R.id.tv_integration_details_order_status);
			convertView.findViewById(R.id.tv_fuli_flage_confirm);
			
			holder.exchangeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_fuli_exchange_buy);
			holder.rebateLayout = (LinearLayout) convertView.findViewById(R.id.ll_fuli_popwindow_confirm);
			
			holder.productNameText = (TextView) convertView.findViewById(R.id.tv_fuli_integration_title);	
			holder.amountText = (TextView) convertView.findViewById(R.id.tv_fuli_integration_amount);	
			holder.totalText = (TextView) convertView.findViewById(R.id.tv_fuli_integration_total);
			holder.currencyText = (TextView) convertView.findViewById(R.id.tv_fuli_integration_currency);
			holder.productIcon = (ImageView) convertView.findViewById(R.id.iv_fuli_integration);
			
			holder.totalLayout = (RelativeLayout) convertView.findViewById(R.id.rl_fuli_exchange_total);
			
			convertView.setTag(holder);
		} else {
			holder = (SpendingRebateViewHolder) convertView.getTag();
		}

		MyIntegrationDetailsBean bean = (MyIntegrationDetailsBean) items.get(position);
		// Hidden on every bind and never shown by this adapter.
		holder.totalLayout.setVisibility(View.GONE);
		if (!StringUtils.isEmpty(changeType)) {
			// changeType goes through Integer.valueOf, so a non-numeric value throws
			// NumberFormatException; a number other than 1 or 2 sets no visibility or text,
			// leaving whatever a recycled row showed.
			if (Integer.valueOf(changeType)==1) {		
				
				holder.exchangeLayout.setVisibility(View.VISIBLE);
				holder.rebateLayout.setVisibility(View.GONE);
				
				holder.productNameText.setText(bean.getProductName());
				holder.amountText.setText("X"+bean.getAmount());
				
				// With a sumIntegral the total joins integral and price, e.g. "100" and "9.9" give
				// "100+¥9.9"; without one it shows plain sumPrice and clears the label's compound
				// drawables.
				if (!StringUtils.isEmpty(bean.getSumIntegral())) {
					holder.currencyText.setText("换购币：");
					holder.totalText.setText(bean.getSumIntegral()+"+"+"¥"+bean.getSumPrice());
				}else {
					holder.currencyText.setCompoundDrawables(null, null, null, null);
					holder.currencyText.setText("金额：");
					holder.totalText.setText(bean.getSumPrice());
				}
				
				ImageLoader.loadWithPlaceholder(context, bean.getProductImg(), holder.productIcon,R.drawable.home_good_default_icon);
			}else if (Integer.valueOf(changeType)==2) {
				holder.exchangeLayout.setVisibility(View.GONE);
				holder.rebateLayout.setVisibility(View.VISIBLE);
			
				holder.customerIdText.setText(bean.getBuyerId());
				holder.integralText.setText(bean.getIntegral());

				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				// orderCrateTime must be a string of epoch milliseconds or Long.valueOf throws;
				// e.g. "86400000" is 1970-01-02 in UTC, shown in the device's default time zone.
				Date date = new Date(Long.valueOf(bean.getOrderCrateTime()));
				holder.timeText.setText(""+ format.format(date));
		
				holder.orderCodeText.setText(bean.getOrderCode());
			}
		}else { 
			// This runs for each row bound while changeType is empty, not just once.
			Toast.makeText(context, "获取消费支出详情失败！", Toast.LENGTH_SHORT).show();
			contex.finish();
		}

		return convertView;
	}

	/**
	 * Holds views of both blocks because one layout serves both change types.
	 */
	final class SpendingRebateViewHolder {
		TextView customerIdText;//消费支出详情的会员编号
		TextView integralText;//消费支出详情的返利积分金额
		TextView timeText;//消费支出详情的时间
		TextView orderCodeText;//消费支出详情的订单编号
		LinearLayout rebateLayout;//消费奖励订单详情
		RelativeLayout exchangeLayout;//换购订单详情
		TextView productNameText;//商品名称
		TextView amountText;//换购订单个数
		TextView totalText;//总金额／总积分 
		RelativeLayout totalLayout;//金额／积分
		
		TextView currencyText;//总金额／总积分 left文本
		ImageView productIcon;//图标
	}
}
