/*
 * Shows one after-sales request (return, refund or exchange) in detail and sends the user on to
 * follow-up screens. onResume shows a loading dialog and starts AfterServiceDetailTask. initData
 * then reads orderAfterServiceDetailResponseBean, which has to be set before it runs, keeps its
 * result in orderAfterServiceDetailBean and fills every label, panel and product row from it.
 * Apply type and back-order status arrive as string codes, and most visibility choices depend on
 * the pair of them. onClick and setBean read the bean kept by initData, so the action buttons
 * assume initData has already run.
 */
package com.brirero.wxshop.activity.afterservice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.image.ImageLoader;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.activity.order.FlowWebViewActivity;
import com.brirero.wxshop.activity.order.OrderGoodsDetailActivity;
import com.brirero.wxshop.activity.pay.CheckstandActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.afterservice.OrderAfterServiceBean;
import com.brirero.wxshop.bean.afterservice.OrderAfterServiceDetailBean;
import com.brirero.wxshop.bean.afterservice.OrderAfterServiceDetailResponseBean;
import com.brirero.wxshop.bean.afterservice.OrderAfterServiceOrderInfoBean;
import com.brirero.wxshop.bean.afterservice.ProductDetail;
import com.umeng.message.PushAgent;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.util.StringUtils;

/**
 * The class carries the detail layout id, and each field carries a view id. initData and onClick
 * use these fields directly with no findViewById calls, so they must already point at their views.
 * The activity is its own click listener for the five action text views.
 */
@ContentView(layoutId = R.layout.order_after_service_detail)
public class AfterServiceDetailActivity extends CommonTitleActivity implements View.OnClickListener {

    // =========================顶部==========================================
    @ViewId(viewId = R.id.after_service_scrollview)
    private ScrollView mScroollView;// 滚动布局
    /**
     * Holds the action buttons. It is hidden at the start of initData and shown again only by the
     * branches that leave a button for the user.
     */
    @ViewId(viewId = R.id.after_service_bottom_layout)
    private LinearLayout mBottomLayout;// 下方的确认布局
    /**
     * Its caption switches between the pay text and the return-post text, depending on the mail
     * order status. Tapping it runs the flow branch of onClick.
     */
    @ViewId(viewId = R.id.after_service_flow)
    private TextView mFlow;// 快递
    @ViewId(viewId = R.id.after_service_flow_layout)
    private LinearLayout mFlowLayout;// 快递外布局
    @ViewId(viewId = R.id.after_service_cancle)
    private TextView mCancle;// 取消
    @ViewId(viewId = R.id.after_service_cancle_layout)
    private LinearLayout mCancleLayout;// 取消外布局
    @ViewId(viewId = R.id.after_service_operate)
    private TextView mOperate;// 操作
    @ViewId(viewId = R.id.after_service_operate_layout)
    private LinearLayout mOperateLayout;// 操作外布局
    @ViewId(viewId = R.id.after_service_scan_flow)
    private TextView mScanFlow;// 查看快递状态
    @ViewId(viewId = R.id.after_service_scan_flow_layout)
    private LinearLayout mScanFlowLayout;// 查看快递状态外布局
    @ViewId(viewId = R.id.after_service_scan_changes)
    private TextView mScanChanges;// 查看换货详情
    @ViewId(viewId = R.id.after_service_scan_changes_layout)
    private LinearLayout mScanChangesLayout;// 查看换货详情外布局
    @ViewId(viewId = R.id.after_service_state)
    private TextView mOrderState;// 状态
    @ViewId(viewId = R.id.after_service_back_order_id)
    private TextView mBackOrderId;// 售后单号
    @ViewId(viewId = R.id.after_service_type)
    private TextView mAfterServiceType;// 售后类别
    @ViewId(viewId = R.id.after_service_apply_time)
    private TextView mAfterServiceApplyTime;// 申请时间
    @ViewId(viewId = R.id.after_service_postal_no_tex)
    private TextView mAfterServicePostalNoTex;// 快递信息
    @ViewId(viewId = R.id.after_service_postal_no)
    private TextView mAfterServicePostalNO;// 快递单号
    @ViewId(viewId = R.id.after_service_postal_unit)
    private TextView mCarrierUnit;// 物流公司
    @ViewId(viewId = R.id.after_service_postal_unit_tex)
    private TextView mCarrierUnitTex;// 物流公司
    @ViewId(viewId = R.id.after_service_refuse_reason)
    private TextView mRefuseReason;// 拒绝理由
    @ViewId(viewId = R.id.after_service_refuse_reason_layout)
    private LinearLayout mRefuseReasonLayout;// 拒绝理由外布局

    // =========================售后单相关信息==================================
    @ViewId(viewId = R.id.after_service_order_no)
    private TextView mOrderNo;// 订单编号
    @ViewId(viewId = R.id.after_service_order_time)
    private TextView mOrderTime;// 下单时间
    /**
     * Shows the refund money amount. A trailing "+" is added when points follow in
     * mAfterServicePoint.
     */
    @ViewId(viewId = R.id.after_service_order_price)
    private TextView mOrderPrice;// 金额
    @ViewId(viewId = R.id.after_service_point)
    private TextView mAfterServicePoint;// 积分
    @ViewId(viewId = R.id.after_service_pv)
    private TextView mPvValue;// PV
    /**
     * Label for mPvValue. initData always shows or hides the two together.
     */
    @ViewId(viewId = R.id.after_service_pv_text)
    private TextView mPvText;// PV-Text
    @ViewId(viewId = R.id.after_service_shop_number)
    private TextView mShopNo;// 门店编号
    /**
     * Label for mShopNo. Like the PV pair, the two are toggled together.
     */
    @ViewId(viewId = R.id.after_service_shop_number_text)
    private TextView mShopNoText;// 门店编号 Text

    // ========================售后物流相关信息===================================
    @ViewId(viewId = R.id.after_service_return_post_layout)
    private RelativeLayout mReturnPostLayout;// 退回物流相关信息外布局
    /**
     * Carries the whole reason text, prefix included. mReturnReason is hidden in every apply-type
     * branch.
     */
    @ViewId(viewId = R.id.after_service_reason_text)
    private TextView mApplyTypeTip;// 申请理由
    @ViewId(viewId = R.id.after_service_reason)
    private TextView mReturnReason;// 申请理由

