/*
 * Shows the details of one sales order. onCreate reads the order id from the "orderId" extra. Each
 * onResume shows the loading dialog and starts LoadSalesDetailTask with this activity.
 * loadSalesInfo sends a GET for an order whose response goes to a MySalesDetailCallback bound to
 * this activity. initData writes the order number, state label, creation time, price or integral
 * and buyer name from an OrderDetailResponseBean, then rebuilds one product row per order item.
 */
package com.brirero.wxshop.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.image.ImageLoader;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.order.OrderBeanItem;
import com.brirero.wxshop.bean.order.OrderDetailResponseBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

@ContentView(layoutId = R.layout.activity_mysales_detail)
public class MySalesDetailActivity extends CommonTitleActivity {
    @ViewId(viewId = R.id.sales_orderno)
    private TextView mSalesNO;
    @ViewId(viewId = R.id.sales_state)
    private TextView mState;
    @ViewId(viewId = R.id.sales_time)
    private TextView mTime;
    @ViewId(viewId = R.id.sales_price)
    private TextView mPrice;
    @ViewId(viewId = R.id.sales_integral)
    private TextView mIntegral;
    @ViewId(viewId = R.id.purchaser)
    private TextView mPurchaser;
    @ViewId(viewId = R.id.product_layout_cell)
    private LinearLayout mLayoutCell;

    /**
     * Order id from the "orderId" extra; it stays null when the extra is absent.
     */
    String mId;

    /**
     * 初始化视图
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        Intent intent = getIntent();
        if (intent.hasExtra("orderId")) {
            mId = intent.getStringExtra("orderId");
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoadingDialog(getActivity());
        // Runs on every resume, so the order is fetched again each time the screen returns to the
        // foreground.
        new LoadSalesDetailTask(this).execute();
    }

    /**
     * 初始化标题栏
     */
    private void initView() {
        commonTitleBarInit("销售订单详情");
    }

    /**
     * 加载商品图片
     */
    private void setOrderImg(String url, ImageView imageView) {
        ImageLoader.loadDirect(this, url, imageView);
    }

    final void loadSalesInfo(String orderId) {
        WxshopApp wxShopApp = (WxshopApp) getApplicationContext();
        HttpParameterMap params = new HttpParameterMap(MySalesDetailActivity.this);
        params.put("token", wxShopApp.getToken().getContent());
        // The id goes in the path and the URL ends with "?"; for id 42 it is the base URL +
        // /wxshop/order/42?, with the token in params.
        HttpRequest request = new HttpRequest(wxShopApp.getBaseUrl() + "/wxshop/order/" + orderId + "?", params, true, new MySalesDetailCallback(this));
        // The response body is parsed into OrderDetailResponseBean and handed to the callback.
        HttpManager.getInstance(this).get(request, OrderDetailResponseBean.class);
    }

    /**
     * 初始化数据
     *
     * @param result 请求结果
     */
    final void initData(OrderDetailResponseBean result) {
        mSalesNO.setText(result.getResult().getOrderCode());
        // isOrderBack "0" maps orderStatus to a label and "1" labels the whole order as returned.
        // Any other value, or a status not listed, leaves mState with its existing text.
        if ("0".equals(result.getResult().getIsOrderBack())) {
            // A switch on a null String throws NullPointerException, so orderStatus must be
            // non-null when isOrderBack is "0".
            switch (result.getResult().getOrderStatus()) {
                case "0":
                    mState.setText("待发货");
                    break;
                case "1":
                    mState.setText("已发货");
                    break;
                case "2":
                    mState.setText("已签收");
                    break;
                case "3":
                    mState.setText("已完成");
                    break;
                case "-1":
                    mState.setText("已取消");
                    break;
                case "0-1":
                    mState.setText("部分已发货");
                    break;
                case "010":
                    mState.setText("待发货，售后中");
                    break;
                case "110":
                    mState.setText("已发货，售后中");
                    break;
                case "210":
                    mState.setText("已签收，售后中");
                    break;
                case "020":
                    mState.setText("待发货，已售后");
                    break;
                case "120":
                    mState.setText("已发货，已售后");
                    break;
                case "220":
                    mState.setText("已签收，已售后");
                    break;
                case "0-110":
                    mState.setText("部分已发货，售后中");
                    break;
                case "0-120":
                    mState.setText("部分已发货，已售后");
                    break;
            }
        } else if ("1".equals(result.getResult().getIsOrderBack())) {
            mState.setText("已退单");
        }
        @SuppressLint("SimpleDateFormat") SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // createTime must hold a decimal count of milliseconds since the epoch; a non-numeric
        // value throws NumberFormatException. It is formatted in the device's default time zone.
        Date getDate = new Date(Long.valueOf(result.getResult().getCreateTime()));
        mTime.setText(date.format(getDate) + "");
        // orderMtype "0" shows only the price; "1" shows only the integral and does not touch
        // mPrice; "2" shows the price with a trailing "+" next to the integral, e.g. ¥9.90+ then
        // 100. A null orderMtype throws NullPointerException.
        if (result.getResult().getOrderMtype().equals("0")) {
            mPrice.setText("¥" + result.getResult().getNeedPayPrice());
            mIntegral.setVisibility(View.GONE);
        } else if (result.getResult().getOrderMtype().equals("1")) {
            mIntegral.setVisibility(View.VISIBLE);
            mIntegral.setText(result.getResult().getNeedPayIntegral());
        } else if (result.getResult().getOrderMtype().equals("2")) {
            mPrice.setText("¥" + result.getResult().getNeedPayPrice() + "+");
            mIntegral.setVisibility(View.VISIBLE);
            mIntegral.setText(result.getResult().getNeedPayIntegral());
        }

        mPurchaser.setText(result.getResult().getNickName());
        initProduct(result);
    }

