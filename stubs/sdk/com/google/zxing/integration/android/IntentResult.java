// Stand-in for zxing-android-embedded's IntentResult (its AAR needs androidx): what the capture activity read.
package com.google.zxing.integration.android;

public final class IntentResult {

    private final String contents;
    private final String formatName;

    IntentResult(String contents, String formatName) {
        this.contents = contents;
        this.formatName = formatName;
    }

    /** 扫到的内容；取消或未扫到时为 null */
    public String getContents() {
        return contents;
    }

    /** 条码格式名，如 QR_CODE */
    public String getFormatName() {
        return formatName;
    }

    @Override
    public String toString() {
        return "Format: " + formatName + "\nContents: " + contents;
    }
}
