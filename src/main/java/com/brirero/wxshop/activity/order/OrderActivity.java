/*
 * Shows the user's orders on two tabs, goods orders and after-sales, by swapping one fragment at a
 * time into contentFrame. Each tab switch first clears both tab highlights with
 * orderTypeDefaultColor, then highlights the chosen tab. The bottom bar opens other shop screens
 * and closes this one. The back key counts presses in backCount, which ActivityHandler resets
 * after a delay, so two presses close together exit the app.
 */
package com.brirero.wxshop.activity.order;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.app.App;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.activation.UserCenterActivity;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.activity.goods.GreatGoodsActivity;
import com.brirero.wxshop.activity.shopcart.ShopcartActivity;
import com.brirero.wxshop.fragment.AfterServiceFragment;
import com.brirero.wxshop.fragment.GoodsFragment;
import com.brirero.wxshop.utils.ClickThrottle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

/**
 * 用户订单
 */
@ContentView(layoutId = R.layout.activity_order)
public class OrderActivity extends CommonTitleActivity implements Handler.Callback, View.OnClickListener {

    /**
     * handler
     */
    private Handler mHandler = new ActivityHandler(this);

    /**
     * Returns false, so nothing is consumed here; mHandler is built without a callback, so its
     * messages go to ActivityHandler.handleMessage instead.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Static and holding only a weak reference, so a pending delayed message does not keep the
     * activity reachable.
     */
    static final class ActivityHandler extends Handler {
        private final WeakReference<OrderActivity> activityRef;

        ActivityHandler(OrderActivity activity) {
            activityRef = new WeakReference<OrderActivity>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            // The reference is null once the activity has been collected, and then the message is
            // dropped without a reset.
            OrderActivity activity = activityRef.get();
            if (activity != null) {
                activity.backCount = 0;
            }
        }
    }