    /**
     * 商品信息
     *
     * @param result 请求返回的结果
     */
    private void initProduct(OrderDetailResponseBean result) {
        // Cleared first so that running it again does not duplicate product rows.
        mLayoutCell.removeAllViews();
        for (int i = 0; i < result.getResult().getOrderItems().size(); i++) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.cell_my_product, null, false);
            // The divider is hidden on the last row only, so a single item shows no divider.
            view.findViewById(R.id.line_cell).setVisibility(i == result.getResult().getOrderItems().size() - 1 ? View.GONE : View.VISIBLE);
            ImageView product_img = (ImageView) view.findViewById(R.id.product_img);
            TextView mIntegralT = (TextView) view.findViewById(R.id.cell_integral);
            setOrderImg(((OrderBeanItem) result.getResult().getOrderItems().get(i)).getListImage(), product_img);
            ((TextView) view.findViewById(R.id.product_name)).setText(((OrderBeanItem) result.getResult().getOrderItems().get(i)).getTitle());
            ((TextView) view.findViewById(R.id.product_num)).setText("x" + ((OrderBeanItem) result.getResult().getOrderItems().get(i)).getAmount());
            TextView mPriceT = (TextView) view.findViewById(R.id.cell_price);
            mPriceT.setText(((OrderBeanItem) result.getResult().getOrderItems().get(i)).getUnitPrice());
            // Both amounts start hidden. Both are shown when unit price and integral are each
            // above 0; otherwise the integral alone, then the price alone; when neither is
            // positive the row shows neither. Example: price "0" and integral "50" show only 50.
            mPriceT.setVisibility(View.GONE);
            mIntegralT.setVisibility(View.GONE);
            // unitPrice must parse as a number, while a null goodsIntegral simply skips the
            // integral checks.
            if (Double.valueOf(((OrderBeanItem) result.getResult().getOrderItems().get(i)).getUnitPrice()) > 0 &&
                    ((OrderBeanItem) result.getResult().getOrderItems().get(i)).getGoodsIntegral() != null && Double.valueOf(((OrderBeanItem) result.getResult().getOrderItems().get(i)).getGoodsIntegral()) > 0) {
                mIntegralT.setVisibility(View.VISIBLE);
                mPriceT.setVisibility(View.VISIBLE);
                mIntegralT.setText(((OrderBeanItem) result.getResult().getOrderItems().get(i)).getGoodsIntegral());
                mPriceT.setText("¥" + ((OrderBeanItem) result.getResult().getOrderItems().get(i)).getUnitPrice());
            } else if (((OrderBeanItem) result.getResult().getOrderItems().get(i)).getGoodsIntegral() != null && Double.valueOf(((OrderBeanItem) result.getResult().getOrderItems().get(i)).getGoodsIntegral()) > 0) {
                mIntegralT.setVisibility(View.VISIBLE);
                mIntegralT.setText(((OrderBeanItem) result.getResult().getOrderItems().get(i)).getGoodsIntegral());
            } else if (Double.valueOf(((OrderBeanItem) result.getResult().getOrderItems().get(i)).getUnitPrice()) > 0) {
                mPriceT.setVisibility(View.VISIBLE);
                mPriceT.setText("¥" + ((OrderBeanItem) result.getResult().getOrderItems().get(i)).getUnitPrice());
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Index i equals the current child count, because the layout was cleared before the
            // loop.
            mLayoutCell.addView(view, i, layoutParams);
        }
    }
}