    // ========================原订单相关信息===================================
    @ViewId(viewId = R.id.layout_Cell)
    private LinearLayout mLayoutCell;// 商品信息
    /**
     * Receives one inflated row for every four images. initData clears it before each rebuild.
     */
    @ViewId(viewId = R.id.after_service_images)
    private LinearLayout mAfterServiceImagesLayout;
    /**
     * Outer image section. It is hidden when the request has no image string.
     */
    @ViewId(viewId = R.id.after_service_images_layout)
    private LinearLayout mAfterServiceImagesLinerLayout;
    @ViewId(viewId = R.id.after_service_order_consignee_name)
    private TextView mOrderConsigneeName;// 收货人信息
    @ViewId(viewId = R.id.after_service_order_consignee_phone)
    private TextView mOrderConsigneePhone;// 联系方式
    @ViewId(viewId = R.id.after_service_order_consignee_address)
    private TextView mOrderConsigneeAddress;// 地址
    @ViewId(viewId = R.id.after_service_order_msg_text)
    private TextView mOrderMsgText;// 被换商品信息
    @ViewId(viewId = R.id.after_service_order_new_layout)
    private LinearLayout mOrderNewLayout;// 以下为 新的商品信息
    /**
     * Filled with one row per change item, only when the apply type is "2".
     */
    @ViewId(viewId = R.id.after_service_apply_type_layout)
    private LinearLayout mLayoutCellNew;// 被换商品信息

