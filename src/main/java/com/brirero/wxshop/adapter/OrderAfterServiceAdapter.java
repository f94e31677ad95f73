/*
 * Renders each after-sale request as one list row, caching the row's views in a ViewHolder stored
 * as the view tag so that recycled rows skip inflation. For each position, getView fills in the
 * order code, the total returned quantity, a status label chosen from the status and apply-type
 * codes, the refund amount and points, up to three product thumbnails and an optional pv line.
 * Depending on the status, it shows buttons that open the edit-reason screen, the checkstand for
 * the handling fee, or the return-post screen, or that cancel the request. Cancelling goes either
 * straight to cancelAfterSale or through the confirm dialog in showCancleDialog, and both paths
 * end in CancelAfterSaleTask. Rows are inflated through the fragment given to the three-argument
 * constructor, so the adapter needs that fragment before getView runs.
 */
package com.brirero.wxshop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirero.baselib.image.ImageLoader;
import com.brirero.baselib.view.listview.BaseLibAdapter;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.afterservice.ApplyReturnSalesReasonActivity;
import com.brirero.wxshop.activity.afterservice.AfterServiceReturnPostActivity;
import com.brirero.wxshop.activity.order.OrderActivity;
import com.brirero.wxshop.activity.pay.CheckstandActivity;
import com.brirero.wxshop.bean.afterservice.OrderAfterServiceBean;
import com.brirero.wxshop.bean.afterservice.OrderAfterServiceBeanItem;
import com.brirero.wxshop.dialog.CommonDialog;
import com.brirero.wxshop.fragment.AfterServiceFragment;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.util.StringUtils;

public class OrderAfterServiceAdapter extends BaseLibAdapter<OrderAfterServiceBean> {

    /**
     * Supplies the activity used to inflate rows, and the host whose loading dialog
     * cancelAfterSale shows; it stays null when the two-argument constructor is used.
     */
    AfterServiceFragment afterServiceFragment;

    /**
     * Sets no fragment, so getView and cancelAfterSale, which both dereference
     * afterServiceFragment, need the three-argument constructor instead.
     */
    public OrderAfterServiceAdapter(Activity context, List<OrderAfterServiceBean> items) {
        super(context, items);
    }

    public OrderAfterServiceAdapter(Activity context, List<OrderAfterServiceBean> items,
                                    AfterServiceFragment afterServiceFragment) {
        super(context, items);
        this.afterServiceFragment = afterServiceFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh row is inflated and bound to a new holder; a recycled row gets its holder
        // back from the tag, so every field set below must be reset or overwritten, or it shows
        // the previous row's state.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView =
                LayoutInflater.from(afterServiceFragment.getActivity()).inflate(R.layout.list_item_order_after_sale, parent,
                    false);
            holder.itemImage1 = (ImageView) convertView.findViewById(R.id.itemImage1);
            holder.itemImage2 = (ImageView) convertView.findViewById(R.id.itemImage2);
            holder.itemImage3 = (ImageView) convertView.findViewById(R.id.itemImage3);
            holder.itemImage4 = (ImageView) convertView.findViewById(R.id.itemImage4);
            holder.orderCodeText = (TextView) convertView.findViewById(R.id.order_code_text);
            holder.countText = (TextView) convertView.findViewById(R.id.count_text);
            holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
            holder.feeOrReturnButton = (TextView) convertView.findViewById(R.id.fee_button);
            holder.priceText = (TextView) convertView.findViewById(R.id.price_text);
            holder.modifyButton = (TextView) convertView.findViewById(R.id.modify_button);
            holder.hiddenText = (TextView) convertView.findViewById(R.id.hidden_button);
            holder.cancelButton = (TextView) convertView.findViewById(R.id.cancel_button);
            convertView.findViewById(R.id.more_imageview);
            holder.integralText = (TextView) convertView.findViewById(R.id.integral_view);
            holder.pvText = (TextView) convertView.findViewById(R.id.afterservice_pvText);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }
        // items is the list handed to the base class, so position indexes straight into it.
        final OrderAfterServiceBean afterServiceBean = items.get(position);
        holder.orderCodeText.setText("订单号:" + afterServiceBean.getOrderCode());
        int countInt = 0;

