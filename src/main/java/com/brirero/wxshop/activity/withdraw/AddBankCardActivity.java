/*
 * Collects a user's bank card details, checks them, asks for confirmation in a popup and then
 * sends them to the shop server, either as a new card (POST) or as a change to a bound card (PUT).
 * onCreate reads the bound card and the mode flags from the intent and starts AddBankCardInitTask.
 * initView prefills the form and decides whether the sub-branch, province and city rows are
 * needed; they are needed when the bank name is not in mBankNameList. The next button runs
 * judgeEditTextCanClick and then popReminderTip, whose submit button starts ModifyBankCardTask or
 * AddBankCardTask. Province and city come from dialogs driven by the shared indexes proIndex and
 * cityIndex and the ids strProId and strCityId, and ActivityHandler starts BankMatchingListTask
 * when it receives message 1.
 */
package com.brirero.wxshop.activity.withdraw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.address.AreaListBean;
import com.brirero.wxshop.bean.address.CityBean;
import com.brirero.wxshop.bean.withdraw.AddBankCardBean;
import com.brirero.wxshop.bean.withdraw.BankMatchingBean;
import com.brirero.wxshop.bean.withdraw.HaveBindingBankCartResultBean;
import com.brirero.wxshop.bean.withdraw.ModifiBankBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.springframework.util.StringUtils;

/**
 *
 * @Description 添加银行卡
 */
