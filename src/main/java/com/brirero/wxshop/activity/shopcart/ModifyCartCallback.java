/*
 * Applies the server's reply to a cart-item update, sent by CartItemUpdateTask, to the shop-cart
 * screen. It reaches the screen through the task's activity field. A reply first closes the
 * loading dialog, re-enables checkout, clears selected ids and stores the reply. It then either
 * shows the returned items and totals or the empty layout, sends the user to login on code 303, or
 * shows the server's message. A failure only resets the dialog and button.
 */
package com.brirero.wxshop.activity.shopcart;

import android.view.View;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.R;
import com.brirero.wxshop.adapter.ShopcartAdapter;
import com.brirero.wxshop.bean.shopcart.ShopCartRequestBean;
import com.brirero.wxshop.login.LoginRedirect;

final class ModifyCartCallback implements HttpCallback {

    /**
     * Task whose activity field gives this callback its screen.
     */
    private CartItemUpdateTask aT;

    ModifyCartCallback(CartItemUpdateTask updateTask) {
        this.aT = updateTask;
    }

    @Override
    public void onSuccess(Object result) {
        ShopCartRequestBean bean = (ShopCartRequestBean) result;
        // This reset runs before any check of the reply, so even a null body or an error code
        // leaves checkout usable.
        aT.activity.dismissLoadingDialog(aT.activity.getActivity());
        aT.activity.mGoBalance.setClickable(true);
        aT.activity.selectIds.clear();
        aT.activity.mShopCartRequestBean = bean;
        if (bean != null) {
            if (bean.getCode() == 200) {
                // Items are shown only when a result exists and its cart holds at least one item.
                if (bean.getResult() != null && bean.getResult().getCart().getCartItems() != null && bean.getResult().getCart().getCartItems().size() > 0) {
                    aT.activity.mListView.setVisibility(View.VISIBLE);
                    aT.activity.mEmptyLayout.setVisibility(View.GONE);
                    aT.activity.mShopCartBar.setVisibility(View.VISIBLE);

                    // A total of 5 shows "5" on the badge; zero or less hides the badge.
                    if (bean.getResult().getCart().getTotalProducts() > 0) {
                        aT.activity.mTotalCount.setVisibility(View.VISIBLE);
                        aT.activity.mTotalCount.setText("" + bean.getResult().getCart().getTotalProducts());
                    } else {
                        aT.activity.mTotalCount.setVisibility(View.GONE);
                    }
                    aT.activity.mTotalPrice.setText("合计：¥" + bean.getResult().getCart().getProductTotalPrice());
                    aT.activity.mTotalPointFee.setText(bean.getResult().getCart().getProductTotalIntegral());
                    aT.activity.mTotalPointPerson.setText("换购币余额：" + bean.getResult().getIntegral());

                    aT.activity.items = bean.getResult().getCart().getCartItems();
                    // First non-empty reply creates and attaches the adapter; later ones pass the
                    // new list to it.
                    if (aT.activity.mAdapter == null) {
                        aT.activity.mAdapter = new ShopcartAdapter(aT.activity.getActivity(), aT.activity.items);
                        aT.activity.mListView.setAdapter(aT.activity.mAdapter);
                    } else {
                        aT.activity.mAdapter.setItems(aT.activity.items, true);
                    }
                } else {
                    // Emptied in place, so code holding the same list sees no items; totals are
                    // set to zero texts.
                    if (aT.activity.items != null) {
                        aT.activity.items.clear();
                    }
                    aT.activity.mEmptyLayout.setVisibility(View.VISIBLE);
                    aT.activity.mListView.setVisibility(View.GONE);
                    aT.activity.mTotalCount.setVisibility(View.GONE);
                    aT.activity.mTotalPrice.setText("¥0.00");
                    aT.activity.mTotalPointFee.setText("0");
                    // Without a result there is no balance to show, so a zero label is used.
                    if (bean.getResult() != null) {
                        aT.activity.mTotalPointPerson.setText("换购币余额：" + bean.getResult().getIntegral());
                    } else {
                        aT.activity.mTotalPointPerson.setText("换购币：0");
                    }
                }
            } else if (bean.getCode() == 303) {
                // Code 303 shows the message, then opens login from this screen.
                Toast.makeText(aT.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                LoginRedirect.loginFromActivity(aT.activity.getActivity());
            } else {
                // Other codes only show the message and change no list or totals.
                Toast.makeText(aT.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(aT.activity.getActivity(), "修改购物车失败", Toast.LENGTH_SHORT).show();
        }
        // The select-all icon is set after the items update, for every outcome.
        if (aT.activity.isSelectAll()) {
            aT.activity.mSelectAll.setBackgroundResource(R.drawable.cart_select_all);
        } else {
            aT.activity.mSelectAll.setBackgroundResource(R.drawable.cart_unselect_all);
        }

    }

    @Override
    public void onFailed(android.support.v7.widget.h.b error) {
        // Failure path: dialog and button are reset, while list, totals and selections stay as
        // they were.
        aT.activity.dismissLoadingDialog(aT.activity.getActivity());
        aT.activity.mGoBalance.setClickable(true);
        if (error == null) {
            Toast.makeText(aT.activity.getActivity(), "修改购物车失败！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(aT.activity.getActivity(), "修改购物车失败！", Toast.LENGTH_SHORT).show();
        }
    }

}
