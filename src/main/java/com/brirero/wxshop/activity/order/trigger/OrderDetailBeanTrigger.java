/*
 * Fills in an order-detail screen from one OrderDetailBean. Each handler method carries a
 * PullTrigger naming a bean attribute (status or orderMtype) and the value or comma-separated
 * values it covers, and takes a map from control names to view objects. A handler reads the bean
 * kept at construction, then sets texts, an accent color, backgrounds and visibility on whichever
 * controls the map holds, skipping any name it lacks. Status handlers label the order state and
 * choose which of the cancel, operate and bottom rows appear, and with which action labels. The
 * orderMtype handlers fill the price, integral, PV and shop-number fields.
 */
package com.brirero.wxshop.activity.order.trigger;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirero.wxshop.R;
import com.brirero.wxshop.bean.order.OrderDetailBean;
import com.brirero.wxshop.trigger.BeanTriggerDispatcher;
import com.brirero.wxshop.trigger.PullTrigger;

import java.util.Map;

/**
 * Views are reached only through the map passed to each handler, so a handler still runs when a
 * layout lacks some controls; casts assume TextView, LinearLayout or ImageView as each name
 * implies.
 */
public class OrderDetailBeanTrigger extends BeanTriggerDispatcher<OrderDetailBean> {

	private OrderDetailBean orderDetailBean;

	public OrderDetailBeanTrigger(OrderDetailBean t) {
		super(t);
		// Kept as the concrete type so handlers call OrderDetailBean getters without casts; it is
		// the same object given to the base dispatcher.
		this.orderDetailBean = t;
	}

	/**
	 * 订单状态：未付款
	 * 
	 * @param ids
	 *            控件名到控件的映射
	 */
	@PullTrigger(attribute = "status", mode = "base", values = "-2")
	public void statusMinusTwo(Map<String, Object> ids) {
		Log.d("statusMinusTwo", orderDetailBean.getId());
		if (ids.containsKey("mOrderState")) {
			((TextView) ids.get("mOrderState")).setText("未付款");
		}
		if (ids.containsKey("mOperate")) {
			((TextView) ids.get("mOperate")).setText("去支付");
		}
		// Turns the cancel control into a bordered action button labelled cancel order (取消订单),
		// alongside the pay (去支付) action on mOperate.
		if (ids.containsKey("mCancle")) {
			TextView mCancle = (TextView) ids.get("mCancle");
			mCancle.setText("取消订单");
			mCancle.setTextColor(Color.parseColor("#FF6B01"));
			mCancle.setBackgroundResource(R.drawable.shape_def_header);
			// Padding is set after the background because setBackgroundResource can replace the
			// view's padding with the drawable's; setPadding values are in pixels.
			mCancle.setPadding(10, 10, 10, 10);
		}
		if (ids.containsKey("mCancleLayout")) {
			((LinearLayout) ids.get("mCancleLayout")).setVisibility(View.VISIBLE);
		}
	}
    
