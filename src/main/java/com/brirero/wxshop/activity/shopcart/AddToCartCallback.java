/*
 * Writes the server's reply to a cart add or change request, sent by AddToCartTask, back onto the
 * shop-cart screen. Every view and field it touches is reached through the task's activity field,
 * so it must be built with the task whose request it answers. A reply first resets the loading
 * dialog, checkout button and selected ids. It then fills the list and totals, shows the empty
 * layout, opens login on code 303, or shows the server's message.
 */
package com.brirero.wxshop.activity.shopcart;

import android.view.View;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.R;
import com.brirero.wxshop.adapter.ShopcartAdapter;
import com.brirero.wxshop.bean.shopcart.ShopCartRequestBean;
import com.brirero.wxshop.login.LoginRedirect;

final class AddToCartCallback implements HttpCallback {
    
    /**
     * Task whose request this answers; all screen updates go through its activity field.
     */
    private AddToCartTask at;

    AddToCartCallback(AddToCartTask addToCartTask) {
        this.at = addToCartTask;
    }

    @Override
    public void onSuccess(Object result) {
        ShopCartRequestBean bean = (ShopCartRequestBean) result;
        // These steps run for every reply that reaches this method, including error codes and a
        // null body, so the dialog closes, checkout is clickable again and old selected ids are
        // dropped.
        at.activity.dismissLoadingDialog(at.activity.getActivity());
        at.activity.mShopCartRequestBean = bean;
        at.activity.mGoBalance.setClickable(true);
        at.activity.selectIds.clear();
        if (bean != null) {
            if (bean.getCode() == 200) {
                // The cart counts as non-empty only when a result exists and its item list has at
                // least one entry; anything else takes the empty branch below.
                if (bean.getResult() != null && bean.getResult().getCart().getCartItems() != null && bean.getResult().getCart().getCartItems().size() > 0) {
                    at.activity.mListView.setVisibility(View.VISIBLE);
                    at.activity.mEmptyLayout.setVisibility(View.GONE);
                    at.activity.mShopCartBar.setVisibility(View.VISIBLE);

                    // The badge shows the product count as text, e.g. 3 shows "3"; a count of 0 or
                    // below hides it.
                    if (bean.getResult().getCart().getTotalProducts() > 0) {
                        at.activity.mTotalCount.setVisibility(View.VISIBLE);
                        at.activity.mTotalCount.setText("" + bean.getResult().getCart().getTotalProducts());
                    } else {
                        at.activity.mTotalCount.setVisibility(View.GONE);
                    }
                    at.activity.mTotalPrice.setText("合计：¥" + bean.getResult().getCart().getProductTotalPrice());
                    at.activity.mTotalPointFee.setText(bean.getResult().getCart().getProductTotalIntegral());
                    at.activity.mTotalPointPerson.setText("换购币余额：" + bean.getResult().getIntegral());

                    at.activity.items = bean.getResult().getCart().getCartItems();
                    // The adapter is built once, on the first non-empty reply, and attached to the
                    // list; later replies hand the new list to that same adapter.
                    if (at.activity.mAdapter == null) {
                        at.activity.mAdapter = new ShopcartAdapter(at.activity.getActivity(), at.activity.items);
                        at.activity.mListView.setAdapter(at.activity.mAdapter);
                    } else {
                        at.activity.mAdapter.setItems(at.activity.items, true);
                    }
                } else {
                    // The list is cleared in place rather than replaced, so any code holding this
                    // same list object sees it empty.
                    if (at.activity.items != null) {
                        at.activity.items.clear();
                    }
                    at.activity.mEmptyLayout.setVisibility(View.VISIBLE);
                    at.activity.mListView.setVisibility(View.GONE);
                    at.activity.mTotalCount.setVisibility(View.GONE);
                    at.activity.mTotalPrice.setText("¥0.00");
                    at.activity.mTotalPointFee.setText("0");
                    // A 200 reply with no result still needs a balance label, so a zero text is
                    // used.
                    if (bean.getResult() != null) {
                        at.activity.mTotalPointPerson.setText("换购币余额：" + bean.getResult().getIntegral());
                    } else {
                        at.activity.mTotalPointPerson.setText("换购币：0");
                    }
                }
            } else if (bean.getCode() == 303) {
                // Code 303 shows the server's message and then opens login from this screen.
                Toast.makeText(at.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                LoginRedirect.loginFromActivity(at.activity.getActivity());
            } else {
                // Any other code only shows the message; list, totals and badge keep their earlier
                // values.
                Toast.makeText(at.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(at.activity.getActivity(), "修改购物车失败", Toast.LENGTH_SHORT).show();
        }
        // The select-all icon is refreshed last, after the items may have changed, whatever the
        // outcome was.
        if (at.activity.isSelectAll()) {
            at.activity.mSelectAll.setBackgroundResource(R.drawable.cart_select_all);
        } else {
            at.activity.mSelectAll.setBackgroundResource(R.drawable.cart_unselect_all);
        }
    }

    @Override
    public void onFailed(android.support.v7.widget.h.b error) {
        // Failure resets the dialog and checkout button but leaves the list, totals and selected
        // ids untouched.
        at.activity.dismissLoadingDialog(at.activity.getActivity());
        at.activity.mGoBalance.setClickable(true);
        if (error == null) {
            Toast.makeText(at.activity.getActivity(), "修改购物车失败！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(at.activity.getActivity(), "修改购物车失败！", Toast.LENGTH_SHORT).show();
        }
    }

}