        // The count is the sum of backNum over all items, not the number of items; for example,
        // items with backNum 2 and 1 give "共 3 件".
        for (int i = 0; i < afterServiceBean.getItemList().size(); i++) {
            countInt += afterServiceBean.getItemList().get(i).getBackNum();
        }
        holder.countText.setText("共 " + countInt + " 件");

        // 重置状态
        holder.hiddenText.setVisibility(View.GONE);
        // The reset matters because the branches below only ever make buttons visible; without it,
        // a recycled row from a reviewable request would keep showing the edit and cancel buttons.
        holder.modifyButton.setVisibility(View.GONE);
        holder.cancelButton.setVisibility(View.GONE);
        holder.feeOrReturnButton.setVisibility(View.GONE);

        // The branches are tested in order and at most one applies; status 1 splits on whether an
        // express company is recorded, and statuses 3, 5 and 6 also split on apply type, so a
        // combination not listed here (such as status 3 with apply type 1) leaves statusText
        // unchanged.
        if ("0".equals(afterServiceBean.getBackOrderStatus())) {// 0-审核中

            holder.statusText.setText("审核中");
            // Apply types 0 and 2 get the edit and cancel buttons while under review; apply type 1
            // gets neither.
            if ("0".equals(afterServiceBean.getApplyType()) || "2".equals(afterServiceBean.getApplyType())) {

                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.modifyButton.setVisibility(View.VISIBLE);// 修改售后按钮

                holder.modifyButton.setText("修改售后");
                // The listener captures the final afterServiceBean, so a click acts on the bean
                // bound at this call even after the row is recycled and rebound.
                holder.modifyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ApplyReturnSalesReasonActivity.class);
                        // All values travel inside one nested Bundle under the extra key "bundle",
                        // so the receiving activity must read them from there; "exchange" is added
                        // only for apply type 2.
                        Bundle bundle = new Bundle();
                        bundle.putString("images", afterServiceBean.getImages());
                        bundle.putString("backReason", afterServiceBean.getBackReason());
                        bundle.putString("afresh", "afresh");
                        bundle.putString("backOrderId", afterServiceBean.getBackOrderId());
                        bundle.putString("orderCode", afterServiceBean.getOrderCode());
                        if ("2".equals(afterServiceBean.getApplyType()))
                            bundle.putInt("exchange", 1);

                        // isPoint becomes true if any item has an empty or zero back price and a
                        // positive back integral; for example, backPrice "0" with backIntegral
                        // "50" sets it. Double.valueOf throws if a non-empty value is not numeric.
                        boolean isPoint = false;

                        for (int i = 0; i < afterServiceBean.getItemList().size(); i++) {
                            if ((StringUtils.isEmpty(afterServiceBean.getItemList().get(i).getBackPrice()) || Double
                                .valueOf(afterServiceBean.getItemList().get(i).getBackPrice()) == 0)
                                && (!StringUtils.isEmpty(afterServiceBean.getItemList().get(i).getBackIntegral()) && Double
                                    .valueOf(afterServiceBean.getItemList().get(i).getBackIntegral()) > 0)) {
                                isPoint = true;
                            }
                        }

                        bundle.putBoolean("isPoint", isPoint);

                        intent.putExtra("bundle", bundle); // 传递参数
                        context.startActivity(intent);
                    }
                });
                // Under review, cancel calls cancelAfterSale directly with no confirmation, unlike
                // the approved state below.
                holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 取消售后(具体实现函数)
                        cancelAfterSale(afterServiceBean);
                    }
                });
            }

        } else if ("1".equals(afterServiceBean.getBackOrderStatus()) && afterServiceBean.getExpressCompany() == null) {// 1-审核通过

            // This branch covers an approved request with no express company recorded; the cancel
            // button is always shown here.
            holder.statusText.setText("审核通过");
            holder.cancelButton.setVisibility(View.VISIBLE);
            // The fee or return button is set up only when both prices are present; otherwise the
            // else branch only sets the text "回邮", and the button stays GONE from the reset with
            // no listener.
            if (!StringUtils.isEmpty(afterServiceBean.getExpressPrice()) && !StringUtils.isEmpty(afterServiceBean.getBackPrice())) {

                // The string prices are turned into BigDecimal through Double so compareTo can
                // order them; equal prices count as neither less nor greater.
                BigDecimal backPrice = BigDecimal.valueOf(Double.valueOf(afterServiceBean.getBackPrice()));
                BigDecimal exPrice = BigDecimal.valueOf(Double.valueOf(afterServiceBean.getExpressPrice()));
                // Apply type 1 never shows the fee or return button.
                if (!"1".equals(afterServiceBean.getApplyType())) {
                    holder.feeOrReturnButton.setVisibility(View.VISIBLE);// 支付手续费或回邮按钮

                    // Example: with backPrice 5, express price 10 and mail status "0", the label
                    // is 支付手续费; with mail status "1", or with backPrice 12 against 10, it is 回邮.
                    // Equal prices with mail status "0" on a non-exchange match neither, so the
                    // label keeps its previous text. getMailOrder() must be non-null here.
                    if (("0".equals(afterServiceBean.getMailOrder().getStatus()) && backPrice.compareTo(exPrice) < 0)
                        || ("2".equals(afterServiceBean.getApplyType()) && "0".equals(afterServiceBean.getMailOrder().getStatus()) && "0"
                            .equals(afterServiceBean.getMailPayStatus()))) {
                        holder.feeOrReturnButton.setText("支付手续费");

                    } else if ("1".equals(afterServiceBean.getMailOrder().getStatus()) || backPrice.compareTo(exPrice) > 0) {
                        holder.feeOrReturnButton.setText("回邮");

                    }
                    // The click re-reads the prices from the bean and repeats the same test as the
                    // label, so the action taken matches the text shown.
                    holder.feeOrReturnButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            BigDecimal exPrice = BigDecimal.valueOf(Double.valueOf(afterServiceBean.getExpressPrice()));
                            BigDecimal backPrice = BigDecimal.valueOf(Double.valueOf(afterServiceBean.getBackPrice()));

                            if (("0".equals(afterServiceBean.getMailOrder().getStatus()) && backPrice.compareTo(exPrice) < 0)
                                || ("2".equals(afterServiceBean.getApplyType())
                                    && "0".equals(afterServiceBean.getMailOrder().getStatus()) && "0".equals(afterServiceBean
                                    .getMailPayStatus()))) {

                                // For the fee, the mail order code is passed as both orderId and
                                // orderCode, the express price is the amount to pay, and type
                                // "fee" tells CheckstandActivity what kind of payment this is.
                                Intent intent = new Intent();
                                intent.putExtra("orderId", afterServiceBean.getMailOrder().getMailOrderCode());
                                intent.putExtra("needPayPrice", afterServiceBean.getExpressPrice());// 支付金额
                                intent.putExtra("orderCode", afterServiceBean.getMailOrder().getMailOrderCode());
                                intent.putExtra("bean", afterServiceBean);
                                intent.putExtra("type", "fee");
                                intent.setClass(context, CheckstandActivity.class);
                                context.startActivity(intent);

                            } else if ("1".equals(afterServiceBean.getMailOrder().getStatus()) || backPrice.compareTo(exPrice) > 0) {
                                // The return-post screen receives the whole bean, which must
                                // therefore be serializable or parcelable as an Intent extra, plus
                                // isPay set to true.
                                Intent xintent = new Intent();
                                xintent.setClass(context, AfterServiceReturnPostActivity.class);
                                xintent.putExtra("bean", afterServiceBean);
                                xintent.putExtra("isPay", true);
                                context.startActivity(xintent);

                            }
                        }
                    });
                }

            } else {
                holder.feeOrReturnButton.setText("回邮");

            }

            // After approval, cancel goes through the confirm dialog instead of calling
            // cancelAfterSale directly.
            holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 取消售后确认
                    showCancleDialog(afterServiceBean);
                }
            });
        } else if ("1".equals(afterServiceBean.getBackOrderStatus()) && afterServiceBean.getExpressCompany() != null) {

            // Once an express company is recorded, an approved request shows only its status, with
            // no buttons.
            holder.statusText.setText("审核通过");
            holder.feeOrReturnButton.setVisibility(View.GONE);

        } else if ("2".equals(afterServiceBean.getBackOrderStatus())) {// 审核不通过

            holder.statusText.setText("审核不通过");
        } else if ("3".equals(afterServiceBean.getBackOrderStatus()) && "0".equals(afterServiceBean.getApplyType())) {// 退货中

            holder.statusText.setText("退货中");
        } else if ("3".equals(afterServiceBean.getBackOrderStatus()) && "2".equals(afterServiceBean.getApplyType())) {// 换货中

            holder.statusText.setText("换货中");
        } else if ("4".equals(afterServiceBean.getBackOrderStatus())) {// 退款中

            holder.statusText.setText("退款中");
        } else if ("5".equals(afterServiceBean.getBackOrderStatus()) && "0".equals(afterServiceBean.getApplyType())// 完成
            ) {
            holder.statusText.setText("退货完成");
        } else if ("5".equals(afterServiceBean.getBackOrderStatus()) && "1".equals(afterServiceBean.getApplyType())// 完成
            ) {
            holder.statusText.setText("退款完成");
        } else if ("5".equals(afterServiceBean.getBackOrderStatus()) && "2".equals(afterServiceBean.getApplyType())// 完成
            ) {
            holder.statusText.setText("换货完成");
        } else if ("6".equals(afterServiceBean.getBackOrderStatus()) && "0".equals(afterServiceBean.getApplyType())// 退货失败
            ) {
            holder.statusText.setText("退货失败");
        } else if ("6".equals(afterServiceBean.getBackOrderStatus()) && "2".equals(afterServiceBean.getApplyType())// 换货失败
            ) {
            holder.statusText.setText("换货失败");
        } else if ("-1".equals(afterServiceBean.getBackOrderStatus())) {// 售后已取消

            holder.statusText.setText("售后已取消");
        }

        // For status 1 with mail pay status and both prices present, this pass overwrites the
        // label chosen above. For example, backPrice 5 against express 10 with mail status "0"
        // reads "审核通过，手续费未支付", and with mail status "1" it reads "审核通过，请回邮".
        if ("1".equals(afterServiceBean.getBackOrderStatus()) && !StringUtils.isEmpty(afterServiceBean.getMailPayStatus())
            && !StringUtils.isEmpty(afterServiceBean.getBackPrice()) && !StringUtils.isEmpty(afterServiceBean.getExpressPrice())) {

            BigDecimal backPrice = BigDecimal.valueOf(Double.valueOf(afterServiceBean.getBackPrice()));
            BigDecimal exPrice = BigDecimal.valueOf(Double.valueOf(afterServiceBean.getExpressPrice()));
            // getMailOrder() is dereferenced unconditionally here, so any status 1 bean with these
            // fields set must carry a mail order.
            if (!StringUtils.isEmpty(afterServiceBean.getMailOrder().getStatus())) {
                if ("0".equals(afterServiceBean.getMailOrder().getStatus()) && backPrice.compareTo(exPrice) < 0) {
                    holder.statusText.setText("审核通过，手续费未支付");
                } else if ("1".equals(afterServiceBean.getMailOrder().getStatus()) && backPrice.compareTo(exPrice) < 0) {
                    holder.statusText.setText("审核通过，请回邮");

                } else if (backPrice.compareTo(exPrice) > 0) {
                    holder.statusText.setText("审核通过");
                }
            }
        }

        // Points are hidden first so that every branch below starts from a known state on recycled
        // rows.
        holder.integralText.setVisibility(View.GONE);

        // With both values present, backPrice "20" and backIntegral "100" show "¥20+" followed by
        // 100, "20" and "0" show "¥20", "0" and "100" show only 100, and "0" and "0" show "¥0.00".
        if (!StringUtils.isEmpty(afterServiceBean.getBackPrice()) && !StringUtils.isEmpty(afterServiceBean.getBackIntegral())) {// 退款金额
            // 和积分/a+b积分；a元；b积分/没有
            if (Double.valueOf(afterServiceBean.getBackPrice()) > 0 && Double.valueOf(afterServiceBean.getBackIntegral()) > 0) {
                holder.priceText.setText("¥" + afterServiceBean.getBackPrice() + "+");
                holder.integralText.setVisibility(View.VISIBLE);
                holder.integralText.setText(afterServiceBean.getBackIntegral());
            } else if (Double.valueOf(afterServiceBean.getBackPrice()) > 0) {
                holder.priceText.setText("¥" + afterServiceBean.getBackPrice());
                holder.integralText.setVisibility(View.GONE);
            } else if (Double.valueOf(afterServiceBean.getBackIntegral()) > 0) {
                holder.priceText.setText("");
                holder.integralText.setVisibility(View.VISIBLE);
                holder.integralText.setText(afterServiceBean.getBackIntegral());
            } else {
                holder.priceText.setText("¥0.00");
                holder.integralText.setVisibility(View.GONE);
            }
        } else if (!StringUtils.isEmpty(afterServiceBean.getBackPrice()) && StringUtils.isEmpty(afterServiceBean.getBackIntegral())) {
            holder.priceText.setText("¥" + afterServiceBean.getBackPrice());
            holder.integralText.setVisibility(View.GONE);
        } else if (StringUtils.isEmpty(afterServiceBean.getBackPrice()) && !StringUtils.isEmpty(afterServiceBean.getBackIntegral())) {
            holder.priceText.setText("");
            holder.integralText.setVisibility(View.VISIBLE);
            holder.integralText.setText(afterServiceBean.getBackIntegral());
        } else {
            holder.priceText.setText("¥0.00");
            holder.integralText.setVisibility(View.GONE);
        }

        // Above three items, all four image views are made visible but only the first three
        // thumbnails are loaded, so the fourth shows whatever its layout or its previous binding
        // holds. An empty item list matches none of these branches and leaves the views as they
        // were.
        if (afterServiceBean.getItemList().size() > 3) {
            holder.itemImage1.setVisibility(View.VISIBLE);
            holder.itemImage2.setVisibility(View.VISIBLE);
            holder.itemImage3.setVisibility(View.VISIBLE);
            holder.itemImage4.setVisibility(View.VISIBLE);

            // Each thumbnail reads getProductDetail() on its item, so every shown item needs a
            // product detail.
            ImageLoader.loadDirect(context, afterServiceBean.getItemList().get(0).getProductDetail().getListImage(),
                holder.itemImage1);
            ImageLoader.loadDirect(context, afterServiceBean.getItemList().get(1).getProductDetail().getListImage(),
                holder.itemImage2);
            ImageLoader.loadDirect(context, afterServiceBean.getItemList().get(2).getProductDetail().getListImage(),
                holder.itemImage3);
        } else if (afterServiceBean.getItemList().size() == 3) {
            holder.itemImage1.setVisibility(View.VISIBLE);
            holder.itemImage2.setVisibility(View.VISIBLE);
            holder.itemImage3.setVisibility(View.VISIBLE);
            // Unused slots are set INVISIBLE rather than GONE, so they still take up their space
            // and the filled thumbnails keep their positions.
            holder.itemImage4.setVisibility(View.INVISIBLE);

            ImageLoader.loadDirect(context, afterServiceBean.getItemList().get(0).getProductDetail().getListImage(),
                holder.itemImage1);
            ImageLoader.loadDirect(context, afterServiceBean.getItemList().get(1).getProductDetail().getListImage(),
                holder.itemImage2);
            ImageLoader.loadDirect(context, afterServiceBean.getItemList().get(2).getProductDetail().getListImage(),
                holder.itemImage3);
        } else if (afterServiceBean.getItemList().size() == 2) {
            holder.itemImage1.setVisibility(View.VISIBLE);
            holder.itemImage2.setVisibility(View.VISIBLE);
            holder.itemImage3.setVisibility(View.INVISIBLE);
            holder.itemImage4.setVisibility(View.INVISIBLE);

            ImageLoader.loadDirect(context, afterServiceBean.getItemList().get(0).getProductDetail().getListImage(),
                holder.itemImage1);
            ImageLoader.loadDirect(context, afterServiceBean.getItemList().get(1).getProductDetail().getListImage(),
                holder.itemImage2);
        } else if (afterServiceBean.getItemList().size() == 1) {
            holder.itemImage1.setVisibility(View.VISIBLE);
            holder.itemImage2.setVisibility(View.INVISIBLE);
            holder.itemImage3.setVisibility(View.INVISIBLE);
            holder.itemImage4.setVisibility(View.INVISIBLE);

            ImageLoader.loadDirect(context, afterServiceBean.getItemList().get(0).getProductDetail().getListImage(),
                holder.itemImage1);

        }

        // 赠送pv
        if (!StringUtils.isEmpty(afterServiceBean.getIdentity())
            && ("2".equals(afterServiceBean.getIdentity()) || "3".equals(afterServiceBean.getIdentity()))
            && !StringUtils.isEmpty(afterServiceBean.getBackPv()) && "0".equals(afterServiceBean.getOrder().getOrderMtype())
            && !"5".equals(afterServiceBean.getOrder().getOrderType())) {
            String pvValue = "pv值:\u00A5" + afterServiceBean.getBackPv();
            holder.pvText.setText(pvValue);
            holder.pvText.setVisibility(View.VISIBLE);
        } else {
            holder.pvText.setVisibility(View.GONE);

        }
        return convertView;
    }

    /**
     * Holds the row's views so that findViewById runs once per inflated row, not on every bind.
     */
    final class ViewHolder {
        ImageView itemImage1;
        ImageView itemImage2;
        ImageView itemImage3;
        ImageView itemImage4;
        TextView orderCodeText;
        TextView countText;
        TextView statusText;
        TextView priceText;
        TextView feeOrReturnButton;
        TextView modifyButton;
        TextView hiddenText;
        TextView cancelButton;
        TextView integralText;
        TextView pvText;
    }

    /**
     * Shows the loading dialog on the host OrderActivity first, then starts CancelAfterSaleTask
     * with this adapter and the bean; the cast requires the fragment's context to be an
     * OrderActivity.
     */
    final void cancelAfterSale(final OrderAfterServiceBean afterServiceBean) {
        ((OrderActivity) afterServiceFragment.getContext()).showLoadingDialog(afterServiceFragment.getActivity());
        new CancelAfterSaleTask(OrderAfterServiceAdapter.this, afterServiceBean).execute();
    }

    /**
     * The dialog cannot be dismissed by back or by touching outside it, so the user must pick a
     * button. Only the positive button carries the adapter and bean, through
     * AfterSaleCancelConfirmListener, and the dialog is skipped when the activity is null or
     * already finishing.
     */
    final void showCancleDialog(final OrderAfterServiceBean afterServiceBean) {

        // 创建对话框构建器
        CommonDialog.Builder builder = new CommonDialog.Builder(context);

        // 设置message
        builder.setMessage("确认取消售后？");

        // 设置确定按钮
        builder.setPositiveButton("确定", new AfterSaleCancelConfirmListener(OrderAfterServiceAdapter.this, afterServiceBean));

        // 设置取消按钮
        builder.setNegativeButton("取消", new AfterSaleDismissListener());

        // 是否能取消
        builder.setCancelable(false);

        // 页面已结束时不显示对话框
        if (context != null && !context.isFinishing()) {
            // 创建并显示对话框
            builder.create().show();
        }

    }

}
