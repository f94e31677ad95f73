/*
 * Handles the server's product list for the corresponding-products selection screen. The loading
 * dialog is dismissed before anything else, on both success and failure. A 200 reply with a
 * non-empty list is stored in the activity's mListBean and shown through initProduct. A null or
 * empty list hides the bottom bar and shows the no-stock state. Code 303 redirects to login, and
 * other codes toast the server message.
 */
package com.brirero.wxshop.activity.afterservice;

import android.support.v7.widget.h;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.bean.changegoods.ApplyCorresPondingProductsSelectProductBean;
import com.brirero.wxshop.login.LoginRedirect;

final class CorrespondingProductsCallback implements HttpCallback {
	private ApplyCorrespondingProductsSelectProductActivity activity;

	CorrespondingProductsCallback(
			ApplyCorrespondingProductsSelectProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		ApplyCorresPondingProductsSelectProductBean productBean = (ApplyCorresPondingProductsSelectProductBean) result;
		activity.dismissLoadingDialog(activity.getActivity());
		if (productBean.getCode() == 200) {
			if (productBean.getResult() != null && productBean.getResult().size() > 0) {
				activity.mListBean = productBean.getResult();
				activity.initProduct();
				// The counter starts at 0 because nothing is picked from a freshly loaded list;
				// Html.fromHtml renders the number in an orange font tag.
				activity.mSelectAmount.setText(Html
						.fromHtml("已选择<font color='" + "#FF764A" + "'>"
								+ 0 + "</font>件商品"));
			} else {
				activity.mBottomLayout.setVisibility(View.GONE);
				activity.noStock();
			}
		} else if (productBean.getCode() == 303) {
			Toast.makeText(activity.getActivity(), productBean.getMsg(),
					Toast.LENGTH_SHORT).show();
			LoginRedirect.loginFromActivity(activity.getActivity());
		} else {
			Toast.makeText(activity.getActivity(), productBean.getMsg(),
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public final void onFailed(h.b error) {
		// The dialog is dismissed before the toast, so the spinner does not stay up after a
		// network error; the error detail is not shown.
		activity.dismissLoadingDialog(activity.getActivity());
		if (error == null) {
			Toast.makeText(activity.getActivity(), "选择商品失败！",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getActivity(), "选择商品失败！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
