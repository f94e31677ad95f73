/*
 * Lets the user pick replacement products for order items being exchanged, and checks the picks
 * against the original items before moving on. onCreate reads the original items, order code and
 * points flag from the intent bundle. initView totals the originals' price, points and quantity,
 * and a background task is then started. initProduct builds one row per candidate in mListBean
 * plus a parallel OrderBean of items, and each row's select, minus and plus buttons edit the
 * shared selectFlagList map of product id to quantity. The bottom button compares the selection's
 * totals with the originals and, only when they match, passes both lists to
 * ApplyReturnSalesReasonActivity.
 */
package com.brirero.wxshop.activity.afterservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.image.ImageLoader;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.afterservice.ApplyReturnSalesSelectOrderBean;
import com.brirero.wxshop.bean.changegoods.ApplyCorresPondingProductsSelectProductBean;
import com.brirero.wxshop.bean.changegoods.ApplyCorresPondingProductsSelectProductResultBean;
import com.brirero.wxshop.bean.order.OrderBean;
import com.brirero.wxshop.bean.order.OrderBeanItem;
import com.brirero.wxshop.dialog.CommonDialog;
import com.brirero.wxshop.net.HttpParameterMap;
import com.umeng.message.PushAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.springframework.util.StringUtils;

/**
 * 可更换商品
 */
@ContentView(layoutId = R.layout.aservice_applyreturnsales_select_product)
public class ApplyCorrespondingProductsSelectProductActivity extends CommonTitleActivity implements View.OnClickListener {

    /**
     * Candidate products; initProduct reads it, so it must be filled before that method runs.
     */
    ArrayList<ApplyCorresPondingProductsSelectProductResultBean> mListBean;

    /**
     * 已选择商品总数
     */
    @ViewId(viewId = R.id.select_bottom_amount)
    TextView mSelectAmount;

    @ViewId(viewId = R.id.select_bottom_cell)
    private LinearLayout mCellLayout;

    @ViewId(viewId = R.id.select_bottom_btn)
    private TextView mBtn;

    @ViewId(viewId = R.id.select_bottom)
    LinearLayout mBottomLayout;

    /**
     * Ticked candidates, keyed by product id as a string and mapped to the chosen quantity. A key
     * is present only while its row is ticked: the minus and plus buttons update a ticked row's
     * quantity but never add a key, and dropping to zero removes it.
     */
    HashMap<String, Integer> selectFlagList = new HashMap<String, Integer>();

    /**
     * Original order items from the intent. getCorrespondingProducts and goodsTotalPrice iterate
     * it, and the former reads get(0), so an absent or empty list fails there.
     */
    private ArrayList<ApplyReturnSalesSelectOrderBean> mApplyOrderBeanList; // 商品信息

    /**
     * Both totals start at scale 2 and goodsTotalPrice adds into them once. goodsPriceEquality
     * compares them with BigDecimal.equals, which also checks scale.
     */
    private BigDecimal integralTotal = new BigDecimal("0.00"); // 积分(拿来最终比较)
    private BigDecimal priceTotal = new BigDecimal("0.00"); // 价格(拿来最终比较)

    /**
     * Built by initProduct with one OrderBeanItem per candidate, in the same order as mListBean.
     * onClick treats null or empty as a mismatch and shows the notice.
     */
    private OrderBean mSelectOrderBean;

    /**
     * Sum of the original quantities; it is both the upper bound on each row's quantity and the
     * quantity the selection must total.
     */
    private int productTotalAmount; // 商品总数量(拿来最终判断)

