/*
 * Screen that asks the system for the permissions listed in its intent and reports through its
 * result. It returns 102 when the list is empty or every permission is granted. Any denial shows a
 * dialog that cannot be cancelled and whose only button is handled by ExitAppListener.
 * Activity.requestPermissions needs API 23 or above.
 */
package com.brirero.wxshop.activity.common;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.brirero.baselib.activity.BaseLibActivity;
import com.brirero.baselib.annotation.ContentView;
import com.brirero.wxshop.R;
import com.brirero.wxshop.dialog.CommonDialog;

import java.util.ArrayList;

/**
 * 权限申请页：申请传入的权限，全部允许后返回102；有拒绝的则提示并只能退出应用
 */
@ContentView(layoutId = R.layout.activity_permission)
public class PermissionActivity extends BaseLibActivity {

    /** 要申请的权限（ArrayList<String>） */
    public static final String EXTRA_PERMISSIONS = "permissions";

    /**
     * Only this code is handled; results with other codes are ignored.
     */
    private static final int REQUEST_CODE = 0;

    private ArrayList<String> mPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPermissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
        // A null or empty list counts as all granted.
        if (mPermissions == null || mPermissions.isEmpty()) {
            allGranted();
            return;
        }
        // 旋转等重建时系统的申请还在进行，不再重复申请
        if (savedInstanceState == null) {
            // The answer arrives in onRequestPermissionsResult.
            requestPermissions(mPermissions.toArray(new String[mPermissions.size()]), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Starts false for an empty array, which the system gives when the request is interrupted,
        // so that case shows the denial dialog.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // A single denial is enough: results [GRANTED, DENIED] count as not granted.
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            allGranted();
        } else {
            showDeniedDialog();
        }
    }

    private void allGranted() {
        // Result code 102 with no data; CommonUtils.requestPermissions starts this screen with
        // request code 100.
        setResult(102);
        finish();
    }

    /**
     * 权限被拒绝：提示后退出应用
     */
    private void showDeniedDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage("缺少应用运行所需的权限，请在系统设置中允许后重新打开应用");
        builder.setPositiveButton("退出", new ExitAppListener(this));
        // No negative button and not cancellable, so the exit button is the only way out.
        builder.setNegativeButton(null, null);
        builder.setCancelable(false);
        if (isValidContext(this)) {
            builder.create().show();
        }
    }
}
