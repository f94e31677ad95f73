/*
 * Shows a title-less result screen after a sign-in or share task. onCreate reads seven extras, and
 * initView fills the streak text and button label by signShare. The button either opens
 * HeadLineActivity after a sign-in or posts a SIGN task after a share. Tapping the ad image routes
 * url by its content to a product page, GreatGoodsActivity, a headline detail or
 * GoodsTopicActivity. awardTip fetches award tips for SignAwardTipCallback.
 */
package com.brirero.wxshop.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirero.baselib.activity.BaseLibActivity;
import com.brirero.baselib.image.ImageLoader;
import com.brirero.baselib.http.HttpManager;
import com.brirero.baselib.http.request.HttpRequest;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.goods.GoodsTopicActivity;
import com.brirero.wxshop.activity.goods.GoodsdetailActivity;
import com.brirero.wxshop.activity.goods.GreatGoodsActivity;
import com.brirero.wxshop.app.WxshopApp;
import com.brirero.wxshop.bean.sign.AwardTipBean;
import com.brirero.wxshop.bean.sign.SignAndShareHistoryBean;
import com.brirero.wxshop.bean.sign.SignAndShareHistoryResultBean;
import com.brirero.wxshop.net.HttpParameterMap;
import com.umeng.message.PushAgent;

import org.springframework.util.StringUtils;

