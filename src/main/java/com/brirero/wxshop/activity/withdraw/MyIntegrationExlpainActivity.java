/*
 * Shows a fixed explanation of the exchange coins under the title "换购币说明", in 18-size text.
 */
package com.brirero.wxshop.activity.withdraw;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.brirero.baselib.annotation.ContentView;
import com.brirero.baselib.annotation.ViewId;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.common.CommonTitleActivity;

@ContentView(layoutId = R.layout.activity_my_integration_explain)
public class MyIntegrationExlpainActivity extends CommonTitleActivity{
    @ViewId(viewId = R.id.title_tex)
    private TextView mTitleTex;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        commonTitleBarInit("换购币说明");
        mTitleTex.setTextSize(18);
        // The string has no HTML tags, so Html.fromHtml returns the same text as a Spanned.
        mTitleTex.setText(Html.fromHtml("换购币所换购的商品不参与结算、不计算收益，不支持退换货（质量问题可申请换货）。"));
    }
}
