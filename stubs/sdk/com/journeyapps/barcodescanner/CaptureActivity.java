// Stand-in for zxing-android-embedded's CaptureActivity (its AAR needs androidx; no camera here): decodes the image file its intent names with zxing core and returns the text read, or cancels.
package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class CaptureActivity extends Activity {

    /** 代替摄像头：要识别的图片文件路径 */
    public static final String EXTRA_IMAGE_PATH = "SCAN_IMAGE_PATH";

    private static final String TAG = "CaptureActivity";

    private boolean scanned;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeContent();
    }

    /**
     * 设置界面并返回扫码视图；子类可换用自己的布局。
     */
    protected DecoratedBarcodeView initializeContent() {
        DecoratedBarcodeView view = new DecoratedBarcodeView(this);
        setContentView(view);
        return view;
    }

    /**
     * Unlike the library's activity, which decodes camera frames, this one decodes once from the
     * file named by EXTRA_IMAGE_PATH; without that extra it stays open until Back, which leaves
     * the default RESULT_CANCELED.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 没有图片时界面保持打开（返回键取消）；有图片时识别一次
        String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        if (!scanned && path != null) {
            scanned = true;
            String[] read = decode(path);
            if (read != null) {
                Intent data = new Intent(getIntent().getAction());
                data.putExtra("SCAN_RESULT", read[0]);
                data.putExtra("SCAN_RESULT_FORMAT", read[1]);
                setResult(RESULT_OK, data);
            } else {
                // An unreadable file or an image with no barcode cancels at once, where the camera
                // scanner would keep scanning.
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }

    // 返回 {内容, 格式名}，识别不出时返回 null
    private String[] decode(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            Log.w(TAG, "无法读取图片: " + path);
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(binaryBitmap, hints());
            return new String[] {result.getText(), result.getBarcodeFormat().toString()};
        } catch (ReaderException e) {
            Log.w(TAG, "未识别出条码: " + path);
            return null;
        }
    }

    private Map<DecodeHintType, Object> hints() {
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        String formats = getIntent().getStringExtra("SCAN_FORMATS");
        if (formats != null) {
            List<BarcodeFormat> possible = new ArrayList<BarcodeFormat>();
            for (String name : formats.split(",")) {
                try {
                    possible.add(BarcodeFormat.valueOf(name.trim()));
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "未知条码格式: " + name);
                }
            }
            if (!possible.isEmpty()) {
                hints.put(DecodeHintType.POSSIBLE_FORMATS, possible);
            }
        }
        return hints;
    }
}
