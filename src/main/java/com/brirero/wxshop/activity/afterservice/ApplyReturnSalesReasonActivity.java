/*
 * Collects an after-sales reason and up to eight photos for a return or exchange, then sends them
 * as a request. onCreate reads the order lists and flags from the launching intent's "bundle"
 * extra. It preselects the reason for point-mall orders or a resubmission and rebuilds saved
 * thumbnails; initView then wires the clicks. A picked photo gets a thumbnail first and is then
 * uploaded, and UploadResultHandler either stores its server path in uploadImgs or removes the
 * thumbnail. Submission is refused while startUpload or startCancle is set, and the request bodies
 * join the uploadImgs values into one comma-separated images string.
 */
package com.brirero.wxshop.activity.afterservice;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.baselib.image.ImageLoader;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.ImageBean;
import com.brirero.wxshop.bean.afterservice.ApplyReturnSalesSelectOrderBean;
import com.brirero.wxshop.bean.withdraw.CommonResultBean;
import com.brirero.wxshop.dialog.CommonDialog;
import com.brirero.wxshop.net.HttpParameterMap;
import com.brirero.wxshop.utils.FileUploader;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.util.StringUtils;

/**
 * 申请退货理由
 */
@ContentView(layoutId = R.layout.activity_return_reason)
public class ApplyReturnSalesReasonActivity extends CommonTitleActivity
		implements Handler.Callback, View.OnClickListener {

	@ViewId(viewId = R.id.common_select_btn)
	private TextView mReasonQuality; // 商品质量问题

	@ViewId(viewId = R.id.common_service_reason)
	private TextView mReasonFlow; // 七天无理由退货

	@ViewId(viewId = R.id.common_title) // 说明title
	private TextView mTipMegTitle;

	@ViewId(viewId = R.id.common_submit_btn)
	private TextView mSubmit;

	/**
	 * Goods chosen for this application, sent as itemList for a return and as changeItemList for
	 * an exchange. It is read only from the bundle, so it stays null when the intent has no
	 * "bundle" extra.
	 */
	private ArrayList<ApplyReturnSalesSelectOrderBean> mApplyOrderBeanList;

	/**
	 * Original order lines being given back in an exchange; in this class only getExchangeOrder
	 * reads it, sending it as itemList with backNum.
	 */
	private ArrayList<ApplyReturnSalesSelectOrderBean> mOldOrderBeanList;

	/**
	 * Chosen preset reason: "0" for the quality button, "1" for the no-reason button, and "" when
	 * the typed description is used instead. The request builders turn "0" and "1" into fixed
	 * reason text and use the EditText only when this is empty.
	 */
	String mReason = "";

	@ViewId(viewId = R.id.point_after_service_tip)
	private TextView mPointAfterserviceTip;// 订单为积分商城商品的提示

	@ViewId(viewId = R.id.reason_hint_describe)
	private EditText mReasonDescribe; // 退货说明

	@ViewId(viewId = R.id.point_order_describe_layout_line)
	private View mReasonLayoutLine;

	@ViewId(viewId = R.id.point_order_describe_layout)
	private LinearLayout mEditTextLayout;

	@ViewId(viewId = R.id.upload_row_one)
	LinearLayout mUploadFirstRow; // 上传图片第一行

	@ViewId(viewId = R.id.upload_add_one)
	private LinearLayout mUploadFirstRowAdd; // 上传图片第一行最后添加按钮

	@ViewId(viewId = R.id.upload_row_two)
	LinearLayout mUploadSecondRow; // 上传图片第二行

	@ViewId(viewId = R.id.upload_add_two)
	private LinearLayout mUploadSecondRowAdd; // 上传图片第二行最后添加按钮

	@ViewId(viewId = R.id.delete_upload_image)
	private LinearLayout mDeleteUploadImage; // 删除按钮

	/**
	 * 是否为换货，1表示换货
	 */
	int exchange;

	/**
	 * 订单编号
	 */
	private String orderCode;

	/**
	 * 申请ID
	 */
	private String applyId;

	/**
	 * 不为空时表示重新提交售后申请
	 */
	String afresh;

	/**
	 * 退货图片地址
	 */
	private String images;

	/**
	 * 退货原因
	 */
	private String backReason;

	/**
	 * 售后单id
	 */
	String backOrderId;

	/**
	 * 为true时不提交商品列表
	 */
	private boolean isSignalBack;

	/**
	 * 判断是否为积分商城点进来的,true表示为积分商城点进来的
	 */
	private boolean isPoint;

	/**
	 * Delete button of the most recently added thumbnail. UploadResultHandler shows it and uses
	 * its tag as the uploadImgs key, so only one upload may be pending at a time.
	 */
	private LinearLayout tempDelete;

	/**
	 * Most recently added thumbnail view, which UploadResultHandler removes when that upload
	 * fails.
	 */
	private View tempView;

	/**
	 * Created while the activity is constructed, so the Handler binds to that thread's Looper; it
	 * holds the activity only weakly.
	 */
	private Handler mHandler = new UploadResultHandler(this);

	/**
	 * Also picks the row: counts 0–3 place a thumbnail in the first row and 4–7 in the second, and
	 * showAddImage hides both add buttons at 8.
	 */
	int imgCount = 0; // 图片上传的数量

	/**
	 * Set when a picked file starts uploading and cleared by UploadResultHandler on either
	 * outcome; while it is set, new picks and submission are blocked.
	 */
	private boolean startUpload = false; // 开始上传图片

	/**
	 * Set by deleteUploadImage before the delete request is sent; submission is refused while it
	 * is set.
	 */
	boolean startCancle = false; // 是否正在删除图片

	/**
	 * Never decremented, so each thumbnail gets a distinct key even after deletions; e.g. after
	 * tags 0, 1 and 2, deleting 1 still gives the next thumbnail tag 3.
	 */
	private int tag = 0; // 删除所需要的标记

	/**
	 * Maps a thumbnail tag to its server image path. Only entries here are sent as images, so a
	 * thumbnail whose upload has not finished is left out.
	 */
	HashMap<Integer, String> uploadImgs = new HashMap<Integer, String>();

	/**
	 * Paths removed locally during a resubmission, keyed by tag.
	 */
	private HashMap<Integer, String> deleteImgs = new HashMap<Integer, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		// Resets both reason buttons to the unselected style before any preset below is applied.
		this.initLayouRecovery();
		Intent intent = this.getIntent();
		if (intent.hasExtra("bundle")) {
			Bundle bundle = intent.getBundleExtra("bundle");
			// These are unchecked casts, so the caller must put ArrayLists of
			// ApplyReturnSalesSelectOrderBean under these keys.
			mApplyOrderBeanList = (ArrayList<ApplyReturnSalesSelectOrderBean>) bundle
					.getSerializable("mApplyOrderBeanList");
			mOldOrderBeanList = (ArrayList<ApplyReturnSalesSelectOrderBean>) bundle
					.getSerializable("mOldOrderBeanList");
			orderCode = bundle.getString("orderCode"); // 订单编码
			applyId = bundle.getString("applyId"); // 申请id

			afresh = bundle.getString("afresh");
			images = bundle.getString("images");// 获取图片路径
			backReason = bundle.getString("backReason");// 获取退货原因
			backOrderId = bundle.getString("backOrderId");// 获取售后单id
			isPoint = bundle.getBoolean("isPoint", false);// 获取是否为积分商城点进来的
			exchange = bundle.getInt("exchange", 0);// 获取是否为换货
			isSignalBack = bundle.getBoolean("signalBack", false);
			// Exchange mode reuses the no-reason button with exchange wording; getExchangeOrder
			// and sendUpdateSubmitRequest map its "1" back to that wording.
			if (exchange == 1) {
				mReasonFlow.setText("无理由换货");
				mTipMegTitle.setText("选择换货原因");
			}
			// Point-mall orders are locked to the quality reason. The other button is made
			// invisible and the description area hidden, leaving quality as the only choice.
			if (isPoint) {
				mReason = "0";
				mEditTextLayout.requestFocus();
				mReasonDescribe.setText("");
				mReasonQuality.setTextColor(Color.parseColor("#FE4800"));
				mReasonQuality
						.setBackgroundResource(R.drawable.activity_return_reason_select_bg);
				mReasonQuality.setPadding(10, 10, 10, 10);
				mReasonFlow.setVisibility(View.INVISIBLE);
				mEditTextLayout.setVisibility(View.GONE);
				mReasonLayoutLine.setVisibility(View.GONE);
				mPointAfterserviceTip.setVisibility(View.VISIBLE);
			} else {
				mPointAfterserviceTip.setVisibility(View.GONE);
				mReasonFlow.setVisibility(View.VISIBLE);
				mEditTextLayout.setVisibility(View.VISIBLE);
				mReasonLayoutLine.setVisibility(View.VISIBLE);
			}
			// On a resubmission, restores the earlier reason and images. Point-mall orders skip
			// the reason restore because "0" is already set.
			if (afresh != null) {
				if (!isPoint) {
					// Both no-reason wordings map back to "1". Any unrecognised text is treated as
					// a typed reason: it is put back in the field and mReason is cleared.
					if ("七天无理由退货".equals(backReason)) {
						mEditTextLayout.requestFocus();
						mReasonDescribe.setText("");
						mReasonFlow.setTextColor(Color.parseColor("#FE4800"));
						mReasonFlow
								.setBackgroundResource(R.drawable.activity_return_reason_select_bg);
						mReasonFlow.setPadding(10, 10, 10, 10);
						mReason = "1";
					} else if ("质量问题".equals(backReason)) {
						mReason = "0";
						mEditTextLayout.requestFocus();
						mReasonDescribe.setText("");
						mReasonQuality.setTextColor(Color.parseColor("#FE4800"));
						mReasonQuality
						.setBackgroundResource(R.drawable.activity_return_reason_select_bg);
						mReasonQuality.setPadding(10, 10, 10, 10);
					} else if ("无理由换货".equals(backReason)) {
						mEditTextLayout.requestFocus();
						mReasonDescribe.setText("");
						mReasonFlow.setTextColor(Color.parseColor("#FE4800"));
						mReasonFlow
								.setBackgroundResource(R.drawable.activity_return_reason_select_bg);
						mReasonFlow.setPadding(10, 10, 10, 10);
						mReason = "1";
					} else {
						mReason = "";
						mReasonDescribe.setText(backReason);
					}
				}
				// Saved images arrive as one comma-separated string of server paths. Each gets a
				// thumbnail with a visible delete button and goes straight into uploadImgs, since
				// it is already on the server.
				if (images != null && images.trim().length() > 0) {
					String[] arrimg = images.split(",");
					if (arrimg.length > 0) {
						for (int i = 0; i < arrimg.length; i++) {
							View upView = View.inflate(getActivity(),
									R.layout.activity_return_reason_img, null);
							ImageView imgView = (ImageView) upView
									.findViewById(R.id.upload_image);
							LinearLayout delete = (LinearLayout) upView
									.findViewById(R.id.delete_upload_image);
							delete.setTag(tag);
							delete.setVisibility(View.VISIBLE);
							upView.setTag(tag);
							ImageLoader.loadWithPlaceholder(getActivity(),
									arrimg[i], imgView, R.drawable.image_default);
							tag++;
							// imgCount is set from the loop index for row placement and then
							// incremented, so after the loop it equals the number of paths; e.g. 5
							// paths put 4 in the first row and 1 in the second, leaving imgCount
							// at 5.
							imgCount = i;
							delete.setOnClickListener(this);
							if (imgCount < 4) {
								mUploadFirstRow.addView(upView);
							} else if (imgCount < 8) {
								mUploadSecondRow.addView(upView);
							}
							imgCount++;
							tempDelete = delete;
							tempView = upView;
							uploadImgs.put((Integer) tempDelete.getTag(),
									arrimg[i]);
							showAddImage();
						}
					} else {
						View upView = View.inflate(getActivity(),
								R.layout.activity_return_reason_img, null);
						ImageView imgView = (ImageView) upView
								.findViewById(R.id.upload_image);
						LinearLayout delete = (LinearLayout) upView
								.findViewById(R.id.delete_upload_image);
						delete.setTag(tag);
						delete.setVisibility(View.VISIBLE);
						upView.setTag(tag);
						ImageLoader.loadWithPlaceholder(getActivity(),
								images, imgView, R.drawable.image_default);
						tag++;
						imgCount = 0;
						delete.setOnClickListener(this);
						mUploadFirstRow.addView(upView);
						imgCount++;
						tempDelete = delete;
						tempView = upView;
						uploadImgs.put((Integer) tempDelete.getTag(), images);
						showAddImage();
					}

				}
			}
		}

		// Runs whether or not the bundle was present. It calls showAddImage again, so the add
		// buttons match imgCount after any restored images.
		this.initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		this.showAddImage();
		commonTitleBarInit("售后信息");

		mReasonQuality.setOnClickListener(this);
		mReasonFlow.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
		mUploadFirstRowAdd.setOnClickListener(this);
		mUploadSecondRowAdd.setOnClickListener(this);
		mDeleteUploadImage.setOnClickListener(this);

		// Typing a custom reason deselects the preset buttons and clears mReason, so the typed
		// text is what the request sends; the button clicks clear the text in turn.
		mReasonDescribe
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							initLayouRecovery();
							mReason = "";
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_select_btn: // 商品质量问题
				// Selecting a preset clears any typed text and moves focus away from the field, so
				// the next tap into the field fires the focus listener and switches back to a
				// custom reason.
				this.initLayouRecovery();
				mEditTextLayout.requestFocus();
				mReasonDescribe.setText("");
				mReasonQuality.setTextColor(Color.parseColor("#FE4800"));
				mReasonQuality.setBackgroundResource(R.drawable.activity_return_reason_select_bg);
				// Padding is set again because setBackgroundResource can replace the view's
				// padding with the drawable's.
				mReasonQuality.setPadding(10, 10, 10, 10);
				mReason = "0";
				break;

			case R.id.common_service_reason: // 七天无理由退货
				this.initLayouRecovery();
				mEditTextLayout.requestFocus();
				mReasonDescribe.setText("");
				mReasonFlow.setTextColor(Color.parseColor("#FE4800"));
				mReasonFlow.setBackgroundResource(R.drawable.activity_return_reason_select_bg);
				mReasonFlow.setPadding(10, 10, 10, 10);
				mReason = "1";
				// Shows the fee notice for a no-reason return; any exchange value other than 0
				// gets the exchange version instead.
				if (exchange == 0) {
					this.showDialog();
				} else {
					this.showChangeDialog();
				}
				break;

			case R.id.common_submit_btn:
				// A quality claim needs at least one uploaded photo. While an upload is running
				// this check is skipped, and the final branch reports the upload instead.
				if ("0".equals(mReason) && uploadImgs.size() == 0
						&& !startUpload) {
					Toast.makeText(this, "请您上传商品图片！", Toast.LENGTH_SHORT).show();
				} else if (StringUtils.isEmpty(mReasonDescribe.getText()
						.toString())
						&& StringUtils.isEmpty(mReason)) {
					Toast.makeText(this, "请您选择或填写售后原因！", Toast.LENGTH_SHORT)
							.show();
				} else {
					// The tip dialog appears only when no upload or delete is pending; its submit
					// button goes through SubmitReasonDialogListener.
					if (!startUpload && !startCancle) {
						if ("0".equals(mReason)) {
							this.commonTipDialog(0);
						} else {
							this.commonTipDialog(1);
						}
					} else {
						if (startUpload) {
							Toast.makeText(this, "图片正在上传，请稍后！",
									Toast.LENGTH_SHORT).show();
						} else if (startCancle) {
							Toast.makeText(this, "图片正在删除，请稍后！",
									Toast.LENGTH_SHORT).show();
						}
					}

				}
				break;
			case R.id.upload_add_two:
			case R.id.upload_add_one:
				// Only one pick at a time is allowed, because the upload result is applied to
				// tempDelete and tempView.
				if (startUpload) {
					Toast.makeText(this, "正在上传图片中！", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(this, PhotoSelectActivity.class);
					// Request code 100 is passed, but onActivityResult does not check it.
					this.startActivityForResult(intent, 100);
				}

				break;
			case R.id.delete_upload_image:
				// The tag identifies both the thumbnail and its uploadImgs entry.
				int count = (Integer) v.getTag();
				String tmpVal = uploadImgs.get(count);
				// On a resubmission the image is only removed locally and recorded in deleteImgs;
				// otherwise DeleteUploadImageTask is started with the path and the tag.
				if (afresh != null) {

					if (this.deleteUpimgPartOfRow(count)) {
						int r = 0;
						// Finds the child whose tag matches the clicked one; the index it stops at
						// is the one removed.
						while (r < mUploadFirstRow.getChildCount()) {
							int flag = (Integer) mUploadFirstRow.getChildAt(r)
									.getTag();
							if (count == flag) {
								break;
							}
							r++;
						}
						mUploadFirstRow.removeView(mUploadFirstRow
								.getChildAt(r));
						imgCount--;
						// Keeps the first row full. E.g. with 6 images, deleting one from the
						// first row leaves imgCount at 5, so the second row's first thumbnail
						// moves up, giving rows of 4 and 1.
						if (imgCount >= 4) {
							View view = mUploadSecondRow.getChildAt(0);
							mUploadSecondRow.removeView(mUploadSecondRow
									.getChildAt(0));
							mUploadFirstRow.addView(view);
						}
					} else {
						int w = 0;
						while (w < mUploadSecondRow.getChildCount()) {
							int flag = (Integer) mUploadSecondRow.getChildAt(w)
									.getTag();
							if (count == flag) {
								break;
							}
							w++;
						}
						mUploadSecondRow.removeView(mUploadSecondRow
								.getChildAt(w));
						// No reflow is needed when deleting from the second row, since the first
						// row keeps its 4.
						imgCount--;
					}
					deleteImgs.put(count, tmpVal);
					uploadImgs.remove(count);
					this.showAddImage();
				} else {
					new DeleteUploadImageTask(this, tmpVal, count).execute();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 判断图片是否位于第一行（不在第二行时也返回true）
	 */
	final boolean deleteUpimgPartOfRow(int count) {
		int r = 0;
		while (r < mUploadFirstRow.getChildCount()) {
			int flagCount = (Integer) mUploadFirstRow.getChildAt(r).getTag();
			if (count == flagCount) {
				return true;
			}
			r++;
		}
		int w = 0;
		while (w < mUploadSecondRow.getChildCount()) {
			int flags = (Integer) mUploadSecondRow.getChildAt(w).getTag();
			if (count == flags) {
				return false;
			}
			w++;
		}
		return true;

	}

	/**
	 * 退货请求json
	 */
	final String getBackOrder() {
		// backReason is the typed text only when no preset is chosen. "1" maps to the seven-day
		// wording and any other preset to the quality wording, without checking exchange.
		String msg = mReasonDescribe.getText().toString();
		if (!StringUtils.isEmpty(mReason)) {
			msg = "1".equals(mReason) ? "七天无理由退货" : "质量问题";
		}
		JSONObject returnGoods = new JSONObject();
		try {
			returnGoods.put("orderCode", orderCode);
			returnGoods.put("applyId", applyId);
			returnGoods.put("backReason", msg);
			// With isSignalBack set, the null value makes org.json leave the itemList key out
			// rather than send a JSON null.
			if (isSignalBack) {
				returnGoods.put("itemList", null);
			} else {
				returnGoods.put("itemList", this.getItemList(mApplyOrderBeanList));
			}
			// applyType "0" marks a return; getExchangeOrder sends "2".
			returnGoods.put("applyType", "0");
			// Joins the paths in HashMap iteration order, which need not match display order, then
			// drops the trailing comma: values a and b give "a,b," and then "a,b".
			if (uploadImgs.size() > 0) {
				Iterator<Map.Entry<Integer, String>> iterator = uploadImgs.entrySet()
						.iterator();
				msg = "";
				while (iterator.hasNext()) {
					msg += iterator.next().getValue() + ",";
				}
				returnGoods.put("images",
						msg.substring(0, msg.length() - 1));
			} else {
				returnGoods.put("images", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnGoods.toString();
	}

	private JSONArray getItemList(
			ArrayList<ApplyReturnSalesSelectOrderBean> applyOrderBeanList) {
		// Builds one object per selected bean; a JSONException skips only that item, so the array
		// can come out shorter than the list.
		JSONArray jsonArray = new JSONArray();
		JSONObject object = null;
		for (int i = 0; i < applyOrderBeanList.size(); i++) {
			object = new JSONObject();
			try {
				object.put("orderGoodsId",
						applyOrderBeanList.get(i).getOrderGoodsId());
				object.put("goodsInfoId",
						applyOrderBeanList.get(i).getGoodsInfoId());
				object.put("backNum", applyOrderBeanList.get(i).getAmount());
				jsonArray.put(object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArray;
	}

	/**
	 * 发送申请售后请求
	 */
	public void sendSubmitRequest() {
		this.showLoadingDialog(getActivity());
		new ReturnProductTask(this).execute();
	}

	/**
	 * 发送修改售后请求
	 */
	public void sendUpdateSubmitRequest() {
		this.showLoadingDialog(getActivity());
		String diyReason = mReasonDescribe.getText().toString();
		// Unlike getBackOrder, this uses exchange to pick the wording. "1" with exchange 0 gives
		// the seven-day return text, "1" with exchange 1 gives the no-reason exchange text, and
		// everything else, including "0", gives the quality text.
		if (!StringUtils.isEmpty(mReason)) {
			diyReason = "1".equals(mReason) && exchange == 0 ? "七天无理由退货" : ("1"
					.equals(mReason) && exchange == 1) ? "无理由换货" : "质量问题";
		}
		String images = "";
		// Uses the same comma join as the request builders; with no images an empty string is
		// sent.
		if (uploadImgs.size() > 0) {
			Iterator<Map.Entry<Integer, String>> iterator = uploadImgs.entrySet()
					.iterator();
			String tmp = "";
			while (iterator.hasNext()) {
				tmp += iterator.next().getValue() + ",";
			}
			images = tmp.substring(0, tmp.length() - 1);
		}
		new UpdateBackOrderTask(this, diyReason, images).execute();

	}

	/**
	 * 恢复原因按钮的默认样式
	 */
	final void initLayouRecovery() {
		// Only the styles change; mReason is left for the caller to set.
		mReasonQuality.setTextColor(Color.parseColor("#7F7F7F"));
		mReasonFlow.setTextColor(Color.parseColor("#7F7F7F"));
		mReasonQuality
				.setBackgroundResource(R.drawable.activity_return_reason_bg);
		mReasonQuality.setPadding(10, 10, 10, 10);
		mReasonFlow
				.setBackgroundResource(R.drawable.activity_return_reason_bg);
		mReasonFlow.setPadding(10, 10, 10, 10);
	}

	/**
	 * 用于添加上传图片
	 */
	private ImageView addUploadImage() {
		View upView = View.inflate(getActivity(),
				R.layout.activity_return_reason_img, null);
		ImageView imgView = (ImageView) upView.findViewById(R.id.upload_image);
		LinearLayout delete = (LinearLayout) upView
				.findViewById(R.id.delete_upload_image);
		// Putting the same tag on the delete button and the thumbnail lets the click handler and
		// the row searches match them.
		delete.setTag(tag);
		upView.setTag(tag);
		tag++;
		// The delete button is not made visible here; UploadResultHandler shows it once the upload
		// succeeds.
		delete.setOnClickListener(this);
		// Placement uses imgCount before the increment, so the fifth image (imgCount 4) goes to
		// the second row. Past 8 the view is not added, but showAddImage has already hidden the
		// add buttons by then.
		if (imgCount < 4) {
			mUploadFirstRow.addView(upView);
		} else if (imgCount < 8) {
			mUploadSecondRow.addView(upView);
		}
		imgCount++;
		tempDelete = delete;
		tempView = upView;

		this.showAddImage();
		return imgView;
	}

	/**
	 * 是否显示上传图标
	 */
	final void showAddImage() {
		// Shows only the add button of the row that takes the next image: e.g. imgCount 3 keeps
		// the first row's button, 4 switches to the second row's, and 8 hides both.
		if (imgCount < 4) {
			mUploadFirstRowAdd.setVisibility(View.VISIBLE);
			mUploadSecondRowAdd.setVisibility(View.GONE);
		} else if (imgCount < 8) {
			mUploadFirstRowAdd.setVisibility(View.GONE);
			mUploadSecondRowAdd.setVisibility(View.VISIBLE);
		} else {
			mUploadFirstRowAdd.setVisibility(View.GONE);
			mUploadSecondRowAdd.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Any request code is accepted; a cancelled pick or missing data does nothing.
		if (resultCode == android.app.Activity.RESULT_OK && intent != null) {
			String path = intent.getStringExtra("IMGPATH");
			String filePath = intent.getStringExtra("TMP_IMAGE_FILE_NAME");
			File file;
			// A camera shot arrives as a directory plus a file name; without the file name, the
			// album path is used instead.
			if (filePath == null) {
				String albumPicturePath = intent
						.getStringExtra("mAlbumPicturePath");
				file = new File(albumPicturePath);
			} else {
				file = new File(path, filePath);
			}
			Uri fileUri = Uri.fromFile(file);
			// The thumbnail is added and previewed from the local file before uploading, so a
			// failed upload has to remove it again.
			ImageView imgView = this.addUploadImage();
			com.bumptech.glide.Glide.with(getApplicationContext()).load(fileUri).into(imgView);
			Toast.makeText(getActivity(), "开始上传", Toast.LENGTH_SHORT).show();
			// Set before the task starts, so add and submit clicks stay blocked until
			// UploadResultHandler clears it.
			startUpload = true;
			new UploadFileTask(this, file).execute();
		}
	}

	/**
	 * 上传方法
	 */
	final void uploadFile(String path, String fileName) {
		WxshopApp app = (WxshopApp) this.getApplicationContext();
		HttpParameterMap params = new HttpParameterMap(this);
		// The signature is computed over the token parameter, then URL-encoded before
		// buildQueryString puts the map into the upload URL's query.
		params.put("token", app.getToken().getContent());
		CommonUtils.addSignature(params);
		String signature = params.get("signature");
		try {
			params.put("signature", URLEncoder.encode(signature, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String uploadUrl = app.getBaseUrl() + "/wxshop/image/upload?"
				+ CommonUtils.buildQueryString(params);
		// 只记录地址，不记录含token和签名的参数
		Log.d("url", app.getBaseUrl() + "/wxshop/image/upload");
		// mHandler is passed along; UploadResultHandler expects the response body in msg.obj.
		FileUploader.configure(uploadUrl, path, fileName, mHandler).upload();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false means a Handler using this callback would go on to its own
		// handleMessage; mHandler is built without a callback, so it never comes here.
		return false;
	}

	/**
	 * 删除上传图片
	 * 
	 * @param delImage
	 *            图片路径
	 * @param tmpNum
	 *            tag
	 */
	final void deleteUploadImage(String delImage, int tmpNum) {
		WxshopApp app = (WxshopApp) this.getApplicationContext();
		HttpParameterMap params = new HttpParameterMap(this);
		params.put("token", app.getToken().getContent());
		params.put("deleteImage", delImage);
		// Set before sending, so submission is refused while the delete is pending;
		// DeleteImageCallback receives tmpNum to identify the targeted thumbnail.
		startCancle = true;
		HttpRequest request = new HttpRequest(app.getBaseUrl()
				+ "/wxshop/image/delete?", params, true, new DeleteImageCallback(
				this, tmpNum));
		HttpManager.getInstance(this).delete(request, CommonResultBean.class);
	}

	private void setSubmitable(boolean submitable) {
		// Disabling removes the click listener as well as greying the button, so taps do nothing
		// instead of being rejected in onClick.
		if (submitable) {
			mSubmit.setBackgroundResource(R.drawable.btn_default_bg);
			mSubmit.setOnClickListener(this);
		} else {
			mSubmit.setBackgroundResource(R.drawable.btn_gray_bg);
			mSubmit.setOnClickListener(null);
		}
	}

	/**
	 * Static and weakly referenced, so a pending upload result does not keep a finished activity
	 * alive; results that arrive after the activity is collected are dropped.
	 */
	static final class UploadResultHandler extends Handler {

		private final WeakReference<ApplyReturnSalesReasonActivity> activityRef;

		UploadResultHandler(ApplyReturnSalesReasonActivity activity) {
			super();
			activityRef = new WeakReference<ApplyReturnSalesReasonActivity>(activity);
		}

		@Override
		public final void handleMessage(Message msg) {
			ApplyReturnSalesReasonActivity activity = activityRef.get();
			if (activity != null) {
				// The upload response is expected as JSON text in msg.obj; a body that fails to
				// parse leaves upImages null and is treated as a failure.
				ObjectMapper objectMapper = new ObjectMapper();
				ImageBean upImages = null;
				try {
					String val = msg.obj.toString();
					upImages = objectMapper.readValue(val, ImageBean.class);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Code 200 means the server stored the image; its result path goes into uploadImgs
				// under the thumbnail's tag.
				if (upImages != null && upImages.getCode() == 200) {
					activity.tempDelete.setVisibility(View.VISIBLE);
					Toast.makeText(activity.getActivity(), "上传成功", Toast.LENGTH_SHORT).show();
					activity.uploadImgs.put((Integer) activity.tempDelete.getTag(),
							upImages.getResult());
				} else {
					Toast.makeText(activity.getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
					// imgCount still includes the failed image, so values up to 4 mean it sat in
					// the first row; e.g. if the fifth image fails, imgCount is 5 and it is
					// removed from the second row.
					if (activity.imgCount <= 4) {
						activity.mUploadFirstRow.removeView(activity.tempView);
					} else if (activity.imgCount <= 8) {
						activity.mUploadSecondRow.removeView(activity.tempView);
					}
					activity.imgCount--;
					activity.showAddImage();
				}
				// Cleared on both outcomes, so picking and submitting work again.
				activity.startUpload = false;
			}
		}
	}

	private void commonTipDialog(int tip) {
		String msg = "";
		// tip 0 is the quality reason. tip 1 words the note for an exchange or a return according
		// to exchange, and any other exchange value leaves the message empty.
		if (0 == tip) {
			msg = "回邮的包裹中需放置一张字条，写明：订单编号，简单描述产品存在的质量问题，联系电话。以便工作人员尽快为您处理。";
		} else if (1 == tip && exchange == 1) {
			msg = "回邮的包裹中需放置一张字条，写明：示例商城订单编号、需换货的产品名称，联系电话。以便工作人员尽快为您处理。";
		} else if (1 == tip && exchange == 0) {
			msg = "回邮的包裹中需放置一张字条，写明：示例商城订单编号、需退货的产品名称，联系电话。以便工作人员尽快为您处理。";
		}
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setMessage(msg);
		builder.setPositiveButton("提交", new SubmitReasonDialogListener(this));
		builder.setNegativeButton("取消", new ReasonDialogDismissListener());
		builder.setCancelable(false);
		if (isValidContext(getActivity())) {
			builder.create().show();
		}
	}

	private void showDialog() {
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setMessage("申请七天无理由退货须知\n"
				+ "1、所退商品未拆产品包装,不影响二次销售\n"
				+ "2、个人承担退货手续费30/单(退货订单内产品超过3套时,增收10元/套)");
		builder.setPositiveButton("我知道了", new CloseDialogListener());
		builder.setNegativeButton(null, null);
		// The dialog cannot be cancelled and has no negative button, so the user must acknowledge
		// the fee notice.
		builder.setCancelable(false);
		builder.createCentered().show();
	}

	private void showChangeDialog() {
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setMessage("申请无理由换货须知\n"
				+ "1、所换商品未拆产品包装,不影响二次销售\n"
				+ "2、个人承担换货手续费30/单(换货订单内产品超过3套时,增收10元/套)");
		builder.setPositiveButton("我知道了", new AcknowledgeDialogListener());
		builder.setNegativeButton(null, null);
		builder.setCancelable(false);
		builder.createCentered().show();
	}

	final void exchangeSubmit() {
		this.showLoadingDialog(getActivity());
		new ExchangeOrderTask(this).execute();
	}

	final String getExchangeOrder() {
		String msg = mReasonDescribe.getText().toString();
		// This wording ignores exchange: "1" always becomes the exchange text, since this path is
		// only for exchanges.
		if (!StringUtils.isEmpty(mReason)) {
			msg = "1".equals(mReason) ? "无理由换货" : "质量问题";
		}
		JSONObject returnGoods = new JSONObject();
		try {
			returnGoods.put("orderCode", orderCode);
			returnGoods.put("applyId", applyId);
			returnGoods.put("backReason", msg);
			// Goods sent back are the original order lines with backNum; the wanted replacements
			// come from mApplyOrderBeanList with changeNum and type.
			returnGoods.put("itemList", this.exchangeItemList(mOldOrderBeanList));
			returnGoods.put("changeItemList",
					this.changeItemList(mApplyOrderBeanList));
			// applyType "2" marks an exchange.
			returnGoods.put("applyType", "2");
			if (uploadImgs.size() > 0) {
				Iterator<Map.Entry<Integer, String>> iterator = uploadImgs.entrySet()
						.iterator();
				msg = "";
				while (iterator.hasNext()) {
					msg += iterator.next().getValue() + ",";
				}
				returnGoods.put("images", msg.substring(0, msg.length() - 1));
			} else {
				returnGoods.put("images", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnGoods.toString();
	}

	private JSONArray changeItemList(
			ArrayList<ApplyReturnSalesSelectOrderBean> mApplyOrderBeanList) {
		JSONArray jsonArray = new JSONArray();
		JSONObject object = null;
		// Follows the same per-item pattern as getItemList, but uses changeNum and type in place
		// of orderGoodsId and backNum.
		for (int i = 0; i < mApplyOrderBeanList.size(); i++) {
			object = new JSONObject();
			try {
				object.put("changeNum", mApplyOrderBeanList.get(i).getAmount());
				object.put("goodsInfoId",
						mApplyOrderBeanList.get(i).getGoodsInfoId());
				object.put("type", mApplyOrderBeanList.get(i).getType());
				jsonArray.put(object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArray;
	}

	private JSONArray exchangeItemList(
			ArrayList<ApplyReturnSalesSelectOrderBean> mOldOrderBeanList) {
		JSONArray jsonArray = new JSONArray();
		JSONObject object = null;
		// Builds the same fields as getItemList, but for the original order lines.
		for (int i = 0; i < mOldOrderBeanList.size(); i++) {
			object = new JSONObject();
			try {
				object.put("orderGoodsId",
						mOldOrderBeanList.get(i).getOrderGoodsId());
				object.put("goodsInfoId",
						mOldOrderBeanList.get(i).getGoodsInfoId());
				object.put("backNum", mOldOrderBeanList.get(i).getAmount());
				jsonArray.put(object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArray;
	}

}
