/*
 * Robolectric tests of returning goods with photos. A partial return on order 1004 keeps one unit
 * of the second item, needs at least one photo and ends as a back order of type "0". addPhoto
 * drives PhotoSelectActivity by passing activity results by hand from the camera or album, through
 * the picker, to the reason screen, and waits until the server holds one more upload. A separate
 * test fills all eight photo slots, four per row, and checks that both add buttons disappear.
 */
package com.brirero.wxshop.activity.afterservice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import com.brirero.wxshop.R;
import com.brirero.wxshop.activity.order.OrderActivity;
import com.brirero.wxshop.activity.order.OrderGoodsDetailActivity;
import com.brirero.wxshop.activity.order.OrderShopTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import shopserver.ShopData;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ApplyReturnTest extends OrderShopTest {

	@Test
	public void returnChosenUnitsWithUploadedPhotos() throws Exception {
		OrderGoodsDetailActivity detail = detail(1004);
		detail.findViewById(R.id.mOperate).performClick();
		assertEquals("请选择部分退货或整单退货", dialogMessage());
		confirm(); // 部分退货

		ApplyReturnSalesSelectProductActivity select = Robolectric.buildActivity(
				ApplyReturnSalesSelectProductActivity.class, nextStarted()).setup().get();
		LinearLayout items = select.findViewById(R.id.Cell_Layout);
		assertEquals(2, items.getChildCount());
		items.getChildAt(0).findViewById(R.id.icon_pic).performClick(); // 不退大米
		View oil = items.getChildAt(1);
		// The second item has two units; one press of minus leaves one to return.
		assertEquals("2", text(oil, R.id.return_selectproduct_amount));
		oil.findViewById(R.id.return_selectproduct_img_sub).performClick();
		select.findViewById(R.id.btn_confirm).performClick();

		ApplyReturnSalesReasonActivity reason = Robolectric.buildActivity(
				ApplyReturnSalesReasonActivity.class, nextStarted()).setup().get();
		reason.findViewById(R.id.common_select_btn).performClick(); // 质量问题
		reason.findViewById(R.id.common_submit_btn).performClick();
		// A return for quality problems needs at least one photo.
		assertEquals("请您上传商品图片！", ShadowToast.getTextOfLatestToast());

		addPhoto(reason);
		addPhoto(reason);
		assertEquals(2, server.data().uploads.size());
		LinearLayout row = reason.findViewById(R.id.upload_row_one);
		// Deleting a photo removes it from the server's uploads as well as from the row.
		row.getChildAt(0).findViewById(R.id.delete_upload_image).performClick();
		waitFor(() -> server.data().uploads.size() == 1 && row.getChildCount() == 1);

		reason.findViewById(R.id.common_submit_btn).performClick();
		confirm();
		Intent list = nextStarted();
		assertEquals(OrderActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("afterservice", list.getStringExtra("fragment"));
		ShopData.BackOrder b = server.data().backOrders.get(server.data().backOrders.size() - 1);
		assertEquals("0", b.applyType);
		assertEquals("质量问题", b.backReason);
		assertEquals(1, b.itemList.size());
		assertEquals("OI1004-2", b.itemList.get(0).orderGoodsId);
		assertEquals(1, b.itemList.get(0).backNum);
		// With one upload left, the back order's images field is that upload's key.
		assertEquals(server.data().uploads.keySet().iterator().next(), b.images);
		// The partial return moves order 1004 to status "210".
		assertEquals("210", server.data().status(order(1004)));
	}

	@Test
	public void atMostEightPhotos() throws Exception {
		// Builds the reason screen straight from a bundle, skipping the order and item steps.
		Bundle bundle = new Bundle();
		bundle.putString("orderCode", "SO202611004");
		bundle.putString("applyId", "10001");
		bundle.putBoolean("signalBack", true);
		Intent intent = new Intent(app, ApplyReturnSalesReasonActivity.class).putExtra("bundle", bundle);
		ApplyReturnSalesReasonActivity reason = Robolectric.buildActivity(ApplyReturnSalesReasonActivity.class, intent).setup().get();
		for (int i = 0; i < 8; i++) {
			// Photos 0–3 go through the first row's add button and 4–7 through the second's; each
			// button stays visible until its row is full.
			assertEquals(View.VISIBLE, reason.findViewById(i < 4 ? R.id.upload_add_one : R.id.upload_add_two).getVisibility());
			addPhoto(reason, i < 4 ? R.id.upload_add_one : R.id.upload_add_two, true); // 拍照
		}
		assertEquals(View.GONE, reason.findViewById(R.id.upload_add_one).getVisibility());
		assertEquals(View.GONE, reason.findViewById(R.id.upload_add_two).getVisibility());
		// The second row holds its maximum of four photos.
		assertEquals(4, ((LinearLayout) reason.findViewById(R.id.upload_row_two)).getChildCount());
	}

	private void addPhoto(ApplyReturnSalesReasonActivity reason) throws Exception {
		addPhoto(reason, R.id.upload_add_one, false);
	}

	/** 添加图片：拍一张或从相册选一张照片，上传完成为止 */
	private void addPhoto(ApplyReturnSalesReasonActivity reason, int addButton, boolean camera) throws Exception {
		// Upload count before, so the wait below checks for exactly one new upload.
		int uploads = server.data().uploads.size();
		reason.findViewById(addButton).performClick();
		// The add button starts the photo picker for a result; its intent is reused to deliver the
		// result back.
		ShadowActivity.IntentForResult pick = shadowOf(reason).getNextStartedActivityForResult();
		PhotoSelectActivity photo = Robolectric.buildActivity(PhotoSelectActivity.class, pick.intent).setup().get();
		if (camera) {
			photo.findViewById(R.id.afterservice_photoselect_take_photo).performClick();
			ShadowActivity.IntentForResult shot = shadowOf(photo).getNextStartedActivityForResult();
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
			// 相机未指定输出文件时返回缩略图
			Bitmap thumbnail = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
			shadowOf(photo).receiveResult(shot.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
		} else {
			photo.findViewById(R.id.afterservice_photoselect_pick_photo).performClick();
			ShadowActivity.IntentForResult album = shadowOf(photo).getNextStartedActivityForResult();
			assertEquals(Intent.ACTION_PICK, album.intent.getAction());
			shadowOf(photo).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
		}
		// The picker must have set RESULT_OK, and its result intent is passed on to the reason
		// screen as the answer to the pick.
		assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
		shadowOf(reason).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(photo).getResultIntent());
		waitFor(() -> server.data().uploads.size() == uploads + 1 && "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// Empties the application's queue of started activities so these screens are not taken for
		// ones started later.
		while (shadowOf(app).getNextStartedActivity() != null) {
			// 选图时打开过的页面
		}
	}

	/** A photo in the album. */
	private File picture() throws Exception {
		// A small JPEG in the app's cache directory, read by the picker from its file Uri.
		File file = File.createTempFile("photo", ".jpg", app.getCacheDir());
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF336699);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}
}
