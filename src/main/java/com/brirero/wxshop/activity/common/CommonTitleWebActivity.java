/*
 * Abstract base for web pages that use the shared title bar; it mirrors the plain title activity's
 * left, right and middle setters. The back image here first steps back through the WebView's
 * history and closes the page only when there is no history left. setLeftOrangeTitle also colours
 * the left text from a colour string. onCreate binds the title views once; passing 0 or an empty
 * text to a side setter removes that child from its switcher for good.
 */
package com.brirero.wxshop.activity.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.brirero.baselib.activity.BaseWebViewActivity;
import com.brirero.wxshop.R;
import com.umeng.message.PushAgent;

import org.springframework.util.StringUtils;

public abstract class CommonTitleWebActivity extends BaseWebViewActivity {

    private ViewSwitcher mLeft;
    private TextView mLeftText;
    private ImageView mLeftImage;

    private ViewSwitcher mRight;
    private TextView mRightText;
    private ImageView mRightImage;

    private TextView middleTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(CommonTitleWebActivity.this).onAppStart();
        mLeft = (ViewSwitcher) findViewById(R.id.title_left);
        mLeftImage = (ImageView) findViewById(R.id.titleleft_btn);
        mLeftText = (TextView) findViewById(R.id.titleleft_text);
        mRight = (ViewSwitcher) findViewById(R.id.title_right);
        mRightImage = (ImageView) findViewById(R.id.titleright_btn);
        mRightText = (TextView) findViewById(R.id.titleright_text);

        middleTitle = (TextView) findViewById(R.id.tag_title);
    }

    /**
     * As in the plain title activity: 0 removes the image, a null or empty text removes the label,
     * and both get the same listener.
     */
    public void setLeftTitle(String text,int imgresource,View.OnClickListener listener){
            if(imgresource==0){
                mLeft.removeView(mLeftImage);
            }else{
                mLeftImage.setImageResource(imgresource);
                mLeftImage.setOnClickListener(listener);
            }
            if(StringUtils.isEmpty(text)){
                mLeft.removeView(mLeftText);
            }else{
                mLeftText.setText(text);
                mLeftText.setOnClickListener(listener);
            }
    }

    public void setRightTitle(String text,int imgresource,View.OnClickListener listener){
        if(imgresource==0){
            mRight.removeView(mRightImage);
        }else{
            mRightImage.setImageResource(imgresource);
            mRightImage.setOnClickListener(listener);
        }
        if(StringUtils.isEmpty(text)){
            mRight.removeView(mRightText);
        }else{
            mRightText.setText(text);
            mRightText.setOnClickListener(listener);
        }
    }

    /**
     * Empty text hides the title while keeping its space; non-empty text does not undo an earlier
     * hide.
     */
    public void setMiddleTitle(String text){
        if(StringUtils.isEmpty(text)){
            middleTitle.setVisibility(View.INVISIBLE);
        }else{
            middleTitle.setText(text);
        }
    }

    /**
     * 初始化标题栏：中间标题，左侧返回按钮（网页可后退则后退，否则关闭页面），右侧不显示
     * @param title 中间标题
     */
    public void commonTitleBarInit(String title){
    	// The field is read once, when this method runs, so webView must already be set; the click
    	// handler then uses that captured reference.
    	final WebView webView=this.webView;
        setMiddleTitle(title);
        setLeftTitle(null,R.drawable.back_gif,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// With history, back goes to the previous page; on the first page, the activity is
            	// finished.
            	if(webView.canGoBack()){
            		webView.goBack();
            	}else {
                    CommonTitleWebActivity.this.finish();
				}
            }
        });
        setRightTitle(null,0,null);
    }
    
    /**
     * assign is parsed by Color.parseColor, for example "#FF8800"; it is only read when text is
     * non-empty, and a bad colour string throws IllegalArgumentException.
     */
    public void setLeftOrangeTitle(String text,String assign,int imgresource,View.OnClickListener listener){
        if(imgresource==0){
            mLeft.removeView(mLeftImage);
        }else{
            mLeftImage.setImageResource(imgresource);
            mLeftImage.setOnClickListener(listener);
        }
        if(StringUtils.isEmpty(text)){
            mLeft.removeView(mLeftText);
        }else{
        	mLeftText.setTextColor(Color.parseColor(assign));
            mLeftText.setText(text);
            mLeftText.setOnClickListener(listener);
        }
}

}
