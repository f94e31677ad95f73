/*
 * Base activity for pages with the shared title bar: a left and a right ViewSwitcher, each holding
 * an image and a text, plus a middle title. onCreate looks these views up once, and the setters
 * then fill them in or strip them out. For either side, an image resource of 0 or an empty text
 * removes that child from its switcher for the rest of the activity's life. commonTitleBarInit
 * sets the standard bar: a title, a back image that closes the page, and an empty right side.
 */
package com.brirero.wxshop.activity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.brirero.baselib.activity.BaseLibActivity;
import com.brirero.wxshop.R;
import com.umeng.message.PushAgent;

import org.springframework.util.StringUtils;

public class CommonTitleActivity extends BaseLibActivity{

    private ViewSwitcher mLeft;
    private TextView mLeftText;
    private ImageView mLeftImage;

    private ViewSwitcher mRight;
    private TextView mRightText;
    private ImageView mRightImage;

    private TextView middleTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lookups follow super.onCreate because this class never sets a content view itself;
        // the layout that holds the title views has to be in place first.
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(CommonTitleActivity.this).onAppStart();
        mLeft = (ViewSwitcher) findViewById(R.id.title_left);
        mLeftImage = (ImageView) findViewById(R.id.titleleft_btn);
        mLeftText = (TextView) findViewById(R.id.titleleft_text);
        mRight = (ViewSwitcher) findViewById(R.id.title_right);
        mRightImage = (ImageView) findViewById(R.id.titleright_btn);
        mRightText = (TextView) findViewById(R.id.titleright_text);

        middleTitle = (TextView) findViewById(R.id.tag_title);
    }

    /**
     * text and image share one listener; a null or empty text (Spring's StringUtils.isEmpty)
     * removes the text view, and imgresource 0 removes the image view.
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
     * An empty title is hidden with INVISIBLE so it keeps its space; a later non-empty call sets
     * the text but does not make the view visible again.
     */
    public void setMiddleTitle(String text){
        if(StringUtils.isEmpty(text)){
            middleTitle.setVisibility(View.INVISIBLE);
        }else{
            middleTitle.setText(text);
        }
    }

    /**
     * 初始化标题栏：中间标题，左侧返回按钮（关闭页面），右侧不显示
     * @param title 中间标题
     */
    public void commonTitleBarInit(String title){
        setMiddleTitle(title);
        setLeftTitle(null,R.drawable.back_gif,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonTitleActivity.this.finish();
            }
        });
        // A null text and image 0 remove both children, leaving the right switcher empty.
        setRightTitle(null,0,null);
    }


}
