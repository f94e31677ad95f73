/*
 * Barcode scanner screen built on the journeyapps CaptureActivity with a custom layout. The title
 * image closes the scanner. The bottom text opens ShakeWinAwardListActivity and then closes the
 * scanner.
 */
package com.brirero.wxshop.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.shake.ShakeWinAwardListActivity;
import com.umeng.message.PushAgent;

/**
 * 扫描二维码自定义Activity
 */
public class CustomerCaptureActivity extends CaptureActivity {
    private ImageView mTitle;
    private TextView mBottomText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The no-title feature is requested before super.onCreate, because the base onCreate adds
    	// the content through initializeContent and window features must be requested before any
    	// content exists.
    	requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
    	PushAgent.getInstance(CustomerCaptureActivity.this).onAppStart();
        super.onCreate(savedInstanceState);
    }

    /**
     * Override to use a different layout.
     * @return the DecoratedBarcodeView
     */
    @Override
    protected DecoratedBarcodeView initializeContent() {
        // The layout must contain a DecoratedBarcodeView with id zxing_barcode_scanner; the view
        // returned here is the one the base class scans with.
        setContentView(R.layout.activity_scanner);
        mTitle = (ImageView) findViewById(R.id.commen_titlebar_title_text);
        mBottomText = (TextView) findViewById(R.id.mahua_text);
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBottomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner is finished after starting the list, so going back from the list
                // does not return to it.
                startActivity(new Intent(CustomerCaptureActivity.this, ShakeWinAwardListActivity.class));
                finish();
            }
        });
        return (DecoratedBarcodeView)findViewById(R.id.zxing_barcode_scanner);
    }
}