public class SignCommonTransparentActivity extends BaseLibActivity implements
		View.OnClickListener {
	private ImageView mClose;
	private TextView mBtn;
	private TextView mSignOrShareDescribe;
	private ImageView mSignOrShareTitleImgl;
	private TextView mContinuousDays;
	private TextView mLackDays;
	private SignAndShareHistoryResultBean mBean;
	/**
	 * -1 means no mode came from the intent. initView then shows neither case's texts, and the
	 * main button does nothing.
	 */
	private int signShare = -1;
	private String image;
	private String taskTip2;
	private ImageView mAdvImg;
	private String url;
	private TextView mRewardIntegrationNumTex;
	private TextView mIntegrationTex;
	private String title;
	SignAndShareHistoryResultBean mAwardBean;
	private String taskTip1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_sign_common_transparent);

		Intent intent = getIntent();
		// initView reads mBean right away, so all seven extras must be supplied. If any is
		// missing, every field keeps its default.
		if (intent.hasExtra("signShare") && intent.hasExtra("bean")
				&& intent.hasExtra("image") && intent.hasExtra("url")
				&& intent.hasExtra("title") && intent.hasExtra("taskTip1")
				&& intent.hasExtra("taskTip2")) {
			this.signShare = intent.getIntExtra(
					"signShare", -1);
			this.mBean = (SignAndShareHistoryResultBean) intent
					.getSerializableExtra("bean");
			this.image = intent.getStringExtra("image");
			this.taskTip2 = intent.getStringExtra("taskTip2");
			this.url = intent.getStringExtra("url");
			this.title = intent.getStringExtra("title");

			this.taskTip1 = intent.getStringExtra("taskTip1");

		}
		findViewById();
		initView(signShare);
	}

	/**
	 * 直接使用findViewById
	 */
	private void findViewById() {
		mSignOrShareTitleImgl = (ImageView) findViewById(R.id.sign_common_trans_title_img);
		mContinuousDays = (TextView) findViewById(R.id.sign_common_trans_continuous_days);
		mLackDays = (TextView) findViewById(R.id.sign_common_trans_lack_days);
		mBtn = (TextView) findViewById(R.id.sign_common_trans_btn);
		mClose = (ImageView) findViewById(R.id.sign_common_trans_close_img);
		mSignOrShareDescribe = (TextView) findViewById(R.id.sign_common_trans_sign_or_share_describ);

		mAdvImg = (ImageView) findViewById(R.id.sign_common_trans_adv_img);
		mRewardIntegrationNumTex = (TextView) findViewById(R.id.sign_trans_sign_or_share_reward_intergration_num_text);
		mIntegrationTex = (TextView) findViewById(R.id.sign_common_trans_integration_text);
		mBtn.setOnClickListener(this);
		mClose.setOnClickListener(this);
		mAdvImg.setOnClickListener(this);
	}

	/**
	 * 初始化界面
	 * 
	 * @param signShare
	 */
	private void initView(int signShare) {
		mLackDays.setVisibility(View.GONE);
	
		mRewardIntegrationNumTex.setText("坚持是种美德！");
		mIntegrationTex.setText("坚持的人运气都不会太差～");
		// Days left in a seven-day run: 5 complete days give 2. mLackDays was hidden just above,
		// so this text is set but not shown.
		int lack = 7 -mBean.getCompleteDays() ;
		mLackDays.setText(String.valueOf((lack)));
		
		// StringUtils.isEmpty is true for null and "", so a missing image hides the ad view. A
		// hidden ad view also gets no clicks.
		if (!StringUtils.isEmpty(image)) {
			mLoadImg(image);
		} else {
			mAdvImg.setVisibility(View.GONE);
		}

		// Any value other than 0 or 1 leaves the title image, streak text, description and button
		// label as the layout defines them.
		switch (signShare) {
		// 签到成功
		case 0:
			mSignOrShareTitleImgl
					.setBackgroundResource(R.drawable.sign_reward_a);
			mContinuousDays.setText("您已连续签到" + mBean.getSignDays() + "天");
			mSignOrShareDescribe.setText("今日已签到，还未分享文章");
			mBtn.setText("立即去分享");
			break;
		// 分享成功
		case 1:
			mSignOrShareTitleImgl
					.setBackgroundResource(R.drawable.share_reward_a);
			mContinuousDays.setText("您已连续分享" + mBean.getShareDays() + "天");
			mSignOrShareDescribe.setText("今日已分享，还未签到");
			mBtn.setText("立即去签到");
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// 立即签到/分享
		case R.id.sign_common_trans_btn:
			// After a sign-in, the button opens the headline list so the user can share. After a
			// share, it sends a SIGN task here with an empty messageId.
			if (signShare == 0) {
				startActivity(new Intent(this, HeadLineActivity.class));
				finish();

			} else if (signShare == 1) {
				this.signOrShare(0, "");

			}
			break;
		// 关闭
		case R.id.sign_common_trans_close_img:
			finish();
			break;
		case R.id.sign_common_trans_adv_img:
			if (!StringUtils.isEmpty(url)) {
				// Checks run in this order, so a url containing the product path is never treated
				// as a banner, headline or topic.
				if (url.contains("/wxshop/page/product/")) {
					String userIdentity = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext())
							.getString("userIdentity", "");
					String detailUrl = url;
					// Joined with "&", as in HeadLineDetailActivity.afterLoadShare. An empty
					// stored identity leaves the url as it is.
					if (!StringUtils.isEmpty(userIdentity))
						detailUrl = url + "&identity=" + userIdentity;

					Intent intent = new Intent();
					intent.setClass(this.getActivity(),
							GoodsdetailActivity.class);
					intent.putExtra("goodsDetailUrl", detailUrl);
					startActivity(intent);
				} else if (url
						.contains("/wxshop/homepage/banner/")) {
					startActivity(new Intent(getActivity(),
							GreatGoodsActivity.class));

				}

				else if (url
						.contains("messageId")
						&& url.contains("&imageUrl")
						&& url.contains("&title")) {
					Intent intent = new Intent(getActivity(),
							HeadLineDetailActivity.class);

					intent.putExtra("url", url);
					intent.putExtra(
							"messageId",
							url.substring(
									url.indexOf("messageId") + 10, url
											.indexOf("&imageUrl")));
					intent.putExtra(
							"imageUrl",
							url.substring(url.indexOf("&imageUrl") + 10,
									url.indexOf("&title")));
					intent.putExtra("title", url.substring(url.indexOf("&title")
							+ 7));
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(),
							GoodsTopicActivity.class);
					intent.putExtra("clickImageUrl", url);
					intent.putExtra("title", title);
					startActivity(intent);

				}
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Sends the same request as HeadLineDetailActivity.signOrShare, but the response goes to
	 * SignResultCallback.
	 */
	private void signOrShare(int type, String messageId) {
		HttpParameterMap p = new HttpParameterMap(this);
		WxshopApp app = (WxshopApp) getApplicationContext();
		p.put("token", app.getToken().getContent());
		if (type == 0) {
			p.put("taskType", "SIGN");
		} else if (type == 1) {
			p.put("taskType", "SHARE");
		}
		p.put("messageId", messageId);
		HttpRequest request = new HttpRequest(app.getBaseUrl()
				+ "/wxshop/task/do?", p, true,
				new SignResultCallback(this));
		HttpManager.getInstance(this).post(request,
				SignAndShareHistoryBean.class);

	}

	private void mLoadImg(String imageUrl) {

		ImageLoader.loadDirect(getActivity(), imageUrl, mAdvImg);
	}

	/**
	 * Puts no parameters of its own. The AwardTipBean result goes to SignAwardTipCallback.
	 */
	final void awardTip() {
		HttpParameterMap p = new HttpParameterMap(this);
		WxshopApp app = (WxshopApp) getApplicationContext();

		HttpRequest request = new HttpRequest(app.getBaseUrl()
				+ "/wxshop/task/award/tip?", p, true,
				new SignAwardTipCallback(this));
		HttpManager.getInstance(this).get(request, AwardTipBean.class);

	}
}
