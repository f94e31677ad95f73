/*
 * After the server confirms an image deletion, removes the image's view from the two upload rows
 * and keeps the activity's imgCount in step. Each child view's tag holds its position, and that
 * tag is how the view is found. When the image was in the first row, the first image of the second
 * row moves up to fill the gap. The position is then dropped from uploadImgs and the add-image
 * slot is refreshed.
 */
package com.brirero.wxshop.activity.afterservice;

import android.support.v7.widget.h;
import android.view.View;
import android.widget.Toast;

import com.brirero.baselib.http.HttpCallback;

/**
 * 删除图片
 */
final class DeleteImageCallback implements HttpCallback {

	private ApplyReturnSalesReasonActivity activity;
	private int position;

	

	DeleteImageCallback(ApplyReturnSalesReasonActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	@Override
	public final void onSuccess(Object result) {
		// The activity's deleteUpimgPartOfRow decides which row is searched: true means the first
		// row, false the second.
		if (activity.deleteUpimgPartOfRow(position)) {
			int index;
			// A linear scan matches the Integer tag against position. If no tag matches, the loop
			// leaves index equal to the child count.
			for (index = 0; index < activity.mUploadFirstRow.getChildCount(); index++) {
				int newPosition = (Integer) activity.mUploadFirstRow.getChildAt(index).getTag();
				if (position == newPosition) {
					break;
				}
			}
			activity.mUploadFirstRow.removeView(activity.mUploadFirstRow
					.getChildAt(index));
			activity.imgCount--;
			// For example, with 5 images, deleting one from the first row leaves imgCount at 4, so
			// the second row's first view is appended to the first row.
			if ((activity.imgCount) >= 4) {
				View view = activity.mUploadSecondRow.getChildAt(0);
				activity.mUploadSecondRow.removeView(activity.mUploadSecondRow.getChildAt(0));
				activity.mUploadFirstRow.addView(view);
			}

		} else {
			int index;
			for (index = 0; index < activity.mUploadSecondRow.getChildCount(); index++) {
				int newPosition = (Integer) activity.mUploadSecondRow.getChildAt(index).getTag();
				if (position == newPosition) {
					break;
				}
			}
			activity.mUploadSecondRow.removeView(activity.mUploadSecondRow
					.getChildAt(index));
			activity.imgCount--;
		}
		// The boxed position is passed, so the removal matches the stored Integer rather than
		// treating position as an index.
		activity.uploadImgs.remove(Integer.valueOf(position));
		activity.showAddImage();
		Toast.makeText(activity.getApplicationContext(), "删除成功！",
				Toast.LENGTH_SHORT).show();
		// startCancle is cleared on success and on failure alike, so the flag does not stay set
		// once the request ends.
		activity.startCancle = false;
		
		
	}
	@Override
	public final void onFailed(h.b error) {
		if (error != null) {
			Toast.makeText(activity.getApplicationContext(), "删除失败！",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getApplicationContext(), "删除失败！",
					Toast.LENGTH_SHORT).show();
		}
		activity.startCancle = false;
	}

}
