// Stand-in for zxing-android-embedded's IntentIntegrator (its AAR needs androidx): starts the capture activity for a result and reads the scan result back with the SCAN intent protocol.
package com.google.zxing.integration.android;

import android.app.Activity;
import android.content.Intent;

import com.journeyapps.barcodescanner.CaptureActivity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class IntentIntegrator {

    public static final int REQUEST_CODE = 0x0000c0de;

    public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    public static final String EXTRA_PROMPT_MESSAGE = "PROMPT_MESSAGE";
    public static final String EXTRA_ORIENTATION_LOCKED = "SCAN_ORIENTATION_LOCKED";
    public static final String EXTRA_FORMATS = "SCAN_FORMATS";
    public static final String EXTRA_RESULT = "SCAN_RESULT";
    public static final String EXTRA_RESULT_FORMAT = "SCAN_RESULT_FORMAT";

    /** 不限条码格式 */
    public static final Collection<String> ALL_CODE_TYPES = null;

    private final Activity activity;
    private final Map<String, Object> moreExtras = new HashMap<String, Object>();
    private Class<?> captureActivity = CaptureActivity.class;
    private Collection<String> desiredBarcodeFormats = ALL_CODE_TYPES;

    public IntentIntegrator(Activity activity) {
        this.activity = activity;
    }

    public final IntentIntegrator setCaptureActivity(Class<?> captureActivity) {
        this.captureActivity = captureActivity;
        return this;
    }

    public final IntentIntegrator setPrompt(String prompt) {
        if (prompt != null) {
            moreExtras.put(EXTRA_PROMPT_MESSAGE, prompt);
        }
        return this;
    }

    public final IntentIntegrator setOrientationLocked(boolean locked) {
        moreExtras.put(EXTRA_ORIENTATION_LOCKED, locked);
        return this;
    }

    public final IntentIntegrator setDesiredBarcodeFormats(Collection<String> desiredBarcodeFormats) {
        this.desiredBarcodeFormats = desiredBarcodeFormats;
        return this;
    }

    /**
     * 打开扫码界面，结果回到 activity 的 onActivityResult（请求码 REQUEST_CODE）。
     */
    public final void initiateScan() {
        // No flags are added, whereas the library's scan intent adds FLAG_ACTIVITY_CLEAR_TOP and
        // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET.
        Intent intent = new Intent(activity, captureActivity);
        intent.setAction(ACTION_SCAN);
        if (desiredBarcodeFormats != null) {
            StringBuilder formats = new StringBuilder();
            for (String format : desiredBarcodeFormats) {
                if (formats.length() > 0) {
                    formats.append(',');
                }
                formats.append(format);
            }
            intent.putExtra(EXTRA_FORMATS, formats.toString());
        }
        for (Map.Entry<String, Object> entry : moreExtras.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                intent.putExtra(entry.getKey(), (Boolean) value);
            } else {
                intent.putExtra(entry.getKey(), String.valueOf(value));
            }
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 解析扫码界面的返回；不是扫码的请求码时返回 null，取消时内容为 null。
     */
    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // Only contents and format are read back; the library's IntentResult also carries raw
            // bytes, orientation and error-correction level.
            return new IntentResult(intent.getStringExtra(EXTRA_RESULT), intent.getStringExtra(EXTRA_RESULT_FORMAT));
        }
        return new IntentResult(null, null);
    }
}