	/**
	 * 订单状态：待发货
	 */
	@PullTrigger(attribute = "status", mode = "base", values = "0")
	public void statusZero(Map<String, Object> ids) {
		Log.d("statusZero", orderDetailBean.getId());
		if (ids.containsKey("mOrderState")) {
			((TextView) ids.get("mOrderState")).setText("待发货");
		}
		// Order type 6, or an orderMtype of 1, hides the whole bottom bar so no refund is offered;
		// e.g. type "2" with orderMtype "0" shows the bar with mOperate relabelled refund (退款).
		if ("6".equals(orderDetailBean.getOrderType()) || "1".equals(orderDetailBean.getOrderMtype())) {
			if (ids.containsKey("mBottomLayout")) {// 底部去除退款
				((LinearLayout) ids.get("mBottomLayout")).setVisibility(View.GONE);
			}
		} else {
			if (ids.containsKey("mOperate")) {
				((TextView) ids.get("mOperate")).setText("退款");
			}
			if (ids.containsKey("mOperateLayout")) {
				((LinearLayout) ids.get("mOperateLayout")).setVisibility(View.VISIBLE);
			}
			if (ids.containsKey("mBottomLayout")) {
				((LinearLayout) ids.get("mBottomLayout")).setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 订单状态：待发货,售后中待发货,已售后待发货
	 */
	@PullTrigger(attribute = "status", mode = "base", values = "010,020")
	public void statusZeroOneTwoZero(Map<String, Object> ids) {
		Log.d("statusZeroOneTwoZero", orderDetailBean.getId());
		if (ids.containsKey("mOrderState")) {
			// One handler covers both values, so the status is read again to pick the label; any
			// other status leaves mOrderState unchanged.
			if ("010".equals(orderDetailBean.getStatus())) {
				((TextView) ids.get("mOrderState")).setText("待发货,售后中");
			}  else if ("020".equals(orderDetailBean.getStatus())) {
				((TextView) ids.get("mOrderState")).setText("待发货,已售后");
			}
		}
		if (ids.containsKey("mBottomLayout")) {// 底部去除退款
			((LinearLayout) ids.get("mBottomLayout")).setVisibility(View.GONE);
		}
	}

	/**
	 * 订单状态：已发货，部分已发货
	 */
	@PullTrigger(attribute = "status", mode = "base", values = "1,0-1")
	public void statusOne(Map<String, Object> ids) {
		Log.d("statusOne", orderDetailBean.getId());
		if (ids.containsKey("mOrderState")) {
			// "1" is fully shipped and "0-1" partly shipped; both share the button logic below.
			if ("1".equals(orderDetailBean.getStatus())) {
				((TextView) ids.get("mOrderState")).setText("已发货");
			} else if ("0-1".equals(orderDetailBean.getStatus())) {
				((TextView) ids.get("mOrderState")).setText("部分已发货");
			}
		}
		// Type 5 gets only an exchange (换货) action, and only when isChange is the string "true",
		// which also hides the cancel row; types other than 2 to 5 get just the state label.
		if ("5".equals(orderDetailBean.getOrderType())) {
			if ("true".equals(orderDetailBean.getIsChange())) {
				if (ids.containsKey("mOperate")) {
					((TextView) ids.get("mOperate")).setText("换货");
				}

				if (ids.containsKey("mCancleLayout")) {
					((LinearLayout) ids.get("mCancleLayout")).setVisibility(View.GONE);
				}

				if (ids.containsKey("mOperateLayout")) {
					((LinearLayout) ids.get("mOperateLayout")).setVisibility(View.VISIBLE);
				}
			}
		} else if ("2".equals(orderDetailBean.getOrderType()) || "3".equals(orderDetailBean.getOrderType())
				|| "4".equals(orderDetailBean.getOrderType())) {
			// For types 2, 3 and 4 the cancel control becomes a styled return (退货) button.
			if (ids.containsKey("mCancle")) {
				TextView mCancle = (TextView) ids.get("mCancle");
				mCancle.setText("退货");
				mCancle.setTextColor(Color.parseColor("#FF6B01"));
				mCancle.setBackgroundResource(R.drawable.shape_def_header);
				mCancle.setPadding(10, 10, 10, 10);
			}
			// The exchange action is added only when isChange is exactly "true"; null or any other
			// text leaves mOperate alone.
			if ("true".equals(orderDetailBean.getIsChange())) {
				if (ids.containsKey("mOperate")) {
					((TextView) ids.get("mOperate")).setText("换货");
				}
				if (ids.containsKey("mOperateLayout")) {
					((LinearLayout) ids.get("mOperateLayout")).setVisibility(View.VISIBLE);
				}
			}
			// The cancel row is shown for types 2 to 4 whatever isChange holds, so return is
			// always offered once shipped.
			if (ids.containsKey("mCancleLayout")) {
				((LinearLayout) ids.get("mCancleLayout")).setVisibility(View.VISIBLE);// 已发货后全部变为退货
			}
		}
	}

	/**
	 * 订单状态：已发货，售后中;部分已发货，售后中;已发货，已售后;部分已发货，已售后
	 */
	@PullTrigger(attribute = "status", mode = "base", values = "110,120,0-110,0-120")
	public void statusOneOneZero(Map<String, Object> ids) {
		// Appending an empty string turns a null id into the text "null" before logging.
		Log.d("statusOneOneZero", orderDetailBean.getId() + "");
		if (ids.containsKey("mOrderState")) {
			if ("110".equals(orderDetailBean.getStatus())) {
				((TextView) ids.get("mOrderState")).setText("已发货，售后中");
			} else if ("120".equals(orderDetailBean.getStatus())) {
				((TextView) ids.get("mOrderState")).setText("已发货，已售后");
			} else if ("0-110".equals(orderDetailBean.getStatus())) {
				((TextView) ids.get("mOrderState")).setText("部分已发货，售后中");
			} else if ("0-120".equals(orderDetailBean.getStatus())) {
				((TextView) ids.get("mOrderState")).setText("部分已发货，已售后");
			} 
		}
		// Type 6 orders get only the state label; isReturn and isChange are compared as the
		// strings "true" and "false", so null or other text changes no buttons.
		if (!"6".equals(orderDetailBean.getOrderType())) {
			if ("true".equals(orderDetailBean.getIsReturn())) {
				// Here the return button only gets its color and text; background and padding are
				// not set in this branch.
				if (ids.containsKey("mCancle")) {
					((TextView) ids.get("mCancle")).setText("退货");
					((TextView) ids.get("mCancle")).setTextColor(Color.parseColor("#FF6B01"));
				}
				if ("true".equals(orderDetailBean.getIsChange())) {
					if (ids.containsKey("mOperate")) {
						((TextView) ids.get("mOperate")).setText("换货");
					}
					if (ids.containsKey("mOperateLayout")) {
						((LinearLayout) ids.get("mOperateLayout")).setVisibility(View.VISIBLE);
					}

				}
				if (ids.containsKey("mCancleLayout")) {
					((LinearLayout) ids.get("mCancleLayout")).setVisibility(View.VISIBLE);
				}
			} else if ("false".equals(orderDetailBean.getIsReturn())) {
				// With isReturn "false" only the exchange action can appear and the cancel row is
				// left as it was.
				if ("true".equals(orderDetailBean.getIsChange())) {
					if (ids.containsKey("mOperate")) {
						((TextView) ids.get("mOperate")).setText("换货");
					}
					if (ids.containsKey("mOperateLayout")) {
						((LinearLayout) ids.get("mOperateLayout")).setVisibility(View.VISIBLE);
					}
				}
			}
		}

	}

	/**
	 * 订单状态：已签收
	 */
	@PullTrigger(attribute = "status", mode = "base", values = "2")
	public void statusTwo(Map<String, Object> ids) {
		Log.d("statusTwo", orderDetailBean.getId());
		if (ids.containsKey("mOrderState")) {
			((TextView) ids.get("mOrderState")).setText("已签收");
		}
		// After signing, type 5 puts exchange on mCancle and hides the operate row, swapping the
		// roles the buttons have in statusOne.
		if ("5".equals(orderDetailBean.getOrderType())) {
			if ("true".equals(orderDetailBean.getIsChange())) {
				if (ids.containsKey("mCancle")) {
					TextView mCancle = (TextView) ids.get("mCancle");
					mCancle.setTextColor(Color.parseColor("#FF6B01"));
					mCancle.setText("换货");
				}
				if (ids.containsKey("mCancleLayout")) {
					((LinearLayout) ids.get("mCancleLayout")).setVisibility(View.VISIBLE);
				}
				if (ids.containsKey("mOperateLayout")) {
					((LinearLayout) ids.get("mOperateLayout")).setVisibility(View.GONE);
				}
			}
		} else if ("2".equals(orderDetailBean.getOrderType()) || "3".equals(orderDetailBean.getOrderType())
				|| "4".equals(orderDetailBean.getOrderType())) {
			// For types 2 to 4, return moves to mOperate with the button styling, and the operate
			// row is always shown below.
			if (ids.containsKey("mOperate")) {
				TextView mOperate = (TextView) ids.get("mOperate");
				mOperate.setTextColor(Color.parseColor("#FF6B01"));
				mOperate.setBackgroundResource(R.drawable.shape_def_header);
				mOperate.setPadding(10, 10, 10, 10);
				mOperate.setText("退货");
			}
			// Exchange is offered on mCancle only when isChange is "true"; e.g. type "3", isChange
			// "false" shows only the return button.
			if ("true".equals(orderDetailBean.getIsChange())) {
				if (ids.containsKey("mCancle")) {
					TextView mCancle = (TextView) ids.get("mCancle");
					mCancle.setTextColor(Color.parseColor("#FF6B01"));
					mCancle.setText("换货");
				}
				if (ids.containsKey("mCancleLayout")) {
					((LinearLayout) ids.get("mCancleLayout")).setVisibility(View.VISIBLE);
				}
			}
			if (ids.containsKey("mOperateLayout")) {
				((LinearLayout) ids.get("mOperateLayout")).setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * 订单状态：已签收，售后中;已签收，已售后
	 */
	@PullTrigger(attribute = "status", mode = "base", values = "210,220")
	public void statusTwoOneZero(Map<String, Object> ids) {
		Log.d("statusTwoOneZero", orderDetailBean.getId() + "");
		if (ids.containsKey("mOrderState")) {
			if ("210".equals(orderDetailBean.getStatus())) {
				((TextView) ids.get("mOrderState")).setText("已签收，售后中");
			} else if ("220".equals(orderDetailBean.getStatus())) {
				((TextView) ids.get("mOrderState")).setText("已签收，已售后");
			} 
		}
		// Same button layout as statusTwo but chosen by isReturn and isChange rather than order
		// type; type 6 gets only the label.
		if (!"6".equals(orderDetailBean.getOrderType())) {
			if ("true".equals(orderDetailBean.getIsReturn())) {
				if (ids.containsKey("mOperate")) {
					((TextView) ids.get("mOperate")).setText("退货");
				}
				if ("true".equals(orderDetailBean.getIsChange())) {
					if (ids.containsKey("mCancle")) {
						TextView mCancle = (TextView) ids.get("mCancle");
						mCancle.setTextColor(Color.parseColor("#FF6B01"));
						mCancle.setText("换货");
					}
					if (ids.containsKey("mCancleLayout")) {
						((LinearLayout) ids.get("mCancleLayout")).setVisibility(View.VISIBLE);
					}
				}
				// When isReturn is "true", the return row on mOperate is shown whether or not
				// isChange added the exchange row.
				if (ids.containsKey("mOperateLayout")) {
					((LinearLayout) ids.get("mOperateLayout")).setVisibility(View.VISIBLE);
				}
			} else if ("false".equals(orderDetailBean.getIsReturn())) {
				// With isReturn "false" only the exchange action on mCancle can appear, and the
				// operate row is left untouched.
				if ("true".equals(orderDetailBean.getIsChange())) {
					if (ids.containsKey("mCancle")) {
						TextView mCancle = (TextView) ids.get("mCancle");
						mCancle.setTextColor(Color.parseColor("#FF6B01"));
						mCancle.setText("换货");
					}
					if (ids.containsKey("mCancleLayout")) {
						((LinearLayout) ids.get("mCancleLayout")).setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	/**
	 * 订单状态：已完成
	 */
	@PullTrigger(attribute = "status", mode = "base", values = "3")
	public void statusThree(Map<String, Object> ids) {
		Log.d("statusThree", orderDetailBean.getId());
		if (ids.containsKey("mOrderState")) {
			((TextView) ids.get("mOrderState")).setText("已完成");
		}
		// Type 6 hides the bottom bar; other types show exchange on mCancle when isChange is
		// "true" and otherwise also hide the whole bar, including when isChange is null.
		if ("6".equals(orderDetailBean.getOrderType())) {

			if (ids.containsKey("mBottomLayout")) {// 底部去除退款
				((LinearLayout) ids.get("mBottomLayout")).setVisibility(View.GONE);
			}

		} else {
			if ("true".equals(orderDetailBean.getIsChange())) {
				if (ids.containsKey("mCancle")) {
					TextView mCancle = (TextView) ids.get("mCancle");
					mCancle.setTextColor(Color.parseColor("#FF6B01"));
					mCancle.setText("换货");
				}
				if (ids.containsKey("mCancleLayout")) {
					((LinearLayout) ids.get("mCancleLayout")).setVisibility(View.VISIBLE);
				}
			} else {
				if (ids.containsKey("mBottomLayout")) {
					((LinearLayout) ids.get("mBottomLayout")).setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 订单状态：已取消
	 */
	@PullTrigger(attribute = "status", mode = "base", values = "-1")
	public void statusMinusOne(Map<String, Object> ids) {
		Log.d("statusMinusOne", orderDetailBean.getId());
		if (ids.containsKey("mOrderState")) {
			((TextView) ids.get("mOrderState")).setText("已取消");
		}
		// A cancelled order offers no actions, so the bottom bar is hidden.
		if (ids.containsKey("mBottomLayout")) {// 底部去除退款
			((LinearLayout) ids.get("mBottomLayout")).setVisibility(View.GONE);
		}
	}

	/**
	 * orderMtype 为 0：显示价格，身份为 2 或 3 且有 PV 时另显示 PV 和店铺号
	 */
	@PullTrigger(attribute = "orderMtype", mode = "base", values = "0")
	public void orderMtypeZero(Map<String, Object> ids) {
		Log.d("orderMtypeZero", orderDetailBean.getId() + "");
		// Type 5 shows only the price; otherwise identity "2" or "3" decides whether PV and shop
		// number may appear, and every other identity shows price with PV and shop number hidden.
		if ("5".equals(orderDetailBean.getOrderType())) {
			if (ids.containsKey("mOrderPrice")) {
				TextView mOrderPrice = (TextView) ids.get("mOrderPrice");
				// The price is shown as the currency sign followed by needPayPrice as given, e.g.
				// "12.50" becomes "¥12.50".
				mOrderPrice.setText("¥" + orderDetailBean.getNeedPayPrice());
				mOrderPrice.setVisibility(View.VISIBLE);
			}
		} else if ("2".equals(orderDetailBean.getIdentity()) || "3".equals(orderDetailBean.getIdentity())) {
			// A null and an empty PV are treated alike: price only, with PV and shop number
			// hidden.
			if (orderDetailBean.getOrderPv() == null || "".equals(orderDetailBean.getOrderPv())) {
				if (ids.containsKey("mOrderPrice")) {
					TextView mOrderPrice = (TextView) ids.get("mOrderPrice");
					mOrderPrice.setText("¥" + orderDetailBean.getNeedPayPrice());
					mOrderPrice.setVisibility(View.VISIBLE);

				}
				if (ids.containsKey("mPvValue")) {
					((TextView) ids.get("mPvValue")).setVisibility(View.GONE);
				}
				// Shop number and its caption are toggled together, and only when both controls
				// are present, so the label never shows without its value.
				if (ids.containsKey("mShopNo") && ids.containsKey("mShopNoText")) {
					((TextView) ids.get("mShopNo")).setVisibility(View.GONE);
					((TextView) ids.get("mShopNoText")).setVisibility(View.GONE);
				}
			} else {
				if (ids.containsKey("mOrderPrice")) {
					TextView mOrderPrice = (TextView) ids.get("mOrderPrice");
					mOrderPrice.setText("¥" + orderDetailBean.getNeedPayPrice());
					mOrderPrice.setVisibility(View.VISIBLE);
				}
				if (ids.containsKey("mPvValue")) {
					TextView mPvValue = (TextView) ids.get("mPvValue");
					mPvValue.setText(orderDetailBean.getOrderPv());
					mPvValue.setVisibility(View.VISIBLE);
				}
				if (ids.containsKey("mPvText")) {
					((TextView) ids.get("mPvText")).setVisibility(View.VISIBLE);
				}
				// With a PV present, the shop number still appears only when oaShopNo is non-null
				// and non-empty.
				if (orderDetailBean.getOaShopNo() == null || "".equals(orderDetailBean.getOaShopNo())) {
					if (ids.containsKey("mShopNo") && ids.containsKey("mShopNoText")) {
						((TextView) ids.get("mShopNo")).setVisibility(View.GONE);
						((TextView) ids.get("mShopNoText")).setVisibility(View.GONE);
					}
				} else {
					if (ids.containsKey("mShopNo") && ids.containsKey("mShopNoText")) {
						TextView mShopNo = (TextView) ids.get("mShopNo");
						mShopNo.setText(orderDetailBean.getOaShopNo());
						mShopNo.setVisibility(View.VISIBLE);
						((TextView) ids.get("mShopNoText")).setVisibility(View.VISIBLE);
					}
				}
			}

		} else {
			if (ids.containsKey("mOrderPrice")) {
				TextView mOrderPrice = (TextView) ids.get("mOrderPrice");
				mOrderPrice.setText("¥" + orderDetailBean.getNeedPayPrice());
				mOrderPrice.setVisibility(View.VISIBLE);
			}
			if (ids.containsKey("mPvValue")) {
				((TextView) ids.get("mPvValue")).setVisibility(View.GONE);
			}
			if (ids.containsKey("mShopNo") && ids.containsKey("mShopNoText")) {
				((TextView) ids.get("mShopNo")).setVisibility(View.GONE);
				((TextView) ids.get("mShopNoText")).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * orderMtype 为 1：显示应付积分
	 */
	@PullTrigger(attribute = "orderMtype", mode = "base", values = "1")
	public void orderMtypeOne(Map<String, Object> ids) {
		Log.d("orderMtypeOne", orderDetailBean.getId() + "");
		// Type 6 shows a price even under this integral mode; other types show the integral amount
		// instead of a price.
		if ("6".equals(orderDetailBean.getOrderType())) {
			if (ids.containsKey("mOrderPrice")) {
				TextView mOrderMtype = (TextView) ids.get("mOrderPrice");
				mOrderMtype.setText("¥" + orderDetailBean.getNeedPayPrice());
				mOrderMtype.setVisibility(View.VISIBLE);
			}
		} else {
			// The integral icon and amount are set only when both controls are present, so the
			// icon never appears without its amount.
			if (ids.containsKey("mOrderIntegralIcon") && ids.containsKey("mOrderIntegral")) {
				((ImageView) ids.get("mOrderIntegralIcon")).setVisibility(View.VISIBLE);
				TextView mOrderIntegral = (TextView) ids.get("mOrderIntegral");
				mOrderIntegral.setVisibility(View.VISIBLE);
				mOrderIntegral.setText(orderDetailBean.getNeedPayIntegral());
			}
		}
	}

	/**
	 * orderMtype 为 2：显示价格加积分
	 */
	@PullTrigger(attribute = "orderMtype", mode = "base", values = "2")
	public void orderMtypeTwo(Map<String, Object> ids) {
		Log.d("orderMtypeTwo", orderDetailBean.getId() + "");
		if ("6".equals(orderDetailBean.getOrderType())) {
			if (ids.containsKey("mOrderPrice")) {
				TextView mOrderMtype = (TextView) ids.get("mOrderPrice");
				mOrderMtype.setText("¥" + orderDetailBean.getNeedPayPrice());
				mOrderMtype.setVisibility(View.VISIBLE);
			}

		} else {
			// All three controls must be present before any is changed.
			if (ids.containsKey("mOrderIntegralIcon") && ids.containsKey("mOrderIntegral")
					&& ids.containsKey("mOrderPrice")) {
				((ImageView) ids.get("mOrderIntegralIcon")).setVisibility(View.VISIBLE);
				TextView mOrderIntegral = (TextView) ids.get("mOrderIntegral");
				((TextView) ids.get("mOrderPrice")).setText("¥" + orderDetailBean.getNeedPayPrice() + "+");
				mOrderIntegral.setText(orderDetailBean.getNeedPayIntegral());
				mOrderIntegral.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * orderMtype 为 3 或 4：只显示价格
	 */
	@PullTrigger(attribute = "orderMtype", mode = "base", values = "3,4")
	public void orderMtypeThreeFour(Map<String, Object> ids) {
		// Modes 3 and 4 show only the price, with no order-type branching and no logging.
		if (ids.containsKey("mOrderPrice")) {
			TextView mOrderMtype = (TextView) ids.get("mOrderPrice");
			mOrderMtype.setText("¥" + orderDetailBean.getNeedPayPrice());
			mOrderMtype.setVisibility(View.VISIBLE);
		}

	}
}