    /**
     * When true, only points and quantity are compared and price is ignored.
     */
    private boolean isPoint; // 是否是积分兑换下单
    private String orderCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        Intent it = getIntent();
        // Without the bundle extra the list stays null, and goodsTotalPrice then fails with a
        // NullPointerException in either branch.
        if (it.hasExtra("bundle")) {
            Bundle b = it.getBundleExtra("bundle");
            mApplyOrderBeanList = (ArrayList<ApplyReturnSalesSelectOrderBean>) b.getSerializable("mApplyOrderBeanList"); // 订单商品信息
            isPoint = b.getBoolean("isPoint", false);
            orderCode = b.getString("orderCode");
        }
        // initView must run after the extras are read, since goodsTotalPrice uses
        // mApplyOrderBeanList and isPoint.
        initView();
        showLoadingDialog(getActivity());
        // 调接口
        new CorrespondingProductsTask(this).execute();
    }

    /**
     * 初始化
     */
    private void initView() {
        commonTitleBarInit("可更换商品");
        mBtn.setOnClickListener(this);
        // initProduct copies productTotalAmount into each row's listeners, so these totals need to
        // be in place before rows are built.
        goodsTotalPrice(); // 计算 原来商品的总价格, 总数量
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.select_bottom_btn:
            // An empty map means no row is ticked; quantities shown in unticked rows do not count.
            if (selectFlagList.size() == 0) {
                Toast.makeText(ApplyCorrespondingProductsSelectProductActivity.this, "您还没有选中商品！", Toast.LENGTH_SHORT).show();
                return;
            }
            // A missing or empty candidate list, or totals that differ from the originals, show
            // the same-category/price/quantity notice instead of continuing.
            if (mSelectOrderBean == null || mSelectOrderBean.getOrderItems().size() <= 0 || !goodsPriceEquality()) {
                showDialog();
                return;
            }
            WxshopApp app = (WxshopApp) getApplicationContext();
            ArrayList<ApplyReturnSalesSelectOrderBean> list = new ArrayList<ApplyReturnSalesSelectOrderBean>();
            ApplyReturnSalesSelectOrderBean applyBean;
            // Walks the candidates in row order and copies each ticked one, with its quantity from
            // the map, into the list for the next screen. Example: ticked ids 7→2 and 9→1 give two
            // entries with amounts 2 and 1.
            for (int i = 0; i < mSelectOrderBean.getOrderItems().size(); i++) {
                if (selectFlagList.containsKey(mSelectOrderBean.getOrderItems().get(i).getpId())) {
                    applyBean = new ApplyReturnSalesSelectOrderBean();
                    applyBean.setAmount(selectFlagList.get(mSelectOrderBean.getOrderItems().get(i).getpId() + ""));
                    applyBean.setGoodsInfoId(mSelectOrderBean.getOrderItems().get(i).getpId());
                    applyBean.setType(mSelectOrderBean.getOrderItems().get(i).getType());
                    applyBean.setGoodsIntegral(mSelectOrderBean.getOrderItems().get(i).getGoodsIntegral());
                    applyBean.setUnitPrice(mSelectOrderBean.getOrderItems().get(i).getUnitPrice());
                    list.add(applyBean);
                }
            }

            // isPoint is recomputed from the chosen items for the next screen only. The field from
            // the intent is kept, so later clicks still compare in the original mode.
            boolean isPoint = false;
            // An item counts as points-only when its unit price is empty or zero and its integral
            // parses above zero, and one such item sets the flag for the whole list. Example:
            // unitPrice "0" with goodsIntegral "200" gives true.
            for (int i = 0; i < list.size(); i++) {
                // 没有价格且积分大于0时为积分兑换
                if (StringUtils.isEmpty(list.get(i).getUnitPrice()) || Double.valueOf(list.get(i).getUnitPrice()) == 0) {
                    if (!StringUtils.isEmpty(list.get(i).getGoodsIntegral())) {
                        if (Double.valueOf(list.get(i).getGoodsIntegral()) > 0) {
                            isPoint = true;
                        }
                    }

                }
            }
            // 跳到退换货原因界面
            Intent it = new Intent(this, ApplyReturnSalesReasonActivity.class);
            // The next screen receives both the chosen replacements and the original items, with
            // exchange set to 1 and the stored user's id as applyId.
            Bundle bundle = new Bundle();
            bundle.putSerializable("mApplyOrderBeanList", list);
            bundle.putSerializable("mOldOrderBeanList", mApplyOrderBeanList);
            bundle.putBoolean("isPoint", isPoint);
            bundle.putString("orderCode", orderCode);
            bundle.putInt("exchange", 1);
            bundle.putString("applyId", app.loadUserInfo(getActivity()).getId());
            it.putExtra("bundle", bundle);
            startActivity(it);

            break;
        default:
            break;
        }
    }

    /**
     * 弹出对话框
     */
    private void showDialog() {
        // Builds a non-cancellable, single-button notice stating that replacements must match the
        // originals in category, price and quantity.
        final CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage("<font color='#FF764A'>" + "温馨提示：" + "</font>" + "所更换商品需与原商品同品类、同价格、同数量");
        builder.setPositiveButton("<font color='#017EFF'>" + "我知道了" + "</font>", new DismissDialogListener());
        builder.setNegativeButton(null, null);
        builder.setCancelable(false);
        CommonDialog dialog = builder.createCentered();
        dialog.show();

    }

    /**
     * 获得对应的商品
     */
    final void getCorrespondingProducts() {
        // 请求网络
        WxshopApp app = (WxshopApp) getApplicationContext();
        // HttpParameterMap is built from this activity; the order id, joined item ids and token
        // are added on top.
        Map<String, String> param = new HttpParameterMap(this);
        String tempOrderIds = "";
        // Joins the original order-goods ids with commas and no trailing comma; ids 11, 12, 13
        // give "11,12,13".
        for (int i = 0; i < mApplyOrderBeanList.size(); i++) {
            if (i < mApplyOrderBeanList.size() - 1) {
                tempOrderIds += mApplyOrderBeanList.get(i).getOrderGoodsId() + ",";
            } else {
                tempOrderIds += mApplyOrderBeanList.get(i).getOrderGoodsId();
            }
        }
        // The order id is taken from the first original item only, so all items are expected to
        // share one order.
        param.put("oId", mApplyOrderBeanList.get(0).getoId());
        param.put("orderGoodsIds", tempOrderIds);
        param.put("token", app.getToken().getContent());
        String url = app.getBaseUrl() + "/wxshop/backorder/change/products?";
        // The response is parsed into ApplyCorresPondingProductsSelectProductBean and handed to
        // CorrespondingProductsCallback.
        HttpRequest req = new HttpRequest(url, param, true, new CorrespondingProductsCallback(this));
        HttpManager.getInstance(this).get(req, ApplyCorresPondingProductsSelectProductBean.class);
    }

    /**
     * 初始化商品列表
     */
    final void initProduct() {
        // Starts a fresh OrderBean whose items mirror the rows, in order.
        mSelectOrderBean = new OrderBean();
        ArrayList<OrderBeanItem> orderList = new ArrayList<OrderBeanItem>();
        for (int i = 0; i < mListBean.size(); i++) {
            final ApplyCorresPondingProductsSelectProductResultBean bean = mListBean.get(i);
            LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.aservice_select_product_cell, null, false);

            final ImageView imgSelect = (ImageView) layout.findViewById(R.id.select_product_state); // 选择状态
            // Every row starts unticked, with quantity 0 and the minus button in its disabled
            // look.
            imgSelect.setBackgroundResource(R.drawable.select_not_img);
            ImageView imgGoods = (ImageView) layout.findViewById(R.id.product_image); // 商品图片

            TextView tvTitle = (TextView) layout.findViewById(R.id.product_info); // 标题
            TextView tvPrice = (TextView) layout.findViewById(R.id.newtext); // 现有价格
            final ImageView imgSub = (ImageView) layout.findViewById(R.id.oprator_minus); // 减
            final ImageView imgAdd = (ImageView) layout.findViewById(R.id.oprator_plus); // 加
            final TextView tvAmount = (TextView) layout.findViewById(R.id.oprator_amount); // 数量汇总

            TextView tvOldPrice = (TextView) layout.findViewById(R.id.oldtext); // 原先价格

            imgAdd.setBackgroundResource(R.drawable.add);
            imgSub.setBackgroundResource(R.drawable.delete); // 数量初始化

            tvAmount.setText("0");
            // Copied into a final local so the anonymous listeners can read it. The limit is the
            // total of all original quantities, not a per-item limit; for example, originals with
            // quantities 2 and 1 let any single row reach 3.
            final int productTotalAmount = this.productTotalAmount; // 商品总数量
            tvOldPrice.setVisibility(View.INVISIBLE);
            tvPrice.setVisibility(View.INVISIBLE); // 隐藏
            OrderBeanItem item = new OrderBeanItem();
            // The id is stored as a string so that it matches the keys the row listeners put into
            // selectFlagList.
            item.setpId(mListBean.get(i).getId() + "");
            item.setType(mListBean.get(i).getType() + "");
            switch (mListBean.get(i).getType()) {

            // Type 4 rows show money and points together, money only, or points only, depending on
            // which values parse above zero; if neither does, both texts stay invisible. The item
            // keeps both raw strings whatever the display. Example: integralMoney "5" with
            // saleIntegral "100" shows "¥5" and "100".
            case 4: // 积分商品 计算 积分 和 金额
                if (!StringUtils.isEmpty(mListBean.get(i).getIntegralMoney()) && !StringUtils.isEmpty(mListBean.get(i).getSaleIntegral())
                        && Double.valueOf(mListBean.get(i).getSaleIntegral()) > 0 && Double.valueOf(mListBean.get(i).getIntegralMoney()) > 0) {
                    tvOldPrice.setVisibility(View.VISIBLE);
                    tvPrice.setVisibility(View.VISIBLE);
                    tvPrice.setText("¥" + mListBean.get(i).getIntegralMoney());
                    tvOldPrice.setText(mListBean.get(i).getSaleIntegral());
                } else if (!StringUtils.isEmpty(mListBean.get(i).getIntegralMoney()) && Double.valueOf(mListBean.get(i).getIntegralMoney()) > 0) {
                    tvOldPrice.setVisibility(View.GONE);
                    tvPrice.setVisibility(View.VISIBLE);
                    tvOldPrice.setText("0.00");
                    tvPrice.setText("¥" + mListBean.get(i).getIntegralMoney());
                } else if (!StringUtils.isEmpty(mListBean.get(i).getSaleIntegral()) && Double.valueOf(mListBean.get(i).getSaleIntegral()) > 0) {
                    tvOldPrice.setVisibility(View.VISIBLE);
                    tvPrice.setVisibility(View.GONE);
                    tvPrice.setText("¥0.00");
                    tvOldPrice.setText(mListBean.get(i).getSaleIntegral());
                }
                item.setGoodsIntegral(mListBean.get(i).getSaleIntegral()); // 设置商品积分
                item.setUnitPrice(mListBean.get(i).getIntegralMoney());
                break;
            // Other types show and store only preferPrice, so their goodsIntegral stays unset.
            default:
                tvOldPrice.setVisibility(View.GONE);
                tvPrice.setVisibility(View.VISIBLE);
                tvOldPrice.setText("0.00");
                tvPrice.setText("¥" + mListBean.get(i).getPreferPrice());
                item.setUnitPrice(mListBean.get(i).getPreferPrice());
                break;

            }
            orderList.add(item);
            // ---------------- 选择 状态 ------------------ ///
            imgSelect.setOnClickListener(new View.OnClickListener() {
                // 选择
                @Override
                public void onClick(View v) {
                    // A row must have a quantity above zero before it can be ticked.
                    if (tvAmount.getText().toString().equals("0")) {
                        Toast.makeText(getActivity(), "您选中的商品数量为0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Toggles the row: ticking stores the current quantity and unticking removes
                    // the key. Either way the bottom count is refreshed.
                    if (selectFlagList.containsKey(bean.getId() + "")) {
                        selectFlagList.remove(bean.getId() + ""); // 移除key值
                        imgSelect.setBackgroundResource(R.drawable.select_not_img);
                    } else {
                        // 按当前数量选中
                        int amount = Integer.valueOf(tvAmount.getText()
                                .toString());
                        imgSelect
                                .setBackgroundResource(R.drawable.select_got_img);
                        selectFlagList.put(bean.getId() + "", amount);
                    }
                    selectAmount(); // 设置选择数量

                }
            });

            // ---------------- 选择 减少 ------------------ ///
            imgSub.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // From 0 the result is -1, which matches neither branch, so the text stays "0"
                    // and only the button looks are reset.
                    int amount = Integer.valueOf(tvAmount.getText().toString()) - 1;
                    if (amount > 0) {
                        // Quantity changes are written to the map only for ticked rows, so an
                        // unticked row's count is kept on screen until it is ticked.
                        if (selectFlagList.containsKey(bean.getId() + ""))
                            selectFlagList.put(bean.getId() + "", amount);
                        tvAmount.setText(String.valueOf(amount));
                    } else if (amount == 0) {
                        // Reaching zero also unticks the row, so a zero quantity never sits in the
                        // map.
                        tvAmount.setText(String.valueOf(amount));
                        selectFlagList.remove(bean.getId() + ""); // 移除key值
                        imgSelect.setBackgroundResource(R.drawable.select_not_img);
                    }

                    if (amount <= 0) {
                        imgSub.setBackgroundResource(R.drawable.delete); // 不可点击
                    }
                    imgAdd.setBackgroundResource(R.drawable.add); // 可点击状态
                    selectAmount(); // 设置选择数量

                }
            });

            // ---------------- 选择 添加 ------------------ ///
            imgAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int amount = Integer.valueOf(tvAmount.getText().toString()) + 1;
                    // Caps at productTotalAmount. With a limit of 3, a click at 3 computes 4,
                    // leaves the text at 3 and keeps the plus button in its disabled look.
                    if (amount <= productTotalAmount) {
                        if (selectFlagList.containsKey(bean.getId() + ""))
                            selectFlagList.put(bean.getId() + "", amount);
                        tvAmount.setText(String.valueOf(amount));
                    }
                    if (amount >= productTotalAmount) {
                        imgAdd.setBackgroundResource(R.drawable.add_not); // 不可点击状态
                    }
                    // After any plus click there is at least one to remove, so minus is shown
                    // enabled.
                    imgSub.setBackgroundResource(R.drawable.subtract); // 可点击
                    selectAmount(); // 设置选择数量
                }

            });

            // ---------------- 商品图片和标题 ------------------ ///
            ImageLoader.loadDirect(this, mListBean.get(i).getListImage(), imgGoods);
            tvTitle.setText(mListBean.get(i).getTitle());
            mCellLayout.addView(layout);
            mSelectOrderBean.setOrderItems(orderList);
        }
    }

    /**
     * 计算产品总价格,商品总价格,总数量
     */
    private void goodsTotalPrice() {
        // In points mode every original item must carry a parseable integral string, since no
        // emptiness check is made here; the price total stays 0.00.
        if (isPoint) {
            for (int i = 0; i < mApplyOrderBeanList.size(); i++) {
                // Each item adds integral × amount; for example, "50" × 2 plus "30" × 1 gives
                // 130.00, keeping scale 2 from the initial value.
                integralTotal = integralTotal.add(new BigDecimal(mApplyOrderBeanList.get(i).getGoodsIntegral()).multiply(new BigDecimal(String
                        .valueOf(mApplyOrderBeanList.get(i).getAmount())))); // 所有积分
                productTotalAmount += mApplyOrderBeanList.get(i).getAmount();
            }
        } else {
            for (int i = 0; i < mApplyOrderBeanList.size(); i++) {

                // Outside points mode, empty price or integral strings are skipped, but every
                // item's quantity is still counted.
                if (!StringUtils.isEmpty(mApplyOrderBeanList.get(i).getUnitPrice())) {
                    // Example: unit prices "10.00" × 2 and "5.00" × 1 give a priceTotal of 25.00.
                    priceTotal = priceTotal.add(new BigDecimal(mApplyOrderBeanList.get(i).getUnitPrice()).multiply(new BigDecimal(String
                            .valueOf(mApplyOrderBeanList.get(i).getAmount()))));
                }
                if (!StringUtils.isEmpty(mApplyOrderBeanList.get(i).getGoodsIntegral())) {
                    integralTotal = integralTotal.add(new BigDecimal(mApplyOrderBeanList.get(i).getGoodsIntegral()).multiply(new BigDecimal(
                            String.valueOf(mApplyOrderBeanList.get(i).getAmount()))));
                }
                productTotalAmount += mApplyOrderBeanList.get(i).getAmount();
            }
        }
    }

    /**
     * 商品价格比较(包括数量,积分/金额)
     * 
     * @return 所选商品与原商品积分、金额、数量均相同时为 true
     */
    private boolean goodsPriceEquality() {
        // Recomputes the same totals over ticked candidates only, using quantities from
        // selectFlagList, and compares them with the stored original totals.
        boolean flag = false;
        BigDecimal tempIntegral = new BigDecimal("0.00"); // 记录积分
        BigDecimal tempPrice = new BigDecimal("0.00"); // 价格总计
        int amount = 0;
        if (isPoint) {
            for (int i = 0; i < mSelectOrderBean.getOrderItems().size(); i++) {
                // In points mode prices are ignored, and a ticked candidate with no integral still
                // adds its quantity.
                if (selectFlagList.containsKey(mSelectOrderBean.getOrderItems().get(i).getpId())) {
                    // 积分总计
                    if (!StringUtils.isEmpty(mSelectOrderBean.getOrderItems().get(i).getGoodsIntegral())) {
                        tempIntegral = tempIntegral.add(new BigDecimal(mSelectOrderBean.getOrderItems().get(i).getGoodsIntegral()).multiply(new BigDecimal(
                                String.valueOf(selectFlagList.get(mSelectOrderBean.getOrderItems().get(i).getpId())))));
                    }
                    amount += selectFlagList.get(mSelectOrderBean.getOrderItems().get(i).getpId());
                }
            }
        } else {
            for (int i = 0; i < mSelectOrderBean.getOrderItems().size(); i++) {
                // 总价格计算
                if (!StringUtils.isEmpty(mSelectOrderBean.getOrderItems().get(i).getUnitPrice())) {
                    if (selectFlagList.containsKey(mSelectOrderBean.getOrderItems().get(i).getpId())) {
                        tempPrice = tempPrice.add(new BigDecimal(mSelectOrderBean.getOrderItems().get(i).getUnitPrice()).multiply(new BigDecimal(String
                                .valueOf(selectFlagList.get(mSelectOrderBean.getOrderItems().get(i).getpId())))));
                    }
                }
                // 总积分计算
                if (!StringUtils.isEmpty(mSelectOrderBean.getOrderItems().get(i).getGoodsIntegral())) {
                    if (selectFlagList.containsKey(mSelectOrderBean.getOrderItems().get(i).getpId())) {
                        tempIntegral = tempIntegral.add(new BigDecimal(mSelectOrderBean.getOrderItems().get(i).getGoodsIntegral())
                                .multiply(new BigDecimal(String.valueOf(selectFlagList.get(mSelectOrderBean.getOrderItems().get(i).getpId())))));
                    }
                }
                if (selectFlagList.containsKey(mSelectOrderBean.getOrderItems().get(i).getpId())) {
                    amount += selectFlagList.get(mSelectOrderBean.getOrderItems().get(i).getpId());
                }
            }
        }

        // BigDecimal.equals compares scale too, so 25.00 and 25.0 do not match. Both sides start
        // at 0.00, so sums of values with at most two decimals end at scale 2. Example: originals
        // of 10.00 × 2 + 5.00 × 1 give 25.00 over 3 units, and ticking one 25.00 item at quantity
        // 1 fails on quantity even though the price matches.
        if (isPoint) {
            if (integralTotal.equals(tempIntegral) && amount == productTotalAmount) {
                flag = true;
            }
        } else {
            if (integralTotal.equals(tempIntegral) && priceTotal.equals(tempPrice) && amount == productTotalAmount) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 商品库存不足
     */
    @SuppressWarnings("unused")
    private void showOutOfStock() {
        // Same dialog shape as showDialog, with its button wired to ProductDialogDismissListener.
        final CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage("您所选择的商品没有更多库存");
        builder.setPositiveButton("<font color='#017EFF'>" + "我知道了" + "</font>", new ProductDialogDismissListener());
        builder.setNegativeButton(null, null);
        builder.setCancelable(false);
        CommonDialog dialog = builder.createCentered();
        dialog.show();
    }

    /**
     * Non-cancellable notice that no replacement is available; its only button is wired to
     * FinishActivityDialogListener with this activity.
     */
    final void noStock() {
        final CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage("当前无可更换商品");
        builder.setPositiveButton("<font color='#017EFF'>" + "我知道了" + "</font>", new FinishActivityDialogListener(this));
        builder.setNegativeButton(null, null);
        builder.setCancelable(false);
        CommonDialog dialog = builder.createCentered();
        dialog.show();
    }

    /**
     * 设置选择总数量
     */
    final void selectAmount() {
        String key; // 字段key值 ( productId)
        int amount = 0;
        // Sums the quantities of ticked rows only; ids 7→2 and 9→1 display 3.
        for (Iterator it = selectFlagList.keySet().iterator(); it.hasNext();) {
            key = it.next().toString();
            amount += selectFlagList.get(key);
        }
        // Html.fromHtml renders the font tag, so the number appears in the accent colour.
        mSelectAmount.setText(Html.fromHtml("已选择<font color='#FF764A'>" + amount + "</font>件商品"));
    }

}
