/*
 * Applies the server's reply to a select or unselect request, sent by SelectItemTask, to the
 * shop-cart screen. All access to views and state goes through the task's activity field. Each
 * reply closes the loading dialog, stores the reply, re-enables checkout and clears selected ids
 * before looking at the code. Code 200 shows either the returned items and totals or the empty
 * layout. Code 303 sends the user to login, and other codes or a null body only show a message.
 */
package com.brirero.wxshop.activity.shopcart;

import android.view.View;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;
import com.brirero.wxshop.R;
import com.brirero.wxshop.adapter.ShopcartAdapter;
import com.brirero.wxshop.bean.shopcart.ShopCartRequestBean;
import com.brirero.wxshop.login.LoginRedirect;

final class SelectItemCallback implements HttpCallback {

    /**
     * Task whose activity field is the screen this callback updates.
     */
    private SelectItemTask st;

    SelectItemCallback(SelectItemTask selectItemTask) {
        this.st = selectItemTask;
    }

    @Override
    public void onSuccess(Object result) {
        ShopCartRequestBean bean = (ShopCartRequestBean) result;
        // Done before checking the reply, so every reply reaching here resets the dialog, button
        // and selections.
        st.activity.dismissLoadingDialog(st.activity.getActivity());
        st.activity.mShopCartRequestBean = bean;
        st.activity.mGoBalance.setClickable(true);
        st.activity.selectIds.clear();
        if (bean != null) {
            if (bean.getCode() == 200) {
                // A non-empty cart needs a result plus an item list with at least one entry.
                if (bean.getResult() != null && bean.getResult().getCart().getCartItems() != null && bean.getResult().getCart().getCartItems().size() > 0) {
                    st.activity.mListView.setVisibility(View.VISIBLE);
                    st.activity.mEmptyLayout.setVisibility(View.GONE);
                    st.activity.mShopCartBar.setVisibility(View.VISIBLE);

                    // E.g. 2 products show "2" on the badge; a count of 0 or less hides it.
                    if (bean.getResult().getCart().getTotalProducts() > 0) {
                        st.activity.mTotalCount.setVisibility(View.VISIBLE);
                        st.activity.mTotalCount.setText("" + bean.getResult().getCart().getTotalProducts());
                    } else {
                        st.activity.mTotalCount.setVisibility(View.GONE);
                    }
                    st.activity.mTotalPrice.setText("合计：¥" + bean.getResult().getCart().getProductTotalPrice());
                    st.activity.mTotalPointFee.setText(bean.getResult().getCart().getProductTotalIntegral());
                    st.activity.mTotalPointPerson.setText("换购币余额：" + bean.getResult().getIntegral());

                    st.activity.items = bean.getResult().getCart().getCartItems();
                    // Adapter is created and attached once; after that each reply passes its list
                    // through setItems.
                    if (st.activity.mAdapter == null) {
                        st.activity.mAdapter = new ShopcartAdapter(st.activity.getActivity(), st.activity.items);
                        st.activity.mListView.setAdapter(st.activity.mAdapter);
                    } else {
                        st.activity.mAdapter.setItems(st.activity.items, true);
                    }
                } else {
                    // The list is emptied in place, not swapped for a new one, and the totals drop
                    // to zero texts.
                    if (st.activity.items != null) {
                        st.activity.items.clear();
                    }
                    st.activity.mEmptyLayout.setVisibility(View.VISIBLE);
                    st.activity.mListView.setVisibility(View.GONE);
                    st.activity.mTotalCount.setVisibility(View.GONE);
                    st.activity.mTotalPrice.setText("¥0.00");
                    st.activity.mTotalPointFee.setText("0");
                    // Zero balance text covers a 200 reply that carries no result.
                    if (bean.getResult() != null) {
                        st.activity.mTotalPointPerson.setText("换购币余额：" + bean.getResult().getIntegral());
                    } else {
                        st.activity.mTotalPointPerson.setText("换购币：0");
                    }
                }
            } else if (bean.getCode() == 303) {
                // Code 303 shows the message and opens login.
                Toast.makeText(st.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                LoginRedirect.loginFromActivity(st.activity.getActivity());
            } else {
                // Other codes show the message and leave the screen's data unchanged.
                Toast.makeText(st.activity.getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null body gets the fixed selection-failed message instead of a server one.
            Toast.makeText(st.activity.getActivity(), "选中商品失败", Toast.LENGTH_SHORT).show();
        }
        // The select-all icon is set last, for every outcome.
        if (st.activity.isSelectAll()) {
            st.activity.mSelectAll.setBackgroundResource(R.drawable.cart_select_all);
        } else {
            st.activity.mSelectAll.setBackgroundResource(R.drawable.cart_unselect_all);
        }
    }

    @Override
    public void onFailed(android.support.v7.widget.h.b error) {
        // Failure resets the dialog and button only; list, totals and selections are unchanged.
        st.activity.dismissLoadingDialog(st.activity.getActivity());
        st.activity.mGoBalance.setClickable(true);
        if (error == null) {
            Toast.makeText(st.activity.getActivity(), "选中商品失败！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(st.activity.getActivity(), "选中商品失败！", Toast.LENGTH_SHORT).show();
        }
    }

}