    /**
     * Back presses in the current window; 2 triggers exit, and any message reaching
     * ActivityHandler sets it back to 0.
     */
    private int backCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushAgent.getInstance(this).onAppStart();
        /**
         * 设置左按钮
         */
        setLeftTitle(null, 0, null);
        /**
         * 设置中间标题
         */
        setMiddleTitle("我的订单");
        /**
         * 设置右按钮
         */
        setRightTitle(null, 0, null);
        // The tab views used by the fragment setters below must already be bound at this point.
        initView();
        // 跳转
        Intent intent = getIntent();
        if (intent != null) {
            // "afterservice" opens the after-sales tab; "orderGoods", any other value or a missing
            // extra (null fails equals) opens the goods tab.
            String fragment = intent.getStringExtra("fragment");
            if ("afterservice".equals(fragment))
                setAfterserviceFragment();
            else if ("orderGoods".equals(fragment))
                setDefaultFragment();
            else
                setDefaultFragment();
        } else
            setDefaultFragment();
    }

    /**
     * Overridden without calling super, so nothing is written to outState; a recreated activity
     * picks its tab from the intent again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Created on first use and reused on later switches, as is mAfterServiceFragment.
     */
    private GoodsFragment mGoodsFragment;//商品订单 fragment

    private AfterServiceFragment mAfterServiceFragment;//售后服务 fragment

    @ViewId(viewId = R.id.ll_p_order_goods)
    private RelativeLayout mGoodsOrderLayout;

    @ViewId(viewId = R.id.tv_p_order_goods)
    private TextView mGoodsOrder;

    @ViewId(viewId = R.id.iv_p_order_goods)
    private View mGoodsOrderLine;

    @ViewId(viewId = R.id.ll_p_order_afterservice)
    private RelativeLayout mAfterserviceOrderLayout;

    @ViewId(viewId = R.id.tv_p_order_afterservice)
    private TextView mAfterserviceOrder;

    @ViewId(viewId = R.id.iv_p_order_afterservice)
    private View mAfterserviceOrderLine;

    /**
     * Registers this activity for both tab headers and the four bottom buttons. order_btn has no
     * case in onClick, so clicking it does nothing; the icon and text set here mark orders as the
     * current bottom item.
     */
    private void initView() {
        mGoodsOrderLayout.setOnClickListener(this);
        mAfterserviceOrderLayout.setOnClickListener(this);

        // 预设商品订单
        findViewById(R.id.iv_goods).setBackgroundResource(R.drawable.goods_f);
        TextView mCartTv = (TextView) findViewById(R.id.tv_cart);
        mCartTv.setTextColor(ContextCompat.getColor(this, R.color.title_tv));

        // 监听底部的按钮
        findViewById(R.id.mall_btn).setOnClickListener(this);
        findViewById(R.id.personal_btn).setOnClickListener(this);
        findViewById(R.id.shopcar_btn).setOnClickListener(this);
        findViewById(R.id.order_btn).setOnClickListener(this);
    }

    /**
     * 用户预设fragment
     */
    private void setDefaultFragment() {
        // Clears both tabs first so only the tab chosen below is highlighted.
        orderTypeDefaultColor();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        // 商品订单
        if (mGoodsFragment == null) {
            mGoodsFragment = new GoodsFragment();
        }

        if (!mGoodsFragment.isAdded()) {
            // replace removes whatever fragment currently fills contentFrame, so only one order
            // fragment is attached at a time.
            transaction.replace(R.id.contentFrame, mGoodsFragment);
            transaction.commit();

            mGoodsOrder.setTextColor(ContextCompat.getColor(this, R.color.title_tv));
            mGoodsOrderLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 售后服务
     */
    private void setAfterserviceFragment() {
        orderTypeDefaultColor();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        if (mAfterServiceFragment == null) {
            mAfterServiceFragment = new AfterServiceFragment();
        }

        // When the fragment is already added, no transaction is committed and the highlight below
        // is skipped.
        if (!mAfterServiceFragment.isAdded()) {
            transaction.replace(R.id.contentFrame, mAfterServiceFragment);
            transaction.commit();

            mAfterserviceOrder.setTextColor(ContextCompat.getColor(this, R.color.title_tv));
            mAfterserviceOrderLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        // Begun for every click but committed only when a tab's fragment is not yet added; for the
        // bottom buttons it is never committed.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        switch (v.getId()) {
            case R.id.ll_p_order_goods:    //商品订单
                // Unlike the setters above, the highlight is applied before the isAdded check, so
                // clicking the current tab keeps it highlighted.
                orderTypeDefaultColor();
                mGoodsOrder.setTextColor(ContextCompat.getColor(this, R.color.title_tv));
                mGoodsOrderLine.setVisibility(View.VISIBLE);
                if (mGoodsFragment == null) {
                    mGoodsFragment = new GoodsFragment();
                }
                if (!mGoodsFragment.isAdded()) {
                    transaction.replace(R.id.contentFrame, mGoodsFragment);
                    transaction.commit();
                }
                break;
            case R.id.ll_p_order_afterservice://售后服务
                orderTypeDefaultColor();
                mAfterserviceOrder.setTextColor(ContextCompat.getColor(this, R.color.title_tv));
                mAfterserviceOrderLine.setVisibility(View.VISIBLE);
                if (mAfterServiceFragment == null) {
                    mAfterServiceFragment = new AfterServiceFragment();
                }
                if (!mAfterServiceFragment.isAdded()) {
                    transaction.replace(R.id.contentFrame, mAfterServiceFragment);
                    transaction.commit();
                }
                break;
            case R.id.mall_btn:
                // ClickThrottle gates rapid repeat taps; finish() closes this screen, so the
                // bottom bar swaps screens instead of stacking them.
                if (ClickThrottle.allowClick()) {
                    startActivity(new Intent(this, GreatGoodsActivity.class));
                    finish();
                }
                break;
            case R.id.shopcar_btn:
                // 购物车
                if (ClickThrottle.allowClick()) {
                    startActivity(new Intent(this, ShopcartActivity.class));
                    finish();
                }
                break;
            case R.id.personal_btn:
                if (ClickThrottle.allowClick()) {
                    startActivity(new Intent(this, UserCenterActivity.class));
                    finish();
                }
                break;
        }
    }

    /**
     * Returns both tab labels to bottom_label and hides both underlines; callers then highlight
     * one tab.
     */
    private void orderTypeDefaultColor() {
        mGoodsOrder.setTextColor(ContextCompat.getColor(this, R.color.bottom_label));
        mAfterserviceOrder.setTextColor(ContextCompat.getColor(this, R.color.bottom_label));

        mGoodsOrderLine.setVisibility(View.GONE);
        mAfterserviceOrderLine.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press shows a toast and schedules a reset 3000 ms later; a second press before
        // then exits. For example, a press at 0 s and one at 2 s give 2 and exit, while a press at
        // 4 s sees a count already reset at 3 s and counts 1 again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backCount++;
            if (backCount == 2) {
                // Finishes every activity in the application's set, skipping null entries, before
                // the process is killed.
                for (Activity activity : ((App) getApplicationContext()).getActivitySet()) {
                    if (activity != null) {
                        activity.finish();
                    }
                }
                // Lets Umeng analytics record the session end before System.exit ends the process.
                MobclickAgent.onKillProcess(this);
                System.exit(0);
            } else {
                Toast.makeText(getActivity(), "再按一次返回键退出应用", Toast.LENGTH_SHORT).show();
                // Each press queues its own reset message, which only sets backCount to 0.
                mHandler.sendEmptyMessageDelayed(0, 3000);
            }
            // Consuming the key stops the default back handling from finishing just this activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
