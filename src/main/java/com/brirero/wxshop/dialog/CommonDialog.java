/*
 * Builds a styled dialog from an inflated layout with a title and up to two buttons. Callers set
 * the message, cancelability and button texts with listeners on the Builder, then call create or
 * createCentered. Each call inflates a fresh layout, wires click handlers that report the dialog
 * and the button constant, and returns the dialog without showing it.
 */
package com.brirero.wxshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirero.wxshop.R;

/**
 * 自定义dialog样式
 */
public class CommonDialog extends Dialog {

	public CommonDialog(Context context) {
		super(context);
	}

	public CommonDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Collects settings before a dialog exists; the same Builder can produce several dialogs,
	 * because each create call makes a new dialog and layout from the stored fields.
	 */
	public static final class Builder {

		private Context context;
		private String message;
		private boolean cancelable;
		/**
		 * Package-visible rather than private so the anonymous click handlers in create read them
		 * when clicked; a later set call on the Builder changes what an already created dialog's
		 * handler invokes.
		 */
		OnClickListener positiveListener, negativeListener;
		private String positiveText, negativeText;

		public Builder(Context context) {
			this.context = context;
		}

		public final Builder setMessage(String message) {

			this.message = message;
			return this;
		}

		/**
		 * Returns void, unlike the other setters, so it cannot be chained; cancelable defaults to
		 * false, so without a call here every dialog blocks outside touches and the first back
		 * press.
		 */
		public final void setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
		}

		// 两个按钮
		public final Builder setPositiveButton(String postivieText, OnClickListener positiveListener) {
			this.positiveText = postivieText;
			this.positiveListener = positiveListener;

			return this;
		}

		public final Builder setNegativeButton(String negtiveText, OnClickListener negtiveListener) {
			this.negativeText = negtiveText;
			this.negativeListener = negtiveListener;
			return this;
		}

		/**
		 * Builds the dialog centred by whatever the layout defines, with HTML rendered in the
		 * message and in both button labels.
		 */
		public final CommonDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Uses the app's dialog style; the window look comes from that theme and the inflated
			// layout, not from code here.
			final CommonDialog dialog = new CommonDialog(context, R.style.dialog);

			View layout = inflater.inflate(R.layout.dialog_order_bottom, null);

			// Cancelable dialogs close on an outside touch and keep the default back handling;
			// otherwise outside touches are ignored and the key listener set just below swallows
			// the first back press, so the user must use a button.
			if (cancelable) {
				dialog.setCanceledOnTouchOutside(true);
			} else {
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnKeyListener(null);
			}
			if (!cancelable) {
				dialog.setOnKeyListener(new BackKeyListener());
			}

			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			((TextView) layout.findViewById(R.id.title)).setText(Html.fromHtml(message));

			// A null label hides the button with GONE so it takes no space; a label with a null
			// listener shows a button whose clicks do nothing.
			if (positiveText != null) {
				((TextView) layout.findViewById(R.id.positive)).setText(Html.fromHtml(positiveText));
				if (positiveListener != null) {
					((TextView) layout.findViewById(R.id.positive)).setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							// The button does not dismiss the dialog itself; the listener gets the
							// dialog and BUTTON_POSITIVE and must call dismiss if the dialog
							// should close.
							positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} else {
				layout.findViewById(R.id.positive).setVisibility(View.GONE);
			}
			if (negativeText != null) {
				((TextView) layout.findViewById(R.id.negative)).setText(Html.fromHtml(negativeText));
				if (negativeListener != null) {
					((TextView) layout.findViewById(R.id.negative)).setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else {
				layout.findViewById(R.id.negative).setVisibility(View.GONE);
			}

			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * Same flow as create except that it uses BackKeyDismissListener for non-cancelable
		 * dialogs, aligns the message to the start edge, and sets the negative label as plain
		 * text.
		 */
		public final CommonDialog createCentered() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final CommonDialog dialog = new CommonDialog(context, R.style.dialog);

			View layout = inflater.inflate(R.layout.dialog_order_bottom, null);

			if (cancelable) {
				dialog.setCanceledOnTouchOutside(true);
			} else {
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnKeyListener(null);
			}
			if (!cancelable) {
				dialog.setOnKeyListener(new BackKeyDismissListener());
			}

			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			((TextView) layout.findViewById(R.id.title)).setText(Html.fromHtml(message));
			((TextView) layout.findViewById(R.id.title)).setGravity(Gravity.START);

			if (positiveText != null) {
				((TextView) layout.findViewById(R.id.positive)).setText(Html.fromHtml(positiveText));
				if (positiveListener != null) {
					((TextView) layout.findViewById(R.id.positive)).setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} else {
				layout.findViewById(R.id.positive).setVisibility(View.GONE);
			}
			if (negativeText != null) {
				((TextView) layout.findViewById(R.id.negative)).setText(negativeText);
				if (negativeListener != null) {
					((TextView) layout.findViewById(R.id.negative)).setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else {
				layout.findViewById(R.id.negative).setVisibility(View.GONE);
			}

			dialog.setContentView(layout);
			return dialog;
		}

	}
}
