/*
 * Wraps a styled Dialog that shows a frame-animated loading image. create must run before show,
 * because show starts the animation built there. The showing flag records only calls made through
 * this object, and it makes dismiss do nothing when show was not called.
 */
package com.brirero.baselib.view.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brirero.baselib.R;

public final class LoadingDialog {

    private ImageView imageView;

    private AnimationDrawable animation;

    private Dialog dialog;

    private boolean showing;

    public final void create(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_loading_dialog_default, null);
        LinearLayout loadingDialogLayout = (LinearLayout) view.findViewById(R.id.view_loading_dialog_default_layout);
		imageView = (ImageView) view.findViewById(R.id.view_loading_dialog_default_img);
        // The image's background from the layout is cast to a frame animation and started at once.
        animation = (AnimationDrawable) imageView.getBackground();
		animation.start();
        // 创建自定义样式dialog
        dialog = new Dialog(context, R.style.view_loading_dialog);
        // 设置布局
        dialog.setContentView(loadingDialogLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public final void show() {
        animation.start();
        if (dialog != null) {
            dialog.show();
        }
        showing = true;
    }

    public final void dismiss() {
        // After the first dismiss, further dismiss calls do nothing until show runs again.
        if (showing) {
            if (dialog != null) {
                dialog.dismiss();
            }
            showing = false;
        }
    }

    public final boolean isShowing() {
        return showing;
    }
}
