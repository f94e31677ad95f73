/*
 * Fills SpendingRebateDetailActivity from one order's detail reply: order code, order date, order
 * time and a detail list. A 200 reply with details hides the blank layout, shows the order header
 * and installs a new adapter each time. Otherwise the blank layout is shown. Code 303 toasts and
 * redirects to login, other codes and failures only toast, and the activity stays open.
 */
package com.brirero.wxshop.activity.withdraw;

import android.view.View;
import android.widget.Toast;

import com.brirero.wxshop.adapter.SpendingRebateDetailAdapter;
import com.brirero.wxshop.bean.withdraw.SpendingRebateDetailBean;
import com.brirero.wxshop.login.LoginRedirect;

import com.brirero.baselib.http.HttpCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

final class SpendingRebateDetailCallback implements HttpCallback {
	private SpendingRebateDetailActivity activity;

	SpendingRebateDetailCallback(SpendingRebateDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object obj) {
		SpendingRebateDetailBean result = (SpendingRebateDetailBean) obj;
		activity.dismissLoadingDialog(activity.getActivity());
		if (result.getCode() == 200) {
			if (result.getResult().getDetails() != null
					&& result.getResult().getDetails().size() > 0) {
				activity.mBlankLayout.setVisibility(View.GONE);
				activity.mOrderMsg.setVisibility(View.VISIBLE);
				activity.mOrderCode.setText("订单号："
						+ result.getResult().getOrderCode());

				// Two formatters split one timestamp into separate date and time labels, using the
				// device's default time zone.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
				// addTime is read as epoch milliseconds, so it must parse as a long. Long.valueOf
				// throws NumberFormatException otherwise.
				Date date = new Date(Long.valueOf(result.getResult()
						.getAddTime()));
				activity.mOrderTime.setText(sdf.format(date) + "");
				activity.mOrderTimeCopy.setText(sdf2.format(date) + "");

				// Unlike the paged list callback, this rebuilds the adapter from the reply's own
				// details and change type rather than from mList.
				activity.mAdapter = new SpendingRebateDetailAdapter(
						activity.getActivity(), result.getResult()
								.getDetails(), result.getResult()
								.getChangeType());
				activity.mListView.setAdapter(activity.mAdapter);
			} else {
				activity.mBlankLayout.setVisibility(View.VISIBLE);
			}
		} else if (result.getCode() == 303) {
			Toast.makeText(activity.getApplicationContext(),
					result.getMsg(), Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(activity.getActivity());
		} else {
			Toast.makeText(activity.getApplicationContext(),
					result.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		activity.dismissLoadingDialog(activity.getActivity());
		if (error == null) {
			Toast.makeText(activity.getActivity(), "获取信息失败！", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(activity.getActivity(), "获取信息失败！", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
