/*
 * Shows the details of one lottery result. onCreate reads the result id and title from the intent
 * and builds the QR content URL before the base setup runs. Each onResume starts
 * WinAwardDetailTask behind a loading dialog. initDate fills the views from a
 * ShakeWinAwardDetailRequestBean, picks the claimed or unclaimed layout, points mProductQr at that
 * layout's image, then starts LoadQrImageTask. That task writes the QR image to app storage and
 * loads it into mProductQr. The go-to-cash button closes this screen and opens
 * ShakeLineCashWinAwardActivity.
 */
package com.brirero.wxshop.activity.shake;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.app.App;
import com.brirero.baselib.http.callback.CommonUtils;
import com.brirero.baselib.image.ImageLoader;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.shake.ShakeWinAwardDetailRequestBean;
import com.umeng.message.PushAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@ContentView(layoutId=R.layout.shake_activity_win_award_detail)
public class ShakeWinAwardDetailActivity extends CommonTitleActivity implements View.OnClickListener{
	
	@ViewId(viewId = R.id.cash_qrcode_layout)
	private View mCashQrcodeLayout;
	@ViewId(viewId = R.id.cash_qrcode_img)
	private ImageView mCashQrcodeImage;
	@ViewId(viewId = R.id.cash_id)
	private TextView mCashId;
	@ViewId(viewId=R.id.product_name)
	private TextView mProductName;
	/**
	 * Not bound by annotation; initDate sets it to the claimed or unclaimed QR image before
	 * LoadQrImageTask starts, and onPostExecute loads into it.
	 */
	private ImageView mProductQr;
	@ViewId(viewId=R.id.product_state)
	private TextView mProductState;
	@ViewId(viewId=R.id.winaward_time)
	private TextView mWinawardTime;
	@ViewId(viewId=R.id.activity_num)
	private TextView mActivityNum;
	@ViewId(viewId=R.id.cash_time_tip)
	private TextView mReceiveAwardTimeTip;
	@ViewId(viewId=R.id.cash_time)
	private TextView mReceiveAwardTime;
	@ViewId(viewId=R.id.order_layout)
	private LinearLayout mConsigneeLayout;
	@ViewId(viewId=R.id.winaward_order_id)
	private TextView mWinAwardOrderId;
	@ViewId(viewId=R.id.consignee_name)
	private TextView mConsigneeName;
	@ViewId(viewId=R.id.consignee_phone)
	private TextView mConsigneePhone;
	@ViewId(viewId=R.id.consignee_area)
	private TextView mConsigneeArea;
	@ViewId(viewId=R.id.consignee_address)
	private TextView mConsigneeAddress;
	@ViewId(viewId=R.id.consignee_postnumber)
	private TextView mConsigneePostNumber;
	@ViewId(viewId = R.id.not_cash_qrcode_layout)
	private View mNotCashQrcodeLayout;
	@ViewId(viewId = R.id.not_cash_qrcode_img)
	private ImageView mNotCashQrcodeImage;
	@ViewId(viewId = R.id.not_cash_id)
	private TextView mNotCashId;
	@ViewId(viewId = R.id.go_to_cash)
	private TextView mGoCash;
	
	/**
	 * Text encoded into the QR image.
	 */
	private String productQr;
	/**
	 * Written by the background step of LoadQrImageTask and read in its onPostExecute.
	 */
	private String filePath;
	private String title;
	String lotteryResultId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		lotteryResultId = getIntent().getStringExtra("lotteryResultId");
		// A missing extra gives null, which string concatenation writes as "null" in the URL.
		productQr=((WxshopApp) App.getContext().getApplicationContext()).getBaseUrl() + "/wxshop/staff/lottery/result?lotteryResultId=" + lotteryResultId;
		
