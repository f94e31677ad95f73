// Stand-in for the obfuscated support-library class h (no library has it): only its nested error type b, the parameter of HttpCallback.onFailed.
package android.support.v7.widget;

public final class h {

    private h() {
    }

    /**
     * 请求失败的错误；现有调用方都传 null，实现方只判空。
     */
    public static class b extends Exception {

        public b() {
            super();
        }

        public b(Throwable cause) {
            super(cause);
        }
    }
}