@ContentView(layoutId = R.layout.add_bank_cart_info)
public class AddBankCardActivity extends CommonTitleActivity implements
		View.OnClickListener {
	/**
	 * Shows, inside mErrorLayout, the message of the first check that fails in
	 * judgeEditTextCanClick.
	 */
	@ViewId(viewId = R.id.tv_error)
	private TextView mErrorText;
	@ViewId(viewId = R.id.ll_error)
	LinearLayout mErrorLayout;
	@ViewId(viewId = R.id.btn_next)
	TextView mBtn;
	@ViewId(viewId = R.id.edt_card_holder)
	EditText mCardHolder;
	@ViewId(viewId = R.id.edt_card_number)
	EditText mCardNO;
	/**
	 * Bank name input; whether its text is in mBankNameList decides if the sub-branch and location
	 * rows are needed.
	 */
	@ViewId(viewId=R.id.at_bank_name)
	AutoCompleteTextView mBankName;
	@ViewId(viewId = R.id.rl_sub_bank)
	RelativeLayout mSubBankLayout;
	@ViewId(viewId = R.id.edt_sub_bank_name)
	EditText mSubBankName;
	@ViewId(viewId = R.id.rl_province)
	RelativeLayout mProvinceLayout;
	@ViewId(viewId = R.id.rl_city)
	RelativeLayout mCityLayout;
	@ViewId(viewId = R.id.tv_province)
	TextView mProvinceTex;
	@ViewId(viewId = R.id.tv_city)
	TextView mCityTex;
	/**
	 * Binds the same rl_province view as mProvinceLayout; initView gives this field the click
	 * listener, while mProvinceLayout is used to show or hide the row.
	 */
	@ViewId(viewId=R.id.rl_province)
	private RelativeLayout mProvince;
	/**
	 * Binds the same rl_city view as mCityLayout and receives its click listener.
	 */
	@ViewId(viewId=R.id.rl_city)
	private RelativeLayout mCity;
	@ViewId(viewId=R.id.view)
	private View mHideKeyboardView;
	@ViewId(viewId=R.id.ll_info)
	private LinearLayout mHideKeyboardLayout;
	/**
	 * Layout mode set by initView and read by popReminderTip: 2 when the bank name is in
	 * mBankNameList and the sub-branch, province and city rows are hidden, 1 when those rows are
	 * shown.
	 */
	int mRedundant;

	/**
	 * True when the intent asks to replace a bound card; it picks the title and, together with a
	 * non-null bound card, sends submission down the PUT path.
	 */
	boolean isModifi=false;
	/**
	 * Positions in listBean's province list and in that province's city list, used as the checked
	 * item of the choice dialogs; -1 means nothing is checked.
	 */
	int proIndex;
	int cityIndex;
	/**
	 * Ids of the chosen province and city; 0 and -1 both count as unselected in validation, and 0
	 * is sent to the server as an empty string.
	 */
	int strProId;
	int strCityId;
	AlertDialog alertDialog1;
	AlertDialog alertDialog2;
	AreaListBean listBean;
	/**
	 * Bank names compared with mBankName; while this is null every check that depends on it is
	 * skipped, so initView shows the extra rows and province and city are not demanded.
	 */
	ArrayList<String> mBankNameList;
	/**
	 * Card passed in through the intent; stays null when the intent carries none, and the form
	 * then starts empty.
	 */
	HaveBindingBankCartResultBean haveBindingBankCartResultBean;
	/**
	 * Snapshots of the form taken by onClick just before judgeEditTextCanClick checks them.
	 */
	private String mCardHolderTex;
	private String mCardNOTex;
	private String mBankNameTex;
	private String mProvinceText;
	private String mCityText;
	/**
	 * True only when the intent also carried "edit"; makes initView prefill the form and label the
	 * button for editing.
	 */
	private boolean isEdit;
	/**
	 * Holds only a weak reference to the activity, so queued messages do not keep a finished
	 * activity alive.
	 */
	Handler mHandler = new ActivityHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		Intent intent=getIntent();
		// All three extras mean edit mode; with only the bound card and isModifi, isEdit stays
		// false, and with no bound card both flags stay false.
		if(intent.hasExtra("HaveBindingBankCartResultBean")&&intent.hasExtra("isModifi")&&intent.hasExtra("edit")){
			haveBindingBankCartResultBean=(HaveBindingBankCartResultBean) intent.getSerializableExtra("HaveBindingBankCartResultBean");
			isModifi=intent.getBooleanExtra("isModifi",false);
			isEdit=intent.getBooleanExtra("edit",false);
		}else if(intent.hasExtra("HaveBindingBankCartResultBean")&&intent.hasExtra("isModifi")){
			haveBindingBankCartResultBean=(HaveBindingBankCartResultBean) intent.getSerializableExtra("HaveBindingBankCartResultBean");
			isModifi=intent.getBooleanExtra("isModifi",false);
		}

		showLoadingDialog(getActivity());
		AddBankCardInitTask aiobt = new AddBankCardInitTask(AddBankCardActivity.this);
		aiobt.execute();


	}

	/**
	 * Prefills the form from the bound card, decides which rows are needed, sets the next button's
	 * look and clickability, and only then attaches the text watchers.
	 */
	final void initView() {
		if(isModifi){
			commonTitleBarInit("更换银行卡");
		}else{
			commonTitleBarInit("添加银行卡");
		}
		mErrorLayout.setVisibility(View.GONE);
		mBtn.setOnClickListener(this);
		// Must come after setOnClickListener, which makes the view clickable again; the button
		// stays off until a branch below enables it.
		mBtn.setClickable(false);
		proIndex=-1;
		cityIndex=-1;

		if (null!=haveBindingBankCartResultBean) {
			if(isEdit){
				mCardHolder.setText(haveBindingBankCartResultBean.getRealName());
				String bankNo=haveBindingBankCartResultBean.getBankNo();
				String cardNO="";
				if(!"".equals(bankNo)){
					// Groups the trimmed card number in blocks of four for display, e.g.
					// "6222021234567" (13 chars) becomes "6222 0212 3456 7"; a 16-digit number
					// ends with a trailing space. addBankCard and modifiBankCardInfo strip the
					// spaces again before sending.
					char[] strarr=bankNo.trim().toCharArray();
					for(int i=0;i<strarr.length;i++){
						cardNO+=strarr[i];
						if((i+1)%4==0){
							cardNO+=" ";
						}
					}
				}

				mCardNO.setText(cardNO);
				mBankName.setText(haveBindingBankCartResultBean.getObName());
				mBtn.setText("确认更改");
				strProId=haveBindingBankCartResultBean.getProvinceId();
				strCityId=haveBindingBankCartResultBean.getCityId();
				mProvinceTex.setText(haveBindingBankCartResultBean.getProvinceName());
				mCityTex.setText(haveBindingBankCartResultBean.getCityName());
			}else{
				mBtn.setText("确认更换");
			}
		}

		mProvince.setOnClickListener(this);
		mCity.setOnClickListener(this);
		mHideKeyboardView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				hideKeyboard();
			}
		});
		mHideKeyboardLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				hideKeyboard();
			}
		});

		// Runs for any bound card after the isEdit block, so these are the values the form keeps:
		// the bank name from getBankName and the sub-branch from getObName. The ids are set here
		// too, so showCityDialog can find the province without the province dialog being opened.
		if (null!=haveBindingBankCartResultBean) {
			strProId=haveBindingBankCartResultBean.getProvinceId();
			strCityId=haveBindingBankCartResultBean.getCityId();
			mCardHolder.setText(haveBindingBankCartResultBean.getRealName());
			String bankNo=haveBindingBankCartResultBean.getBankNo();
			String cardNO="";
			if(!"".equals(bankNo)){
				char[] strarr=bankNo.trim().toCharArray();
				for(int i=0;i<strarr.length;i++){
					cardNO+=strarr[i];
					if((i+1)%4==0){
						cardNO+=" ";
					}
				}
			}

			mCardNO.setText(cardNO);
			mBankName.setText(haveBindingBankCartResultBean.getBankName());
			mSubBankName.setText(haveBindingBankCartResultBean.getObName());
			mProvinceTex.setText(haveBindingBankCartResultBean.getProvinceName());
			mCityTex.setText(haveBindingBankCartResultBean.getCityName());
		}

		// A listed bank needs no sub-branch or location, so the rows are hidden, their text and
		// ids are cleared, and the button is enabled at once.
		if(null!=mBankNameList&&mBankNameList.contains(mBankName.getText().toString())){
			mRedundant=2;
			mSubBankLayout.setVisibility(View.GONE);
			mProvinceLayout.setVisibility(View.GONE);
			mCityLayout.setVisibility(View.GONE);
			mSubBankName.setText("");
			mProvinceTex.setText("");
			mCityTex.setText("");
			strProId=0;
			strCityId=0;
			mBtn.setBackgroundResource(R.drawable.shap_withdraw_button);
			mBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.withdraw_button_text_color));
			mBtn.setClickable(true);
		}else{
			mSubBankLayout.setVisibility(View.VISIBLE);
			mProvinceLayout.setVisibility(View.VISIBLE);
			mCityLayout.setVisibility(View.VISIBLE);
			mRedundant=1;
			// editTextVerify returns true while something is still missing, so the button is
			// enabled only when it returns false.
			if (!editTextVerify()) {
				mBtn.setBackgroundResource(R.drawable.shap_withdraw_button);
				mBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.withdraw_button_text_color));
				mBtn.setClickable(true);
			} else {
				mBtn.setBackgroundResource(R.drawable.shap_withdraw_button_pressed);
				mBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.withdraw_no_clicked_text_color));
				mBtn.setClickable(false);
			}
		}


		// Added after the prefill above, so those setText calls do not reach the watchers.
		mCardHolder.addTextChangedListener(new AddBankCardVerifyWatcher(AddBankCardActivity.this));
		mCardNO.addTextChangedListener(new CardNumberFormatWatcher(AddBankCardActivity.this));
		mBankName.addTextChangedListener(new BankNameWatcher(AddBankCardActivity.this));
		mSubBankName.addTextChangedListener(new EditVerifyWatcher(AddBankCardActivity.this));

	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_next:
				// Copies the current texts into fields, because judgeEditTextCanClick reads these
				// fields; only its bank-list check reads the view again.
				mCardHolderTex = mCardHolder.getText().toString();
				mCardNOTex = mCardNO.getText().toString();
				mBankNameTex = mBankName.getText().toString();
				mProvinceText = mProvinceTex.getText().toString();
				mCityText = mCityTex.getText().toString();
				//Verify if the fulfilment meets the standard
				if (judgeEditTextCanClick()) {
					//Pop reminder layout
					popReminderTip();
				}
				break;
			case R.id.rl_province:
				showProvinceDialog();
				break;
			case R.id.rl_city:
				// Pop up a city selection
				showCityDialog();
				break;
			default:
				break;
		}
	}

	/**
	 * Posts a new card to /wxshop/user/banks with the session token, and AddBankCardCallback
	 * receives the result parsed as AddBankCardBean. Spaces are stripped from the card number, and
	 * a province or city id of 0 goes out as an empty string.
	 */
	final void addBankCard(String realName,String bankNo,String bankName,String obName,int provinceId,int cityId,String provinceName,String cityName){
		WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
		HttpParameterMap httpParameterMap = new HttpParameterMap(AddBankCardActivity.this);
		httpParameterMap.put("token", wxshopApp.getToken().getContent());
		httpParameterMap.put("realName", realName);
		httpParameterMap.put("bankNo", bankNo.replace(" ", ""));
		httpParameterMap.put("bankName", bankName);
		httpParameterMap.put("obName", obName);
		if(provinceId==0){
			httpParameterMap.put("provinceId", "");
		}else{
			httpParameterMap.put("provinceId", String.valueOf(provinceId));
		}
		if(cityId==0){
			httpParameterMap.put("cityId", "");
		}else{
			httpParameterMap.put("cityId", String.valueOf(cityId));
		}
		httpParameterMap.put("provinceName", provinceName);
		httpParameterMap.put("cityName", cityName);
		HttpRequest httpRequest = new HttpRequest(wxshopApp.getBaseUrl()+"/wxshop/user/banks?", httpParameterMap,true, new AddBankCardCallback(AddBankCardActivity.this));
		HttpManager.getInstance(AddBankCardActivity.this).post(httpRequest, AddBankCardBean.class);
	}

	/**
	 * Takes the same parameters as addBankCard but sends them with PUT to
	 * /wxshop/user/banks/{bankId}; the reply is parsed as ModifiBankBean and handled by
	 * ChangeBankCardCallback.
	 */
	final void modifiBankCardInfo(String bankId,String realName,String bankNo,String bankName,String obName,int provinceId,int cityId,String provinceName,String cityName){
		WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
		HttpParameterMap httpParameterMap = new HttpParameterMap(AddBankCardActivity.this);
		httpParameterMap.put("token", wxshopApp.getToken().getContent());
		httpParameterMap.put("realName", realName);
		httpParameterMap.put("bankNo", bankNo.replace(" ", ""));
		httpParameterMap.put("bankName", bankName);
		httpParameterMap.put("obName", obName);
		if(provinceId==0){
			httpParameterMap.put("provinceId", "");
		}else{
			httpParameterMap.put("provinceId", String.valueOf(provinceId));
		}
		if(cityId==0){
			httpParameterMap.put("cityId", "");
		}else{
			httpParameterMap.put("cityId", String.valueOf(cityId));
		}
		httpParameterMap.put("provinceName", provinceName);
		httpParameterMap.put("cityName", cityName);
		HttpRequest httpRequest = new HttpRequest(wxshopApp.getBaseUrl()+"/wxshop/user/banks/"+bankId+"?", httpParameterMap,true, new ChangeBankCardCallback(AddBankCardActivity.this));
		HttpManager.getInstance(AddBankCardActivity.this).put(httpRequest, ModifiBankBean.class);
	}

	/**
	 * Fetches bank.json with GET and no parameters; the result, parsed as BankMatchingBean, goes
	 * to AddBankMatchingCallback.
	 */
	final void getBankMatchingList(){
		WxshopApp wxshopApp = (WxshopApp) getApplicationContext();
		HttpRequest httpRequest = new HttpRequest(wxshopApp.getBaseUrl()+"/wxshop/zmyp/bank.json", new HashMap(), false, new AddBankMatchingCallback(AddBankCardActivity.this));
		HttpManager.getInstance(AddBankCardActivity.this).get(httpRequest, BankMatchingBean.class);
	}

	/**
	 * Returns true when the form is incomplete: card holder, card number or bank name is empty.
	 * For a bank not in a loaded mBankNameList, it is also incomplete when the sub-branch is empty
	 * or the province or city has empty text or id 0 or -1.
	 */
	final boolean editTextVerify() {
		boolean isComplete = false;
		if (StringUtils.isEmpty(mCardHolder.getText().toString())) {
			isComplete = true;
		}

		if (StringUtils.isEmpty(mCardNO.getText().toString())) {

			isComplete = true;
		}
		if (StringUtils.isEmpty(mBankName.getText().toString())) {
			isComplete = true;
		}
		if(null!=mBankNameList&&!mBankNameList.contains(mBankName.getText().toString())){
			if (StringUtils.isEmpty(mSubBankName.getText().toString())) {
				isComplete = true;
			}
			if (StringUtils.isEmpty(mProvinceTex.getText().toString())||strProId==0
                    ||strProId==-1) {
				isComplete = true;
			}
			if (StringUtils.isEmpty(mCityTex.getText().toString())||strCityId==0
                    ||strCityId==-1) {
				isComplete = true;
			}
		}
		return isComplete;
	}

	/**
	 * Checks the snapshot fields in order and stops at the first failure, showing its message in
	 * the error row; it returns true only when every check passes.
	 */
	private boolean judgeEditTextCanClick() {
		if (StringUtils.isEmpty(mCardHolderTex)) {
			mErrorLayout.setVisibility(View.VISIBLE);
			mErrorText.setText("持卡人姓名不能为空！");
			return false;
		}

		// The trimmed name must be 2 to 10 characters, each in U+4E00..U+9FA5; a two-character CJK
		// name passes, while a Latin name or a single character fails.
		if (!(mCardHolderTex.trim().matches("[\u4e00-\u9fa5]+"))
				|| (mCardHolderTex.trim().length() < 2 || mCardHolderTex.trim().length() > 10)) {
			mErrorLayout.setVisibility(View.VISIBLE);
			mErrorText.setText("姓名请输入2-10个中文汉字！");
			return false;
		}

		// Spaces from the grouped display are removed first, so "6222 0212 3456 7" counts as 13
		// characters and passes the 10 to 21 range; only the length is tested here.
		mCardNOTex=mCardNOTex.replace(" ", "");
		if (StringUtils.isEmpty(mCardNOTex)||mCardNOTex.trim().length() < 10 || mCardNOTex.trim().length() > 21) {
			mErrorLayout.setVisibility(View.VISIBLE);
			mErrorText.setText("银行账号请输入10-21位数字！");
			return false;
		}

		if (StringUtils.isEmpty(mBankNameTex)) {
			mErrorLayout.setVisibility(View.VISIBLE);
			mErrorText.setText("发卡行不能为空！");
			return false;
		}

		// Length is tested before the CJK check, so a 3-character bank name gets the length
		// message even if it is all CJK.
		if (mBankNameTex.trim().length() < 4 || mBankNameTex.trim().length() > 26) {
			mErrorLayout.setVisibility(View.VISIBLE);
			mErrorText.setText("发卡行请输入4-26个字符");
			return false;
		}

		if (!(mBankNameTex.trim().matches("[\u4e00-\u9fa5]+"))) {
			mErrorLayout.setVisibility(View.VISIBLE);
			mErrorText.setText("银行卡名称必须全部为中文汉字！");
			return false;
		}

		// Province and city are required only when the bank is not in a loaded list, which matches
		// the rows that initView hides.
		if(!StringUtils.isEmpty(mBankName.getText().toString())&&null!=mBankNameList&&!mBankNameList.contains(mBankName.getText().toString())){
			if (StringUtils.isEmpty(mProvinceText)||strProId==0||strProId==-1) {
				mErrorLayout.setVisibility(View.VISIBLE);
				mErrorText.setText("请选择开户行所在省！");
				return false;
			}

			if (StringUtils.isEmpty(mCityText)||strCityId==0||strCityId==-1) {
				mErrorLayout.setVisibility(View.VISIBLE);
				mErrorText.setText("请选择开户行所在市！");
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds the province names from listBean, which must already be loaded, and pre-checks
	 * proIndex; ProvinceSelectListener handles the pick.
	 */
	private void showProvinceDialog(){
		String[] provinceArr = new String[listBean.provinces.size()];
		for (int i = 0; i < listBean.provinces.size(); i++) {
			provinceArr[i] = listBean.provinces.get(i).provinceName;
		}

		alertDialog1=new AlertDialog.Builder(this)
				.setTitle("请选择省份")
				.setSingleChoiceItems(provinceArr, proIndex, new ProvinceSelectListener(AddBankCardActivity.this))
				.create();
		alertDialog1.show();
	}
	private void showCityDialog(){
		// For a bound card with a province id, proIndex is recomputed from that id so the city
		// dialog works without the province dialog; if no province matches, proIndex keeps its old
		// value.
		if(null!=haveBindingBankCartResultBean&&strProId!=0){
			for(int i=0;i<listBean.getProvinces().size();i++){
				int provinceid=listBean.getProvinces().get(i).getProvinceId();
				if(provinceid==strProId){
					proIndex=i;
				}
			}
		}
		// Without a province index the user is told to pick a province first and no dialog opens.
		if (proIndex < 0){
			Toast.makeText(AddBankCardActivity.this, "请先选择省份", Toast.LENGTH_LONG).show();
		}else {
			// The cities of the province at proIndex are shown in list order, and the same list is
			// handed to CitySelectListener.
			final ArrayList<CityBean> totalCitys = listBean.provinces.get(
					proIndex).citys;
			String[] citys = new String[totalCitys.size()];
			for (int i = 0; i < totalCitys.size(); i++) {
				citys[i] = totalCitys.get(i).cityName;
			}

			alertDialog2=new AlertDialog.Builder(this)
					.setTitle("请选择城市")
					.setSingleChoiceItems(citys, cityIndex, new CitySelectListener(AddBankCardActivity.this,totalCitys))
					.create();
			alertDialog2.show();
		}
	}

	/**
	 * Clears focus from the card holder, card number and bank name fields and hides the soft
	 * keyboard; peekDecorView returns null while the window has no decor view yet, and then only
	 * focus is cleared.
	 */
	final void hideKeyboard(){
		mCardNO.clearFocus();
		mCardHolder.clearFocus();
		mBankName.clearFocus();
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A touch that no view consumed, such as one on empty space, closes the keyboard; the
		// result is still returned unchanged.
		boolean handled = super.dispatchTouchEvent(event);
		if (!handled) {
			hideKeyboard();
		}
		return handled;
	}

	/**
	 * Pop reminder layout
	 **/
	@SuppressWarnings("deprecation")
	private void popReminderTip() {
		//Get pop reminder layout
		View contentView = LayoutInflater.from(AddBankCardActivity.this).inflate(
				R.layout.addbank_reminder, null);
		TextView card_holder_tv = (TextView) contentView
				.findViewById(R.id.tv_card_holder_name);
		TextView card_number_tv = (TextView) contentView
				.findViewById(R.id.tv_card_number);
		TextView bank_name_tv = (TextView) contentView
				.findViewById(R.id.tv_bank_name);
		TextView sub_bank_tv = (TextView) contentView
				.findViewById(R.id.tv_sub_bank_name);
		TextView open_province_tv = (TextView) contentView
				.findViewById(R.id.tv_open_province);
		TextView open_city_tv = (TextView) contentView
				.findViewById(R.id.tv_open_city);
		LinearLayout sub_bank_layout=(LinearLayout) contentView
				.findViewById(R.id.ll_sub_bank_name);
		LinearLayout province_layout=(LinearLayout) contentView
				.findViewById(R.id.ll_province);
		LinearLayout city_layout=(LinearLayout) contentView
				.findViewById(R.id.ll_city);

		//Submit
		TextView sure_tv = (TextView) contentView
				.findViewById(R.id.btn_sure);
		//Fill out
		TextView info_reset_tv = (TextView) contentView
				.findViewById(R.id.btn_info_reset);
		// The last argument makes the popup focusable, so it takes input while it is shown.
		final PopupWindow popupWindow = new PopupWindow(contentView,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// Shows the raw view texts, including the grouped card number; with mRedundant 2 the
		// sub-branch, province and city rows are hidden, and with 1 they are filled.
		card_holder_tv.setText(mCardHolder.getText().toString());
		card_number_tv.setText(mCardNO.getText().toString());
		bank_name_tv.setText(mBankName.getText().toString());
		sure_tv.setText("确认提交");
		info_reset_tv.setText("重新填写");
		if(mRedundant==1){
			sub_bank_tv.setText(mSubBankName.getText().toString());
			open_province_tv.setText(mProvinceTex.getText().toString());
			open_city_tv.setText(mCityTex.getText().toString());
		}else if(mRedundant==2){
			sub_bank_layout.setVisibility(View.GONE);
			province_layout.setVisibility(View.GONE);
			city_layout.setVisibility(View.GONE);
		}

		sure_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The modify path is taken only when isModifi, a bound card and a non-empty name,
				// number and bank are all present; otherwise the card is added as new. The popup
				// is dismissed either way, which restores the window alpha.
				showLoadingDialog(getActivity());
				String realName = mCardHolder.getText().toString().trim();
                String bankNo=mCardNO.getText().toString().trim();
                String bankName=mBankName.getText().toString().trim();
                String obName=mSubBankName.getText().toString().trim();
                String provinceName=mProvinceTex.getText().toString();
                String cityName=mCityTex.getText().toString();
				if(isModifi&&null!=haveBindingBankCartResultBean&&!StringUtils.isEmpty(realName)&&!StringUtils.isEmpty(bankNo)&&!StringUtils.isEmpty(bankName)){
					ModifyBankCardTask modifyBankTask = new ModifyBankCardTask(AddBankCardActivity.this,realName,bankNo,bankName,obName,provinceName,cityName);
					modifyBankTask.execute();
				}else{
                    String realName2 = mCardHolder.getText().toString().trim();
                    String bankNo2=mCardNO.getText().toString().trim();
                    String bankName2=mBankName.getText().toString().trim();
                    String obName2=mSubBankName.getText().toString().trim();
					AddBankCardTask task = new AddBankCardTask(AddBankCardActivity.this,realName2,bankNo2,bankName2,obName2,provinceName,cityName);
					task.execute();
				}
				popupWindow.dismiss();
			}
		});
		info_reset_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});

		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets every touch go on to the popup's normal handling.
				return false;
			}
		});
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		// Width is two thirds of the screen; for example, a screen 1080 px wide gives 720 px.
		popupWindow.setWidth((screenWidth * 2) / 3);

		popupWindow.setBackgroundDrawable(AddBankCardActivity.this
				.getResources().getDrawable(R.drawable.no_color));

		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// Dims the whole activity window behind the popup; the dismiss listener sets alpha back to
		// 1.0.
		lp.alpha = 0.7f;
		getWindow().setAttributes(lp);


		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});

		//Display pop reminder layout
		popupWindow.showAtLocation(getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);

	}

	/**
	 * Created in a field initializer, so it uses the looper of the thread that constructs the
	 * activity.
	 */
	static final class ActivityHandler extends Handler {
		final WeakReference<AddBankCardActivity> activityRef;

		ActivityHandler(AddBankCardActivity activity) {
			activityRef = new WeakReference<AddBankCardActivity>(activity);
		}

		@Override
		public final void handleMessage(Message msg) {
			// Drops the message once the activity has been collected.
			AddBankCardActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}

			// Message 1 starts BankMatchingListTask, which is given this handler rather than the
			// activity.
			if(msg.what==1){
				BankMatchingListTask bankMatchingTask = new BankMatchingListTask(this);
				bankMatchingTask.execute();
			}
		}
	}

	String beforeStr="";
	String afterStr="";
	String changeStr="";
	int index=0;
	boolean changeIndex=true;

}