		title=getIntent().getStringExtra("title");
		// Runs after the intent extras are read, and commonTitleBarInit runs after it.
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		commonTitleBarInit(title);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, including a return from another screen.
		getAwardDetailRequest();
	}
	
	/**
	 * 初始化数据
	 * @param bean
	*/
	final void initDate(ShakeWinAwardDetailRequestBean bean){
		//商品名称
		mProductName.setText(bean.getResult().getPrize().getName());
		//中奖时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		// drawTime is parsed as milliseconds with Long.valueOf; a non-numeric value throws
		// NumberFormatException.
		Date date  = new Date(Long.valueOf(bean.getResult().getDrawTime()));
		mWinawardTime.setText(""+sdf.format(date));
		// A null gainTime becomes Date(0), so the formatted epoch start is shown.
		Date gainTime = bean.getResult().getGainTime() == null ? new Date(Long.valueOf("0")) : new Date(
				Long.valueOf(bean.getResult().getGainTime()));
		//活动编号
		mActivityNum.setText(bean.getResult().getLotteryId());
		//领奖时间
		mReceiveAwardTime.setText(""+sdf.format(gainTime));
		// Status codes used here are "-1" not won, "0" not claimed, "-2" expired, "1" claimed on
		// site and "2" claimed online. Any value other than "-1", "0" and "-2" takes this branch,
		// but only "1" and "2" set the state text.
		if(!"-1".equals(bean.getResult().getGainStatus())&&!"0".equals(bean.getResult().getGainStatus())&&!"-2".equals(bean.getResult().getGainStatus())){ //已兑奖
			mCashQrcodeLayout.setVisibility(View.VISIBLE);
			// The claimed layout's image becomes the target for the QR load.
			mProductQr=mCashQrcodeImage;
			mReceiveAwardTimeTip.setText("兑奖时间:");
			
			mCashId.setText("中奖编号:"+bean.getResult().getId());
			mNotCashQrcodeLayout.setVisibility(View.GONE);
			mGoCash.setVisibility(View.GONE);
			if("1".equals(bean.getResult().getGainStatus())){ //现场兑换
				mProductState.setText("现场已兑换");
				mConsigneeLayout.setVisibility(View.GONE);
			}else if("2".equals(bean.getResult().getGainStatus())){  //线上兑换
				mProductState.setText("线上已兑换");
				mConsigneeLayout.setVisibility(View.VISIBLE);
				mWinAwardOrderId.setText("奖品单号:"+bean.getResult().getOrderCode());
				mConsigneeName.setText("收货人:"+bean.getResult().getShippingPerson());
				mConsigneePhone.setText("联系电话:"+bean.getResult().getShippingMobile());
				// Province, city and country are joined with no separator.
				mConsigneeArea.setText("地区:"+bean.getResult().getShippingProvince()+bean.getResult().getShippingCity()+bean.getResult().getShippingCountry());
				mConsigneeAddress.setText("详细地址:"+bean.getResult().getShippingAddress());
				mConsigneePostNumber.setText("邮政编码:"+bean.getResult().getShippingPostcode());
			}
		}else {//未兑奖
			mCashQrcodeLayout.setVisibility(View.GONE);
			if("0".equals(bean.getResult().getGainStatus())){
				mProductState.setText("未兑奖");
				mGoCash.setVisibility(View.VISIBLE);
				mGoCash.setOnClickListener(this);
			}else{ //已过期, 未中奖
				mProductState.setText("-1".equals(bean.getResult().getGainStatus()) ? "未中奖" : "已过期");
				mGoCash.setVisibility(View.GONE);
			}
			mConsigneeLayout.setVisibility(View.GONE);
			mNotCashQrcodeLayout.setVisibility(View.VISIBLE);
			// The unclaimed layout's image becomes the target for the QR load.
			mProductQr=mNotCashQrcodeImage;
			mReceiveAwardTimeTip.setText("兑奖期限:");
			mNotCashId.setText("中奖编号:"+bean.getResult().getId());
		}
		// Started only after mProductQr is assigned on both branches, since onPostExecute loads
		// into it.
		new LoadQrImageTask().execute(100);
	}
	
	/**
	 * 获取中奖详细信息
	 */
	public void getAwardDetailRequest() {
		WxshopApp app = (WxshopApp) App.getContext().getApplicationContext();
		showLoadingDialog(getActivity());
		// The task gets the activity and the app object.
		new WinAwardDetailTask(this, app).execute();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_to_cash:
			// finish comes before starting the cash screen, so this detail screen is not left on
			// the back stack.
			finish();
			Intent goToCash = new Intent(getActivity(),ShakeLineCashWinAwardActivity.class);
			goToCash.putExtra("lotteryResultId", lotteryResultId);
			startActivity(goToCash);
			break;
		default:
			break;
		}
	}
	
	/** 
	* 二维码加载
	 */
	final class LoadQrImageTask extends AsyncTask<Object, Object, Object>{
		
		@Override
		protected final Object doInBackground(Object[] params) {
			// The file name uses the current time, so each load writes a new file; older files are
			// not removed here.
			filePath = getFileRoot(getApplicationContext()) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
			ImageLoader imageLoader = new ImageLoader();
			Bitmap placehorderBitmap = ImageLoader.loadPlaceholderBitmap(getApplicationContext());
			boolean result = CommonUtils.createQrCodeFile(productQr, placehorderBitmap, filePath);
			// Returns "1" on success and null on failure; onPostExecute checks only for null.
			return result ? "1" : null;
		}
		
		@Override
		protected final void onPostExecute(Object result) {
			if(result != null){
				ImageLoader.load(getApplicationContext(), filePath, mProductQr);
			}
			super.onPostExecute(result);
		}
	}
	
	/**
     * 得到外部存储上的应用目录，不可用时返回内部存储目录
     */
    private String getFileRoot(Context context) {
        // External storage is used only when it is mounted and getExternalFilesDir returns
        // non-null; otherwise internal files are used.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }
	
	
}
