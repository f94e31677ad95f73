/*
 * Shows the total settled amount on SettlementRecodeActivity's price label. A 200 reply's result
 * string is cut to at most two decimals and prefixed with ¥, and an empty result shows ¥0.00. Code
 * 303, any other code and any failure each toast and close the activity, and 303 also redirects to
 * login.
 */
package com.brirero.wxshop.activity.withdraw;

import android.widget.Toast;

import com.brirero.wxshop.bean.withdraw.HistorySettlementTotalPriceBean;
import com.brirero.wxshop.login.LoginRedirect;

import org.springframework.util.StringUtils;

import com.brirero.baselib.http.HttpCallback;

final class SettlementTotalPriceCallback implements HttpCallback {
	private SettlementRecodeActivity activity;

	SettlementTotalPriceCallback(SettlementRecodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object obj) {
		HistorySettlementTotalPriceBean result = (HistorySettlementTotalPriceBean) obj;
		if (result.getCode() == 200) {

			if (!StringUtils.isEmpty(result.getResult())) {
				String value = result.getResult();
				// keep at most two decimal places
				if (value.indexOf(".") != -1
						&& value.length() - value.indexOf(".") > 3) {
					// This truncates rather than rounds. For "12.3456" the dot is at 2 and the
					// length is 7, and 7 - 2 = 5 > 3, so it becomes "12.34". For "12.3" the gap is
					// 2, so it stays.
					value = value.subSequence(0, value.indexOf(".") + 3) + "";
				}
				activity.mSettlementPrice.setText("¥" + value);
			} else {
				activity.mSettlementPrice.setText("¥0.00");
			}

		} else if (result.getCode() == 303) {
			Toast.makeText(activity.getActivity(),
					result.getMsg(), Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(activity.getActivity());
			activity.finish();
		} else {
			Toast.makeText(activity.getActivity(),
					result.getMsg(), Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}

	@Override
	public final void onFailed(android.support.v7.widget.h.b error) {
		if (error == null) {
			Toast.makeText(activity.getActivity(), "获取结算记录金额失败！",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getActivity(), "获取结算记录金额失败！",
					Toast.LENGTH_SHORT).show();
		}
		activity.finish();
	}
}
