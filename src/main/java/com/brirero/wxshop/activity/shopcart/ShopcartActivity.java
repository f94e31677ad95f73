/*
 * Shopping cart screen with a bottom tab bar. Each onResume reloads the cart through
 * ShopcartLoadTask. Quantity changes, deletions and selection toggles are each handed to their own
 * background task, which shows the loading dialog when asked to. Checkout needs at least one
 * checked item and, once cart data is loaded, enough user points to cover the cart's point total;
 * it then opens SettlementActivity with request code 101, whose result updates addressId. Two back
 * presses within three seconds finish every tracked activity and exit the process.
 */
package com.brirero.wxshop.activity.shopcart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.app.App;
import com.brirero.baselib.view.listview.TouchableListView;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.activation.UserCenterActivity;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.activity.goods.GreatGoodsActivity;
import com.brirero.wxshop.activity.order.OrderActivity;
import com.brirero.wxshop.adapter.ShopcartAdapter;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.shopcart.ShopCartItem;
import com.brirero.wxshop.bean.shopcart.ShopCartRequestBean;
import com.brirero.wxshop.dialog.CommonDialog;
import com.brirero.wxshop.utils.ClickThrottle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * 购物车activity
 */
@ContentView(layoutId = R.layout.shopcart_activity)
public class ShopcartActivity extends CommonTitleActivity implements
	Handler.Callback, View.OnClickListener {

    /**
     * Resets backCount three seconds after a first back press.
     */
    private Handler mHandler = new BackKeyHandler(this);
    @ViewId(viewId = R.id.cart_list)
    TouchableListView mListView;
    // 商品列表
    ArrayList<ShopCartItem> items = new ArrayList<ShopCartItem>();
    // 适配器 adapter
    ShopcartAdapter mAdapter;
    @ViewId(viewId = R.id.full_blank_tip)
    RelativeLayout mEmptyLayout;
    @ViewId(viewId = R.id.total_amount_layout)
    RelativeLayout mShopCartBar;
    @ViewId(viewId = R.id.total_amount)
    TextView mTotalCount;
    @ViewId(viewId = R.id.total_price)
    TextView mTotalPrice;
    @ViewId(viewId = R.id.total_point)
    TextView mTotalPointFee;
    @ViewId(viewId = R.id.total_point_person)
    TextView mTotalPointPerson;
    @ViewId(viewId = R.id.go_to_balance)
    TextView mGoBalance;
    @ViewId(viewId = R.id.go_shopping)
    private TextView mGoShopping;
    @ViewId(viewId = R.id.select_all)
    ImageView mSelectAll;
    // 用户中心
    private LinearLayout mUserCenterLayout;

    /**
     * Counts back presses inside the three second window; reaching 2 exits the app.
     */
    private int backCount = 0;

    public HashSet<String> selectIds = new HashSet();

    // 选中地址id
    String addressId = "-1";
    // 购物车请求结果 bean
    ShopCartRequestBean mShopCartRequestBean;

    /**
     * Static and holding the activity through a weak reference, so a pending delayed message
     * cannot keep a finished activity in memory.
     */
    static final class BackKeyHandler extends Handler {
	private final WeakReference<ShopcartActivity> activityRef;

	BackKeyHandler(final ShopcartActivity activity) {
	    activityRef = new WeakReference<ShopcartActivity>(activity);
	}

	@Override
	public final void handleMessage(final Message msg) {
	    final ShopcartActivity activity = activityRef.get();
	    // The activity may already be gone when the delayed message arrives; then there is nothing
	    // to reset.
	    if (activity != null)
		activity.backCount = 0;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	PushAgent.getInstance(this).onAppStart();
	setLeftTitle(null, 0, null);
	setMiddleTitle("购物车");
	setRightTitle(null, 0, null);
	initView();
    }

    @Override
    protected void onResume() {
	super.onResume();
	// Re-enabled here because tapping the user center tab disables it to block a repeat tap.
	mUserCenterLayout.setClickable(true);
	// The cart is reloaded on every resume, so returning from settlement or another screen shows
	// current items.
	getShopCartItemsRequest();
	// Marks the cart tab as the active one.
	findViewById(R.id.tab_partner_signin).setBackgroundResource(
		R.drawable.tabs_checked_bg);
	((TextView) findViewById(R.id.tab_shop_cart_txt))
		.setTextColor(getResources().getColor(R.color.common_orange_color));

    }

    private void initView() {
	findViewById(R.id.tab_type_list).setOnClickListener(this);
	findViewById(R.id.tab_order).setOnClickListener(this);
	findViewById(R.id.tabs_layout).setOnClickListener(this);
	mUserCenterLayout = (LinearLayout) findViewById(R.id.tab_me);
	mUserCenterLayout.setOnClickListener(this);

	mGoShopping.setOnClickListener(this);
	mGoBalance.setOnClickListener(this);
	mSelectAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.tab_type_list:
	    // 商品分类
	    if (ClickThrottle.allowClick()) {
		Intent intent = new Intent(this, GreatGoodsActivity.class);
		startActivity(intent);
		this.finish();
	    }
	    break;
	case R.id.tab_order:
	    // 订单
	    if (ClickThrottle.allowClick()) {
		Intent orderIntent = new Intent(this, OrderActivity.class);
		startActivity(orderIntent);
		this.finish();
	    }
	    break;
	case R.id.tab_me:
	    // 用户中心
	    if (ClickThrottle.allowClick()) {
		// Disabled until the next onResume so a quick second tap cannot start the user center
		// twice.
		mUserCenterLayout.setClickable(false);
		Intent userCenterIntent = new Intent(this, UserCenterActivity.class);
		startActivity(userCenterIntent);
		this.finish();
	    }
	    break;
	case R.id.go_shopping:
	    // 逛逛
	    Intent intent = new Intent(this, GreatGoodsActivity.class);
	    startActivity(intent);
	    break;
	case R.id.select_all:
	    // 全选
	    if (items == null || items.size() == 0) {
		Toast.makeText(getActivity(), "请先购物", Toast.LENGTH_SHORT).show();
		break;
	    }
	    // Builds a comma list of all item ids, then drops the last character. For ids 5 and 8 this
	    // gives "5,8". The empty check above means there is always a trailing comma to remove.
	    String ids = "";
	    for (ShopCartItem product1 : items) {
		ids += product1.getId() + ",";
	    }
	    String itemIds = ids.substring(0, ids.length() - 1);

	    // 调用选中商品接口
	    if (isSelectAll()) {
		// 已全选, 全部取消选中
		selectProductRequest("0", itemIds, true);
	    } else {
		// 全部选中
		selectProductRequest("1", itemIds, true);
	    }
	    break;

	case R.id.go_to_balance:
	    // 去结算
	    if (items == null || items.size() == 0) {
		Toast.makeText(getActivity(), "请先购物", Toast.LENGTH_SHORT).show();
		break;
	    }
	    // At least one item must be marked "1" before checkout can go on.
	    boolean select = false;
	    for (ShopCartItem product1 : items) {
		if ("1".equals(product1.getIsCheck())) { // 选中
		    select = true;
		}
	    }
	    if (!select) {
		Toast.makeText(getActivity(), "请选中要结算的商品", Toast.LENGTH_SHORT).show();
		break;
	    }
	    // The points check runs only when cart data is loaded. If the cart's point total exceeds
	    // the user's balance, for example 120 against 100, the shortage dialog is shown and
	    // settlement is not opened.
	    if (mShopCartRequestBean != null) {
		BigDecimal userPointTotalDb = new BigDecimal(
			mShopCartRequestBean.getResult().getIntegral());
		BigDecimal totalPointDb = new BigDecimal(
			mShopCartRequestBean.getResult().getCart().getProductTotalIntegral());
		if (totalPointDb.doubleValue() > userPointTotalDb.doubleValue()) {
		    showDialog();
		    break;
		}
	    }
	    Intent settlementIntent = new Intent(this, SettlementActivity.class);
	    // 来源于购物车
	    settlementIntent.putExtra("shopcart", true);
	    // Request code 101 is matched in onActivityResult to read back the address id.
	    startActivityForResult(settlementIntent, 101);
	    break;
	}
    }

    // 判断是否全选
    final boolean isSelectAll() {
	// Returns false for an empty cart and stops at the first item marked "0"; any other value
	// counts as checked.
	boolean selectAll = true;
	if (items == null || items.size() == 0) {
	    selectAll = false;
	} else {
	    for (ShopCartItem product : items) {
		if ("0".equals(product.getIsCheck())) {// 有未选的
		    selectAll = false;
		    break;
		}
	    }
	}
	return selectAll;
    }

    // 获取购物车
    private void getShopCartItemsRequest() {
	showLoadingDialog(getActivity());
	// Checkout stays disabled while the cart load is in flight.
	mGoBalance.setClickable(false);
	WxshopApp app = (WxshopApp) getActivity().getApplicationContext();

	// The task is given this activity so its result can be written back here.
	ShopcartLoadTask tsl = new ShopcartLoadTask(this, app);
	tsl.execute();
    }

    // 增减商品数量请求
    public void changeAddShopCartRequest(String addOrReduceType, String productId,
				  String productCount) {
	showLoadingDialog(getActivity());
	mGoBalance.setClickable(false);
	WxshopApp app = (WxshopApp) getActivity().getApplicationContext();
	// Same pattern as the cart load: dialog shown, checkout disabled, then CartItemUpdateTask runs
	// with the product id, count and add or reduce type.
	CartItemUpdateTask tui = new CartItemUpdateTask(this, app, productId,
		productCount, addOrReduceType);
	tui.execute();
    }

    // 增减或删除商品数量
    public void changeReduceOrDeleteShopCartRequest(String operation,
					     String productId, String deleteType,String addMore) {
	showLoadingDialog(getActivity());
	mGoBalance.setClickable(false);
	WxshopApp app = (WxshopApp) getActivity().getApplicationContext();
	// User info is reloaded before the add-to-cart task starts.
	app.loadUserInfo(getActivity());
	// The task takes the arguments in a different order from this method's parameters, with
	// operation last.
	AddToCartTask tocart = new AddToCartTask(
			this, app, productId, deleteType, addMore, operation);
	tocart.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// The back key is always consumed here. The first press toasts and schedules the reset, and a
	// second press before the reset exits.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    backCount++;
	    if (backCount == 2) {
		// 退出所有activity
		for (Activity activity : ((App) getApplicationContext()).getActivitySet()) {
		    if (activity != null) {
			activity.finish();
		    }
		}
		// 退出友盟统计
		MobclickAgent.onKillProcess(this);
		System.exit(0);
	    } else {
		Toast.makeText(getActivity(), "再按一次返回键退出应用", Toast.LENGTH_SHORT).show();
		mHandler.sendEmptyMessageDelayed(0, 3000);
	    }
	    return true;
	}
	return super.onKeyDown(keyCode, event);
    }

    // 选择项目
    public void selectProductRequest(String selectOrNot, String shopCartId,
			       boolean showDialog) {
	// Callers can pass false to skip the loading dialog; select-all passes true.
	if (showDialog)
	    showLoadingDialog(getActivity());
	WxshopApp app = (WxshopApp) getActivity().getApplicationContext();
	SelectItemTask pis = new SelectItemTask(this, app, selectOrNot, shopCartId);
	pis.execute();
    }

    @Override
    public boolean handleMessage(Message msg) {
	// Returns false, so no message is consumed here; the back-key reset goes through
	// BackKeyHandler instead.
	return false;
    }

    private void showDialog() {
	CommonDialog.Builder builder = new CommonDialog.Builder(this);
	builder.setMessage("当前的换购币余额不足");
	builder.setPositiveButton("我知道了", new DismissDialogListener());
	builder.setNegativeButton(null, null);
	// Not cancelable, so the dialog closes only through its positive button.
	builder.setCancelable(false);
	// Shown only when isValidContext accepts the activity.
	if (isValidContext(getActivity()))

	    builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// A missing intent and a missing extra both end as "-1", so "-1" means no address was
	// returned.
	if (requestCode == 101) { // 更新地址
	    if (data != null) {
		addressId = data.getIntExtra("addressId", -1) + "";
	    } else {
		addressId = "-1";
	    }
	}
    }
}