    /**
     * Result of the response, set near the top of initData. onClick and setBean read it, so they
     * only work after initData has run.
     */
    private OrderAfterServiceDetailBean orderAfterServiceDetailBean;
    /**
     * Package-private and assigned nowhere in this class. initData dereferences it at once, so it
     * must be set before initData is called.
     */
    OrderAfterServiceDetailResponseBean orderAfterServiceDetailResponseBean;
    /**
     * Id from the launching intent's "orderId" extra. The cancel button passes it to
     * cancelAfterSale.
     */
    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports the app start to the push agent each time this screen is created.
        PushAgent.getInstance(this).onAppStart();
        initView();
        // Android calls onResume after onCreate, so this id is in place before the first detail
        // request starts.
        orderId = this.getIntent().getStringExtra("orderId");
    }

    private void initView() {
        // Only the title bar is set up here; all other views are filled later by initData.
        this.commonTitleBarInit("售后单详情");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the activity resumes. Coming back from the pay or return-post
        // screens therefore starts a fresh request rather than reusing the old bean.
        getOrderDetailRequest();
    }

    private void getOrderDetailRequest() {
        // The loading dialog appears before the task starts. The task gets only this activity,
        // with no request data passed here.
        showLoadingDialog(this.getActivity());
        new AfterServiceDetailTask(this).execute();
    }

    /**
     * Rebuilds the screen from orderAfterServiceDetailResponseBean in a fixed order: reset panels,
     * reason text, status text, type and express labels, fee override of the type label, dates,
     * amounts, PV and shop number, address, goods rows, images, and finally the bottom buttons,
     * which can override visibility set earlier. It throws if the response, its result, the nested
     * order or the item list is null, or, for exchanges, if the change list is null. Long.valueOf
     * and Double.valueOf throw NumberFormatException on numeric fields that are not numbers.
     */
    final void initData() {
        this.mScroollView.setVisibility(View.VISIBLE);
        this.orderAfterServiceDetailBean = this.orderAfterServiceDetailResponseBean.getResult();
        // Each optional panel starts hidden, so the branches below decide visibility from this
        // data alone.
        this.mBottomLayout.setVisibility(View.GONE);// 底部视图隐藏
        this.mOperateLayout.setVisibility(View.GONE);// 操作布局隐藏
        this.mCancleLayout.setVisibility(View.GONE);// 取消布局隐藏
        this.mFlowLayout.setVisibility(View.GONE);// 快递布局隐藏
        this.mScanFlowLayout.setVisibility(View.GONE);
        this.mScanChangesLayout.setVisibility(View.GONE);
        // //////////顶部申请信息布局/////////
        if ("0".equals(this.orderAfterServiceDetailBean.getApplyType())) {// 申请退货
            // Apply type "0" is a return here and "2" (the next branch) an exchange. Any other
            // value, including null, falls to the refund branch. All three branches show this
            // block and hide mReturnReason, differing only in the label prefix. A null reason
            // prints as "null".
            this.mReturnPostLayout.setVisibility(View.VISIBLE);// 退回物流布局显示
            this.mApplyTypeTip.setText("退货原因：" + this.orderAfterServiceDetailBean.getBackReason());
            this.mReturnReason.setVisibility(View.GONE);
        } else if ("2".equals(this.orderAfterServiceDetailBean.getApplyType())) {// 申请换货
            this.mReturnPostLayout.setVisibility(View.VISIBLE);// 退回物流布局显示
            this.mApplyTypeTip.setText("换货原因：" + this.orderAfterServiceDetailBean.getBackReason());
            this.mReturnReason.setVisibility(View.GONE);
        } else {
            this.mApplyTypeTip.setText("退款原因：" + this.orderAfterServiceDetailBean.getBackReason());
            this.mReturnReason.setVisibility(View.GONE);
            this.mReturnPostLayout.setVisibility(View.VISIBLE);// 退回物流布局显示
        }

        // The listeners are attached on every call. setOnClickListener replaces the previous
        // listener, so a repeated call registers nothing twice.
        this.mFlow.setOnClickListener(this);
        this.mCancle.setOnClickListener(this);
        this.mOperate.setOnClickListener(this);
        this.mScanFlow.setOnClickListener(this);
        this.mScanChanges.setOnClickListener(this);

        // The status text comes from the first matching branch. Pairs not listed, such as status
        // "3" with apply type "1", leave mOrderState with the text it already had.
        this.mBackOrderId.setText(this.orderAfterServiceDetailBean.getBackOrderId());
        if ("0".equals(this.orderAfterServiceDetailBean.getBackOrderStatus())) {// 0审核中
            this.mOrderState.setText("审核中");// 状态
            this.mReturnPostLayout.setVisibility(View.VISIBLE);// 退回物流布局显示
        } else if ("1".equals(this.orderAfterServiceDetailBean.getBackOrderStatus()) && !"1".equals(this.orderAfterServiceDetailBean.getApplyType())) {// 1审核通过
            this.mOrderState.setText("审核通过");
            // Any non-null express company, even an empty string, keeps the bottom bar hidden.
            // Otherwise the mail order sets the caption: status "0" gives the pay caption, "1" the
            // return-post caption, and any other value keeps the current text. getMailOrder() must
            // not be null on this path.
            if (this.orderAfterServiceDetailBean.getExpressCompany() != null) {
                this.mBottomLayout.setVisibility(View.GONE);// 底部视图隐藏
            } else if (this.orderAfterServiceDetailBean.getExpressCompany() == null) {
                if ("0".equals(this.orderAfterServiceDetailBean.getMailOrder().getStatus())) {
                    this.mFlow.setText("去支付");
                } else if ("1".equals(this.orderAfterServiceDetailBean.getMailOrder().getStatus())) {
                    this.mFlow.setText("回邮");
                }
                this.mFlowLayout.setVisibility(View.VISIBLE);// 快递布局显示
                this.mBottomLayout.setVisibility(View.VISIBLE);// 底部视图显示
            }

        } else if ("2".equals(this.orderAfterServiceDetailBean.getBackOrderStatus())) {// 2审核不通过
            this.mOrderState.setText("审核不通过");
            this.mReturnPostLayout.setVisibility(View.VISIBLE);// 退回物流布局显示
            // The refusal reason appears only for returns and exchanges whose refusal text is
            // non-empty. Refunds never show it.
            if (("0".equals(this.orderAfterServiceDetailBean.getApplyType()) && !StringUtils.isEmpty(this.orderAfterServiceDetailBean.getRefuseReturnReason()))
                    || ("2".equals(this.orderAfterServiceDetailBean.getApplyType()) && !StringUtils.isEmpty(this.orderAfterServiceDetailBean.getRefuseReturnReason()))) {
                this.mRefuseReasonLayout.setVisibility(View.VISIBLE);// 拒绝理由显示
                this.mRefuseReason.setText("审核不通过:" + this.orderAfterServiceDetailBean.getRefuseReturnReason());
            }
        } else if ("3".equals(this.orderAfterServiceDetailBean.getBackOrderStatus()) && "0".equals(this.orderAfterServiceDetailBean.getApplyType())) {// 3退货中
            this.mOrderState.setText("退货中");
        } else if ("3".equals(this.orderAfterServiceDetailBean.getBackOrderStatus()) && "2".equals(this.orderAfterServiceDetailBean.getApplyType())) {// 3换货中
            this.mOrderState.setText("换货中");
        } else if ("4".equals(this.orderAfterServiceDetailBean.getBackOrderStatus())) {// 4退款中
            this.mOrderState.setText("退款中");
        } else if ("5".equals(this.orderAfterServiceDetailBean.getBackOrderStatus()) && "0".equals(this.orderAfterServiceDetailBean.getApplyType())) {// 5退货完成
            this.mOrderState.setText("退货完成");
        } else if ("5".equals(this.orderAfterServiceDetailBean.getBackOrderStatus()) && "1".equals(this.orderAfterServiceDetailBean.getApplyType())) {// 5退款完成
            this.mOrderState.setText("退款完成");
        } else if ("5".equals(this.orderAfterServiceDetailBean.getBackOrderStatus()) && "2".equals(this.orderAfterServiceDetailBean.getApplyType())) {// 5换货完成
            this.mOrderState.setText("换货完成");
        } else if ("6".equals(this.orderAfterServiceDetailBean.getBackOrderStatus()) && "0".equals(this.orderAfterServiceDetailBean.getApplyType())) {// 6退货失败
            this.mOrderState.setText("退货失败");
        } else if ("6".equals(this.orderAfterServiceDetailBean.getBackOrderStatus()) && "2".equals(this.orderAfterServiceDetailBean.getApplyType())) {// 6换货失败
            this.mOrderState.setText("换货失败");
        } else if ("-1".equals(this.orderAfterServiceDetailBean.getBackOrderStatus())) {// -1取消
            this.mOrderState.setText("取消");
        }

        // Returns and exchanges show the express number and the carrier when present. An empty or
        // null express number, or an empty or null carrier, hides that label and value pair.
        if ("0".equals(this.orderAfterServiceDetailBean.getApplyType()) || "2".equals(this.orderAfterServiceDetailBean.getApplyType())) {
            switch (this.orderAfterServiceDetailBean.getApplyType()) {
                case "0":
                    this.mAfterServiceType.setText("退货");
                    break;
                case "2":
                    this.mAfterServiceType.setText("换货");
                    break;
                default:
                    break;
            }
            if (this.orderAfterServiceDetailBean.getExpressNo() != null && this.orderAfterServiceDetailBean.getExpressNo().length() > 0) {
                this.mAfterServicePostalNoTex.setVisibility(View.VISIBLE);
                this.mAfterServicePostalNO.setVisibility(View.VISIBLE);
                this.mAfterServicePostalNO.setText(this.orderAfterServiceDetailBean.getExpressNo());
            } else {
                this.mAfterServicePostalNO.setVisibility(View.GONE);
                this.mAfterServicePostalNoTex.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(this.orderAfterServiceDetailBean.getExpressCompany())) {
                this.mCarrierUnitTex.setVisibility(View.VISIBLE);
                this.mCarrierUnit.setVisibility(View.VISIBLE);
                this.mCarrierUnit.setText(this.orderAfterServiceDetailBean.getExpressCompany());
            } else {
                this.mCarrierUnitTex.setVisibility(View.GONE);
                this.mCarrierUnit.setVisibility(View.GONE);
            }
        } else {
            // The refund path hides only the express number pair; the carrier pair is not touched
            // here.
            this.mAfterServiceType.setText("退款");
            this.mAfterServicePostalNO.setVisibility(View.GONE);
            this.mAfterServicePostalNoTex.setVisibility(View.GONE);
        }

        // This block can overwrite the type label set above. With a back price, the unpaid-fee
        // text appears only when all of these hold: mail pay status "0", apply type "0", express
        // type "0", status "1", and a back price below the express price. Example: back price "5"
        // and express price "8" give 5 < 8, so the fee text shows; with "8" and "5" the label
        // stays "退货". The prices are parsed as double and then BigDecimal, so a non-null express
        // price must be numeric.
        if (!StringUtils.isEmpty(this.orderAfterServiceDetailBean.getMailPayStatus()) && !StringUtils.isEmpty(this.orderAfterServiceDetailBean.getBackPrice())) {
            BigDecimal backPrice = BigDecimal.valueOf(Double.valueOf(this.orderAfterServiceDetailBean.getBackPrice()));
            if (this.orderAfterServiceDetailBean.getExpressPrice() != null) {
                BigDecimal expressPrice = BigDecimal.valueOf(Double.valueOf(this.orderAfterServiceDetailBean.getExpressPrice()));
                if ("0".equals(this.orderAfterServiceDetailBean.getMailPayStatus()) && "0".equals(this.orderAfterServiceDetailBean.getApplyType())
                        && "0".equals(this.orderAfterServiceDetailBean.getExpressType()) && backPrice.compareTo(expressPrice) < 0
                        && "1".equals(this.orderAfterServiceDetailBean.getBackOrderStatus())) {
                    this.mAfterServiceType.setText("审核通过，手续费未支付");
                }
            }

        } else if (!StringUtils.isEmpty(this.orderAfterServiceDetailBean.getMailPayStatus()) && StringUtils.isEmpty(this.orderAfterServiceDetailBean.getBackPrice())
                && !StringUtils.isEmpty(this.orderAfterServiceDetailBean.getExpressPrice())) {
            // With no back price, the same status and type conditions apply, but the test is only
            // that the express price is above zero. Example: express price "10" gives the
            // unpaid-postage text; "0" leaves the label alone.
            BigDecimal expressPrice = BigDecimal.valueOf(Double.valueOf(this.orderAfterServiceDetailBean.getExpressPrice()));
            if ("0".equals(this.orderAfterServiceDetailBean.getMailPayStatus()) && "0".equals(this.orderAfterServiceDetailBean.getApplyType())
                    && "0".equals(this.orderAfterServiceDetailBean.getExpressType()) && expressPrice.doubleValue() > 0 && "1".equals(this.orderAfterServiceDetailBean.getBackOrderStatus())) {
                this.mAfterServiceType.setText("审核通过，邮费未支付");
            }

        }

        // One formatter serves both dates. It uses the device's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
        // createTime is a string of epoch milliseconds. Example: "60000" is one minute after the
        // epoch, shown as 1970-01-01 00:01:00 when the default zone is UTC.
        Date d1 = new Date(Long.valueOf(this.orderAfterServiceDetailBean.getCreateTime()));
        mAfterServiceApplyTime.setText(df.format(d1) + "");

        this.mOrderNo.setText(this.orderAfterServiceDetailBean.getOrderCode());
        Date d2 = new Date(Long.valueOf(this.orderAfterServiceDetailBean.getOrder().getCreateTime()));
        mOrderTime.setText(df.format(d2) + "");

        // Money and points are shown together, singly, or as "¥0.00". Example: back price "12.5"
        // and points "300", both positive, give "¥12.5+" with 300 in the point view. Amounts are
        // shown as received, so "12.50" stays "12.50"; only the fallbacks use the fixed "¥0.00".
        if (!StringUtils.isEmpty(this.orderAfterServiceDetailBean.getBackPrice()) && !StringUtils.isEmpty(this.orderAfterServiceDetailBean.getBackIntegral())) {
            if (Double.valueOf(this.orderAfterServiceDetailBean.getBackPrice()) > 0 && Double.valueOf(this.orderAfterServiceDetailBean.getBackIntegral()) > 0) {// 金钱跟积分都不为0
                this.mOrderPrice.setText("¥" + this.orderAfterServiceDetailBean.getBackPrice() + "+");
                this.mAfterServicePoint.setVisibility(View.VISIBLE);
                this.mAfterServicePoint.setText(this.orderAfterServiceDetailBean.getBackIntegral());
            } else if (Double.valueOf(this.orderAfterServiceDetailBean.getBackPrice()) > 0) {
                this.mOrderPrice.setText("¥" + this.orderAfterServiceDetailBean.getBackPrice());
                this.mAfterServicePoint.setVisibility(View.GONE);
            } else if (Double.valueOf(this.orderAfterServiceDetailBean.getBackIntegral()) > 0) {
                this.mOrderPrice.setText("");
                this.mAfterServicePoint.setVisibility(View.VISIBLE);
                this.mAfterServicePoint.setText(this.orderAfterServiceDetailBean.getBackIntegral());
            } else {
                this.mOrderPrice.setText("¥0.00");
                this.mAfterServicePoint.setVisibility(View.GONE);
            }

        } else if (StringUtils.isEmpty(this.orderAfterServiceDetailBean.getBackPrice()) && !StringUtils.isEmpty(this.orderAfterServiceDetailBean.getBackIntegral())) {
            // Points with no price clear the price text instead of showing "¥0.00".
            this.mOrderPrice.setText("");
            this.mAfterServicePoint.setVisibility(View.VISIBLE);
            this.mAfterServicePoint.setText(this.orderAfterServiceDetailBean.getBackIntegral());
        } else if (!StringUtils.isEmpty(this.orderAfterServiceDetailBean.getBackPrice()) && StringUtils.isEmpty(this.orderAfterServiceDetailBean.getBackIntegral())) {
            this.mOrderPrice.setText("¥" + this.orderAfterServiceDetailBean.getBackPrice());
            this.mAfterServicePoint.setVisibility(View.GONE);
        } else {
            this.mOrderPrice.setText("¥0.00");
            this.mAfterServicePoint.setVisibility(View.GONE);
        }

        // PV shows only when all of these hold: a PV value exists, identity is "2" or "3", order
        // type is not "5", and order mtype is "0". It uses the same currency prefix as the price.
        if (!StringUtils.isEmpty(this.orderAfterServiceDetailBean.getBackPv()) && !StringUtils.isEmpty(this.orderAfterServiceDetailBean.getIdentity())
                && ("2".equals(this.orderAfterServiceDetailBean.getIdentity()) || "3".equals(this.orderAfterServiceDetailBean.getIdentity()))
                && !"5".equals(this.orderAfterServiceDetailBean.getOrder().getOrderType()) && "0".equals(this.orderAfterServiceDetailBean.getOrder().getOrderMtype())) {
            this.mPvValue.setText("¥" + this.orderAfterServiceDetailBean.getBackPv());
            this.mPvText.setVisibility(View.VISIBLE);
            this.mPvValue.setVisibility(View.VISIBLE);
        } else {
            this.mPvText.setVisibility(View.GONE);
            this.mPvValue.setVisibility(View.GONE);
        }

        // The shop number uses the same order type and mtype conditions, without the identity
        // check.
        if (!StringUtils.isEmpty(this.orderAfterServiceDetailBean.getOrder().getOaShopNo()) && !"5".equals(this.orderAfterServiceDetailBean.getOrder().getOrderType())
                && "0".equals(this.orderAfterServiceDetailBean.getOrder().getOrderMtype())) {
            this.mShopNo.setText(this.orderAfterServiceDetailBean.getOrder().getOaShopNo());
            this.mShopNoText.setVisibility(View.VISIBLE);
            this.mShopNo.setVisibility(View.VISIBLE);
        } else {
            this.mShopNoText.setVisibility(View.GONE);
            this.mShopNo.setVisibility(View.GONE);
        }

        this.mOrderConsigneeName.setText("收货人：" + this.orderAfterServiceDetailBean.getOrder().getShippingPerson());
        this.mOrderConsigneePhone.setText("联系方式：" + this.orderAfterServiceDetailBean.getOrder().getShippingMobile());
        // Province, city and country are joined with "-", and the street address is appended with
        // no separator. Any null part prints as "null".
        this.mOrderConsigneeAddress.setText("地址：" + this.orderAfterServiceDetailBean.getOrder().getShippingProvince() + "-" + this.orderAfterServiceDetailBean.getOrder().getShippingCity()
                + "-" + this.orderAfterServiceDetailBean.getOrder().getShippingCountry() + this.orderAfterServiceDetailBean.getOrder().getShippingAddress());

        // //////////////被更换商品布局///////////////////
        if ("2".equals(this.orderAfterServiceDetailBean.getApplyType())) {
            // Replacement goods appear only for exchanges, and the container is cleared first so a
            // repeated call does not stack rows. For other apply types this caption and
            // mOrderNewLayout are left unchanged here.
            this.mOrderMsgText.setText("被更换商品");
            this.mOrderNewLayout.setVisibility(View.VISIBLE);
            this.mLayoutCellNew.removeAllViews();
            for (int i = 0; i < this.orderAfterServiceDetailBean.getChangeItemList().size(); i++) {

                final ProductDetail productDetail = this.orderAfterServiceDetailBean.getChangeItemList().get(i).getProductDetail();

                // Each row is inflated without a parent and added to the container at the end of
                // the loop body.
                View view2 = View.inflate(this.getActivity(), R.layout.list_item_order_detail, null);
                final ImageView productLogo = (ImageView) view2.findViewById(R.id.image_order_detail);
                final TextView productName = (TextView) view2.findViewById(R.id.text_Name_order_detail);
                final TextView productPrice = (TextView) view2.findViewById(R.id.text_Price_order_detail);
                final TextView productQuantity = (TextView) view2.findViewById(R.id.text_Num_order_detail);
                final TextView productPoint = (TextView) view2.findViewById(R.id.text_Point_order_detail);
                final View line = view2.findViewById(R.id.devider_line);

                ImageLoader.loadDirect(this.getActivity(), productDetail.getListImage(), productLogo);
                // The price text is set here first. The branches below only ever make views
                // VISIBLE, so when price and points are both present but neither is positive, the
                // row keeps the layout's default visibility and this raw "¥" text.
                productPrice.setText("¥" + this.orderAfterServiceDetailBean.getChangeItemList().get(i).getChangePrice());
                // Each item follows the same rules as the refund amount. Both positive shows both.
                // Otherwise positive points win over a positive price. An empty price with
                // non-empty points shows points only.
                if (!StringUtils.isEmpty(this.orderAfterServiceDetailBean.getChangeItemList().get(i).getChangePrice())
                        && !StringUtils.isEmpty(this.orderAfterServiceDetailBean.getChangeItemList().get(i).getChangeIntegral())) {
                    if (Double.valueOf(this.orderAfterServiceDetailBean.getChangeItemList().get(i).getChangePrice()) > 0
                            && Double.valueOf(this.orderAfterServiceDetailBean.getChangeItemList().get(i).getChangeIntegral()) > 0) {// 金钱跟积分都不为0
                        productPoint.setVisibility(View.VISIBLE);
                        productPrice.setVisibility(View.VISIBLE);
                        productPoint.setText(this.orderAfterServiceDetailBean.getChangeItemList().get(i).getChangeIntegral());
                        productPrice.setText("¥" + this.orderAfterServiceDetailBean.getChangeItemList().get(i).getChangePrice());
                    } else if (this.orderAfterServiceDetailBean.getChangeItemList().get(i).getChangeIntegral() != null
                            && Double.valueOf(this.orderAfterServiceDetailBean.getChangeItemList().get(i).getChangeIntegral()) > 0) {
                        productPoint.setVisibility(View.VISIBLE);
                        productPoint.setText(this.orderAfterServiceDetailBean.getChangeItemList().get(i).getChangeIntegral());
                    } else if (Double.valueOf(this.orderAfterServiceDetailBean.getChangeItemList().get(i).getChangePrice()) > 0) {
                        productPrice.setVisibility(View.VISIBLE);
                        productPrice.setText("¥" + this.orderAfterServiceDetailBean.getChangeItemList().get(i).getChangePrice());
                    }
                } else if (StringUtils.isEmpty(this.orderAfterServiceDetailBean.getChangeItemList().get(i).getChangePrice()) && !StringUtils.isEmpty(this.orderAfterServiceDetailBean.getChangeItemList().get(i).getChangeIntegral())) {
                    productPoint.setVisibility(View.VISIBLE);
                    productPoint.setText(this.orderAfterServiceDetailBean.getChangeItemList().get(i).getChangeIntegral());
                } else if (!StringUtils.isEmpty(this.orderAfterServiceDetailBean.getChangeItemList().get(i).getChangePrice())
                        && StringUtils.isEmpty(this.orderAfterServiceDetailBean.getChangeItemList().get(i).getChangeIntegral())) {
                    productPrice.setVisibility(View.VISIBLE);
                    productPrice.setText("¥" + this.orderAfterServiceDetailBean.getChangeItemList().get(i).getChangePrice());
                }
                // Quantity gets an "X" prefix, so change number "2" reads "X2".
                productQuantity.setText("X" + this.orderAfterServiceDetailBean.getChangeItemList().get(i).getChangeNum());
                productName.setText(productDetail.getTitle());
                productLogo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });

                // The divider sits only between rows. Example: with three items, rows 0 and 1 show
                // it and row 2 hides it.
                if (i < this.orderAfterServiceDetailBean.getChangeItemList().size() - 1) {
                    line.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                }

                this.mLayoutCellNew.addView(view2);
            }
        }

        // 填充商品数据(初始)
        this.mLayoutCell.removeAllViews();
        // Original goods of the request, built the same way as the exchange rows but from each
        // item's back price, back points and back number. The container is cleared just before the
        // loop so a refresh does not stack rows.
        for (int i = 0; i < this.orderAfterServiceDetailBean.getItemList().size(); i++) {
            final ProductDetail productDetail = this.orderAfterServiceDetailBean.getItemList().get(i).getProductDetail();

            View view2 = View.inflate(this.getActivity(), R.layout.list_item_order_detail, null);
            final ImageView productLogo = (ImageView) view2.findViewById(R.id.image_order_detail);
            final TextView productName = (TextView) view2.findViewById(R.id.text_Name_order_detail);
            final TextView productPrice = (TextView) view2.findViewById(R.id.text_Price_order_detail);
            final TextView productQuantity = (TextView) view2.findViewById(R.id.text_Num_order_detail);
            final TextView productPoint = (TextView) view2.findViewById(R.id.text_Point_order_detail);
            final View line = view2.findViewById(R.id.devider_line);
            ImageLoader.loadDirect(this.getActivity(), productDetail.getListImage(), productLogo);

            // As with the exchange rows, this first price text is what remains when none of the
            // branches below applies.
            productPrice.setText("¥" + this.orderAfterServiceDetailBean.getItemList().get(i).getBackPrice());
            if (!StringUtils.isEmpty(this.orderAfterServiceDetailBean.getItemList().get(i).getBackPrice()) && !StringUtils.isEmpty(this.orderAfterServiceDetailBean.getItemList().get(i).getBackIntegral())) {
                if (Double.valueOf(this.orderAfterServiceDetailBean.getItemList().get(i).getBackPrice()) > 0 && Double.valueOf(this.orderAfterServiceDetailBean.getItemList().get(i).getBackIntegral()) > 0) {// 金钱跟积分都不为0
                    productPoint.setVisibility(View.VISIBLE);
                    productPrice.setVisibility(View.VISIBLE);
                    productPoint.setText(this.orderAfterServiceDetailBean.getItemList().get(i).getBackIntegral());
                    productPrice.setText("¥" + this.orderAfterServiceDetailBean.getItemList().get(i).getBackPrice());
                } else if (this.orderAfterServiceDetailBean.getItemList().get(i).getBackIntegral() != null && Double.valueOf(this.orderAfterServiceDetailBean.getItemList().get(i).getBackIntegral()) > 0) {
                    productPoint.setVisibility(View.VISIBLE);
                    productPoint.setText(this.orderAfterServiceDetailBean.getItemList().get(i).getBackIntegral());
                } else if (Double.valueOf(this.orderAfterServiceDetailBean.getItemList().get(i).getBackPrice()) > 0) {
                    productPrice.setVisibility(View.VISIBLE);
                    productPrice.setText("¥" + this.orderAfterServiceDetailBean.getItemList().get(i).getBackPrice());
                }
            } else if (StringUtils.isEmpty(this.orderAfterServiceDetailBean.getItemList().get(i).getBackPrice()) && !StringUtils.isEmpty(this.orderAfterServiceDetailBean.getItemList().get(i).getBackIntegral())) {
                productPoint.setVisibility(View.VISIBLE);
                productPoint.setText(this.orderAfterServiceDetailBean.getItemList().get(i).getBackIntegral());
            } else if (!StringUtils.isEmpty(this.orderAfterServiceDetailBean.getItemList().get(i).getBackPrice())
                    && StringUtils.isEmpty(this.orderAfterServiceDetailBean.getItemList().get(i).getBackIntegral())) {
                productPrice.setVisibility(View.VISIBLE);
                productPrice.setText("¥" + this.orderAfterServiceDetailBean.getItemList().get(i).getBackPrice());
            }

            productQuantity.setText("X" + this.orderAfterServiceDetailBean.getItemList().get(i).getBackNum());
            productName.setText(productDetail.getTitle());
            productLogo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });

            if (i < this.orderAfterServiceDetailBean.getItemList().size() - 1) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }

            this.mLayoutCell.addView(view2);
        }

        // Cleared before rebuilding so repeated calls do not stack image rows.
        this.mAfterServiceImagesLayout.removeAllViews();
        // 图片信息
        if (this.orderAfterServiceDetailBean.getImages() != null && this.orderAfterServiceDetailBean.getImages().trim().length() > 0) {
            // The image field is a comma-separated list of URLs. Each row holds four slots, so the
            // row count is the ceiling of count / 4. Example: 6 images give 6 / 4 + 1 = 2 rows,
            // while 8 give exactly 2.
            String[] imgString = this.orderAfterServiceDetailBean.getImages().split(",");
            // One four-slot array is reused. Each row refills it from its own inflated view before
            // initImages runs, so it never refers to a previous row's views.
            ImageView[] imageViews = new ImageView[4];
            if (imgString.length > 0) {
                int rows = 0;
                if (imgString.length % 4 == 0) {
                    rows = imgString.length / 4;
                } else {
                    rows = imgString.length / 4 + 1;
                }
                for (int i = 0; i < rows; i++) {
                    View view2 = LayoutInflater.from(this.getActivity()).inflate(R.layout.imagelist_item, null);
                    imageViews[0] = (ImageView) view2.findViewById(R.id.img_post_comment_1);
                    imageViews[1] = (ImageView) view2.findViewById(R.id.img_post_comment_2);
                    imageViews[2] = (ImageView) view2.findViewById(R.id.img_post_comment_3);
                    imageViews[3] = (ImageView) view2.findViewById(R.id.img_post_comment_4);
                    initImages(imgString.length, imageViews, i, imgString);
                    this.mAfterServiceImagesLayout.addView(view2);

                }
            } else {
                // Reached when split returns no entries. This happens for a value made only of
                // commas, because split drops trailing empty strings. The raw string is then
                // loaded into the first slot, and the other three are made invisible so their
                // space is kept.
                View view2 = LayoutInflater.from(this.getActivity()).inflate(R.layout.imagelist_item, null);
                imageViews[0] = (ImageView) view2.findViewById(R.id.img_post_comment_1);
                imageViews[1] = (ImageView) view2.findViewById(R.id.img_post_comment_2);
                imageViews[2] = (ImageView) view2.findViewById(R.id.img_post_comment_3);
                imageViews[3] = (ImageView) view2.findViewById(R.id.img_post_comment_4);
                ImageLoader.loadDirect(this.getActivity(), this.orderAfterServiceDetailBean.getImages(), imageViews[0]);
                imageViews[1].setVisibility(View.INVISIBLE);
                imageViews[2].setVisibility(View.INVISIBLE);
                imageViews[3].setVisibility(View.INVISIBLE);
                this.mAfterServiceImagesLayout.addView(view2);
            }

        } else {
            // With no images, the whole section is hidden.
            this.mAfterServiceImagesLinerLayout.setVisibility(View.GONE);
        }

        // The bottom buttons are chosen last and override earlier visibility. During a return or
        // exchange (status "3"), only the express-tracking button shows, restyled with the red
        // outline and orange text. A completed exchange (status "5") shows only the
        // exchange-details button.
        if (("2".equals(this.orderAfterServiceDetailBean.getApplyType()) || "0".equals(this.orderAfterServiceDetailBean.getApplyType())) && "3".equals(this.orderAfterServiceDetailBean.getBackOrderStatus())) {// 退换货中
            this.mBottomLayout.setVisibility(View.VISIBLE);
            this.mScanChangesLayout.setVisibility(View.GONE);
            this.mScanFlowLayout.setVisibility(View.VISIBLE);
            this.mScanFlow.setBackgroundResource(R.drawable.after_service_order_background_line_red);
            this.mScanFlow.setTextColor(Color.parseColor("#FF6B01"));

        } else if ("2".equals(this.orderAfterServiceDetailBean.getApplyType()) && "5".equals(this.orderAfterServiceDetailBean.getBackOrderStatus())) {
            this.mBottomLayout.setVisibility(View.VISIBLE);
            this.mScanChangesLayout.setVisibility(View.VISIBLE);
            this.mScanFlowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 添加图片的时候用到，每排4个
     *
     * @param i 图片总数
     * @param imageViews 当前一排的图片控件
     * @param j 当前排的序号
     * @param imgString 图片地址
     */
    private void initImages(int i, ImageView[] imageViews, int j, String[] imgString) {
        // Slot p of row j shows image index j * 4 + p; the shift by 2 multiplies by 4. Example: 6
        // images, row 1. p=0 loads index 4 and p=1 loads 5. p=2 and p=3 give 6 and 7, which are
        // not below 6, so those slots become invisible. Loaded slots pass the temp picture
        // drawable as placeholder.
        for (int p = 0; p < imageViews.length; p++) {
            if ((j << 2) + p >= i) {
                imageViews[p].setVisibility(View.INVISIBLE);
            } else {
                ImageLoader.loadWithPlaceholder(this.getActivity(), imgString[(j << 2) + p], imageViews[p], R.drawable.icon_temp_pic);
            }
        }
    }

    /**
     * Dispatches on the clicked view's id. Every branch reads the bean kept by initData.
     */
    @Override
    public void onClick(View v) {
        // Opens the reason screen to apply again. Images, reason, back order id, order code and
        // the "afresh" marker are packed into one Bundle under the extra "bundle".
        if (v.getId() == R.id.after_service_operate) {// 重新申请
            Intent intent = new Intent(this.getActivity(), ApplyReturnSalesReasonActivity.class);
            Bundle bundle2 = new Bundle();
            bundle2.putString("images", this.orderAfterServiceDetailBean.getImages());
            bundle2.putString("backReason", this.orderAfterServiceDetailBean.getBackReason());
            bundle2.putString("afresh", "afresh");
            bundle2.putString("backOrderId", this.orderAfterServiceDetailBean.getBackOrderId());
            bundle2.putString("orderCode", this.orderAfterServiceDetailBean.getOrderCode());
            intent.putExtra("bundle", bundle2);
            startActivity(intent);
        } else if (v.getId() == R.id.after_service_cancle) {// 取消
            // Sends the id from the launching intent, not a value from the fetched bean.
            this.cancelAfterSale(this.orderId);

        } else if (v.getId() == R.id.after_service_flow) {// 去支付或回邮

            // Both prices are parsed before any branch. An empty back price counts as zero, and
            // express price must be a numeric string whenever this button is tapped. Double.valueOf
            // throws on null or on text that is not a number.
            BigDecimal backPrice = StringUtils.isEmpty(this.orderAfterServiceDetailBean.getBackPrice()) ? BigDecimal.ZERO
                    : BigDecimal.valueOf(Double.valueOf(this.orderAfterServiceDetailBean.getBackPrice()));
            BigDecimal expressPrice = BigDecimal.valueOf(Double.valueOf(this.orderAfterServiceDetailBean.getExpressPrice()));
            // For apply type "1" this button does nothing even if it is tapped.
            if (!"1".equals(this.orderAfterServiceDetailBean.getApplyType())) {// 退款不展示按钮
                // The return-post branch wins when the mail order status is "1", or when the back
                // price is above the express price and the mail pay status is not "0". Example:
                // back price 20, express price 8 and pay status "1" open the return-post screen
                // with isBack false and isPay true. getMailOrder() must not be null here.
                if ("1".equals(this.orderAfterServiceDetailBean.getMailOrder().getStatus())
                        || (backPrice.compareTo(expressPrice) > 0 && !"0".equals(this.orderAfterServiceDetailBean.getMailPayStatus()))) {// 回邮
                    Intent intent = new Intent();
                    intent.setClass(this.getActivity(), AfterServiceReturnPostActivity.class);
                    intent.putExtra("isBack", false);
                    intent.putExtra("isPay", true);
                    intent.putExtra("bean", this.setBean());
                    this.startActivity(intent);
                } else if ("0".equals(this.orderAfterServiceDetailBean.getMailOrder().getStatus()) && (backPrice.compareTo(expressPrice) < 0)
                        || ("2".equals(this.orderAfterServiceDetailBean.getApplyType()) && "0".equals(this.orderAfterServiceDetailBean.getMailOrder().getStatus())
                        && "0".equals(this.orderAfterServiceDetailBean.getMailPayStatus()))) {// 去支付
                    Intent intent = new Intent();
                    intent.putExtra("orderId", this.orderAfterServiceDetailBean.getMailOrder().getMailOrderCode());
                    intent.putExtra("needPayPrice", this.orderAfterServiceDetailBean.getExpressPrice());
                    intent.putExtra("orderCode", this.orderAfterServiceDetailBean.getMailOrder().getMailOrderCode());
                    intent.putExtra("type", "fee");
                    intent.putExtra("bean", this.setBean());
                    intent.setClass(this.getActivity(), CheckstandActivity.class);
                    this.startActivity(intent);
                }
            }
        } else if (v.getId() == R.id.after_service_scan_flow) {// 查看快递状态
            // The tracking URL queries by back order id when an express number exists, and by
            // order code otherwise. Both forms include the current user's id from loadUserInfo.
            // The URL goes to the web view screen as "flowUrl".
            Intent intent = new Intent();
            WxshopApp app = (WxshopApp) this.getApplicationContext();
            String wwwUrl = !StringUtils.isEmpty(this.orderAfterServiceDetailResponseBean.getResult().getExpressNo()) ? app.getBaseUrl() + "/wxshop/page/express?uId="
                    + app.loadUserInfo(this.getActivity()).getId() + "&backOrderId=" + this.orderAfterServiceDetailResponseBean.getResult().getBackOrderId()
                    : app.getBaseUrl() + "/wxshop/page/express?uId=" + app.loadUserInfo(this.getActivity()).getId() + "&orderCode="
                    + this.orderAfterServiceDetailResponseBean.getResult().getOrderCode();
            intent.putExtra("flowUrl", wwwUrl);
            intent.setClass(this, FlowWebViewActivity.class);
            this.startActivity(intent);
        } else if (v.getId() == R.id.after_service_scan_changes) {// 查看换货详情
            // Opens the goods detail of the order named by zeroOrderId.
            Intent intent = new Intent(this, OrderGoodsDetailActivity.class);
            intent.putExtra("orderId", this.orderAfterServiceDetailBean.getZeroOrderId());
            this.startActivity(intent);
        }

    }

    /**
     * Builds the payload sent as "bean" to both the return-post and checkout screens. A new bean
     * receives the express, return-contact, id, deny-order and mail fields. It also gets a new
     * order info object that carries only the order status. Any other field of these beans keeps
     * its default value.
     */
    private OrderAfterServiceBean setBean() {
        OrderAfterServiceBean orderAfterServiceBean = new OrderAfterServiceBean();
        orderAfterServiceBean.setExpressPrice(this.orderAfterServiceDetailBean.getExpressPrice());
        orderAfterServiceBean.setExpressType(this.orderAfterServiceDetailBean.getExpressType());
        orderAfterServiceBean.setReturnAddress(this.orderAfterServiceDetailBean.getReturnAddress());
        orderAfterServiceBean.setReturnMobile(this.orderAfterServiceDetailBean.getReturnMobile());
        orderAfterServiceBean.setReturnPerson(this.orderAfterServiceDetailBean.getReturnPerson());
        orderAfterServiceBean.setBackOrderId(this.orderAfterServiceDetailBean.getBackOrderId());
        orderAfterServiceBean.setOrderCode(this.orderAfterServiceDetailBean.getOrderCode());
        OrderAfterServiceOrderInfoBean order = new OrderAfterServiceOrderInfoBean();
        order.setOrderStatus(this.orderAfterServiceDetailBean.getOrder().getOrderStatus());
        orderAfterServiceBean.setOrder(order);
        orderAfterServiceBean.setDenyOrder(this.orderAfterServiceDetailBean.getDenyOrder());
        orderAfterServiceBean.setMailPayStatus(this.orderAfterServiceDetailBean.getMailPayStatus());
        orderAfterServiceBean.setMailOrder(this.orderAfterServiceDetailBean.getMailOrder());
        return orderAfterServiceBean;
    }

    /**
     * Shows the loading dialog, then runs the cancel task for the given id. In this class the id
     * always comes from the intent's "orderId" extra.
     */
    private void cancelAfterSale(String backOrderId) {
        showLoadingDialog(this.getActivity());
        new AfterSaleCancelTask(this, backOrderId).execute();
    }
}
