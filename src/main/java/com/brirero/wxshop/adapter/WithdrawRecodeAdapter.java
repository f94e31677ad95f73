/*
 * Binds withdrawal record rows: application date, transfer method, status, amount with a ¥ prefix,
 * and a refuse reason shown only when one is present. Method and status are numeric codes parsed
 * from strings and mapped to fixed labels. Views are cached per inflated row in a holder stored as
 * the tag.
 */
package com.brirero.wxshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirero.baselib.view.listview.BaseLibAdapter;
import com.brirero.wxshop.R;
import com.brirero.wxshop.bean.withdraw.WithdrawRecodeListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springframework.util.StringUtils;

/**
 * 提现记录的adapter
 * 
 * 
 */
public class WithdrawRecodeAdapter extends BaseLibAdapter {

	public WithdrawRecodeAdapter(Activity context, List<WithdrawRecodeListBean> items) {
		super(context, items);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final WithdrawRecodeViewHolder holder;
		if (convertView == null) {
			holder = new WithdrawRecodeViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_with_draw_recode, parent, false);
			
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_with_draw_ing);//提现的时间
			holder.amountText = (TextView) convertView.findViewById(R.id.tv_with_back_cash);//提现的金额
			holder.methodText = (TextView) convertView.findViewById(R.id.tv_with_back_method);//提现的方式							
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_is_with_draw_success);//提现状态
			holder.failReasonLayout = (LinearLayout) convertView.findViewById(R.id.ll_with_back_fail_reason);//提现失败原因的图标
			holder.failReasonText = (TextView) convertView.findViewById(R.id.tv_with_back_fail_reason);//提现失败的原因
			
			convertView.setTag(holder);
		}  else {
			holder = (WithdrawRecodeViewHolder) convertView.getTag();
		}
		
		WithdrawRecodeListBean bean = (WithdrawRecodeListBean) items.get(position);
		
		//提现时间		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Formatted as yyyy-MM-dd in the device's default time zone.
		Date date = new Date(bean.getApplyTime());
		holder.timeText.setText(""+ format.format(date));
		
		//提现方式 1,微信转账 2，银行卡转账		
		int txType = Integer.valueOf(bean.getTxType());
		// The type was parsed with Integer.valueOf, so non-numeric text throws; codes other than 1
		// and 2 set no text, so a recycled row keeps its previous label.
		if (txType==1) {
			holder.methodText.setText("微信转账");
		}else if (txType==2) {
			holder.methodText.setText("银行卡转账");
		}
		
		
		//提现状态 状态 1，申请中 2，申请成功 3，提现失败
		int txStatus = Integer.valueOf(bean.getTxStatus());
		// Status codes other than 1, 2 and 3 likewise leave the previous text in place.
		if (txStatus==1) {
			holder.statusText.setText("申请中");
		}else if (txStatus==2) {
			holder.statusText.setText("申请成功");
		}else if (txStatus==3) {
			holder.statusText.setText("提现失败");
		}
		
		//提现金额
		holder.amountText.setText("¥"+bean.getAmount());
		
		//提现失败原因
		String refuseReason = bean.getRefuseReason();
		
		// Toggled on each bind, so a recycled row that showed a reason hides it when the new
		// record has none.
		if (!StringUtils.isEmpty(refuseReason)) {
			holder.failReasonLayout.setVisibility(View.VISIBLE);
			holder.failReasonText.setText(bean.getRefuseReason()); 
		}else {
			holder.failReasonLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

	final class WithdrawRecodeViewHolder {
		TextView timeText;//提现的时间
		TextView amountText;//提现的金额
		TextView methodText;//提现的方式
		TextView statusText;//提现的状态 状态 1，申请中 2，申请成功 3，提现失败
		LinearLayout failReasonLayout;//提现失败原因的提示图标
		TextView failReasonText;//提现失败的原因
	}
}
