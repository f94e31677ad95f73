/*
 * Robolectric tests of the address list and the add/edit form, checked against the addresses the
 * server holds for USER. list() builds the list with extra "id" = 1 and waits until it shows as
 * many rows as the server has addresses. row() fills the ListView by hand and form() waits for the
 * form's data. pick() chooses a region from the dialog a form row opens. The tests add, edit and
 * delete addresses, and also cover the case where the server refuses because the address was
 * removed meanwhile. The form's field checks are shown one at a time, in their fixed order.
 */
package com.brirero.wxshop.activity.addressmanage;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brirero.wxshop.R;
import com.brirero.wxshop.mall.MallTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends MallTest {

	/**
	 * The row count to wait for comes from the server, so with the seed's single address the list
	 * is ready at one row.
	 */
	private static ActivityController<SelectedAddressActivity> list() throws InterruptedException {
		ActivityController<SelectedAddressActivity> c = Robolectric.buildActivity(SelectedAddressActivity.class,
				new Intent().putExtra("id", 1)).setup();
		waitForRows(c.get(), addresses().size());
		return c;
	}

	private static void waitForRows(SelectedAddressActivity a, int n) throws InterruptedException {
		waitFor(() -> a.mAdapter != null && a.mAdapter.getCount() == n);
	}

	private static View row(SelectedAddressActivity a, int position) {
		ListView list = a.mListView;
		// Robolectric does not lay out a ListView, so it has no child views until populateItems
		// creates them; without it getChildAt returns null.
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	private static AddAddressActivity form(Intent intent) throws InterruptedException {
		AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
		// The form is usable only once listBean is set; picking regions earlier would act on an
		// empty form.
		waitFor(() -> form.listBean != null);
		return form;
	}

	/** Picks the item in the dialog the row opens. */
	private static void pick(AddAddressActivity form, int rowId, int item) {
		form.findViewById(rowId).performClick();
		// The dialog opened by the row click is the latest one; item is its position in the
		// dialog's list.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(item);
	}

	private static void done(AddAddressActivity form) {
		form.findViewById(R.id.titleright_text).performClick();
	}

	@Test
	public void addAndEditAnAddress() throws Exception {
		ActivityController<SelectedAddressActivity> c = list();
		SelectedAddressActivity activity = c.get();
		activity.findViewById(R.id.add_address).performClick();
		AddAddressActivity form = form(nextStarted());
		((EditText) form.findViewById(R.id.consignee)).setText("小米");
		((EditText) form.findViewById(R.id.phone)).setText("13900000002");
		// Province 2, city 1 and area 1 resolve to 广东省 / 深圳市 / 福田区 with area id 440304, as the
		// assertions below check.
		pick(form, R.id.province_layout, 2);
		pick(form, R.id.city_layout, 1);
		pick(form, R.id.area_layout, 1);
		((EditText) form.findViewById(R.id.address)).setText("深南大道 1 号");
		((EditText) form.findViewById(R.id.postcode)).setText("518000");
		done(form);
		waitFor(form::isFinishing);
		// Index 1 because the seed address stays at index 0 and the new one is appended after it.
		ShopData.Address added = addresses().get(1);
		assertEquals("广东省深圳市福田区", added.provinceName + added.cityName + added.countryName);
		assertEquals("440304", added.countryId);

		// Pausing and resuming is what makes the list reload, which is needed before the new
		// second row can be found.
		c.pause().resume();
		waitForRows(activity, 2);
		row(activity, 1).findViewById(R.id.edit_button).performClick();
		AddAddressActivity edit = form(nextStarted());
		assertEquals("修改地址", text(edit.findViewById(R.id.tag_title)));
		((EditText) edit.findViewById(R.id.address)).setText("深南大道 2 号");
		done(edit);
		waitForToast("修改地址成功！");
		assertEquals("深南大道 2 号", addresses().get(1).detail);
		// Changing only the street keeps the region picked earlier.
		assertEquals("福田区", addresses().get(1).countryName);

		c.pause().resume();
		waitFor(() -> text(row(activity, 1).findViewById(R.id.detail_text)).endsWith("深南大道 2 号"));
	}

	@Test
	public void deleteAsksFirst() throws Exception {
		SelectedAddressActivity activity = list().get();
		row(activity, 0).findViewById(R.id.delete_button).performClick();
		waitForDialog("确认删除地址？").findViewById(R.id.positive).performClick();
		waitForToast("删除用户地址信息成功！");
		assertTrue(addresses().isEmpty());
	}

	/** An address deleted meanwhile elsewhere: the server's refusal shows, not success. */
	@Test
	public void anAddressGoneMeanwhileIsNeitherSavedNorDeleted() throws Exception {
		SelectedAddressActivity activity = list().get();
		row(activity, 0).findViewById(R.id.edit_button).performClick();
		AddAddressActivity edit = form(nextStarted());
		// Locks the server's data object while changing it, since the server reads the same object
		// from its own threads; removing the user's addresses plays a deletion made elsewhere.
		synchronized (server.data()) {
			server.data().addresses.removeIf(a -> USER.equals(a.userId));
		}
		done(edit);
		waitForToast("地址不存在");
		// On refusal the form stays open so the input is not lost.
		assertFalse(edit.isFinishing());

		// The latest toast already reads 地址不存在 from the edit, so the delete's toast is detected by
		// the count growing, not by its text.
		int shown = ShadowToast.shownToastCount();
		row(activity, 0).findViewById(R.id.delete_button).performClick();
		waitForDialog("确认删除地址？").findViewById(R.id.positive).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		assertEquals("地址不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theFormChecksItsFieldsInOrder() throws Exception {
		// An empty intent opens the form in add mode.
		AddAddressActivity form = form(new Intent());
		done(form);
		waitForToast("收货人不能为空！");
		((EditText) form.findViewById(R.id.consignee)).setText("小米");
		((EditText) form.findViewById(R.id.phone)).setText("1390000000");
		done(form);
		waitForToast("请填写正确电话号码");
		((EditText) form.findViewById(R.id.phone)).setText("010-12345678");
		done(form);
		waitForToast("请选择收货人所在省");

		// 换省份后要重选市和区
		pick(form, R.id.province_layout, 2);
		pick(form, R.id.city_layout, 0);
		pick(form, R.id.area_layout, 0);
		// Changing the province clears the city text and resets the area id to -1, so the check
		// stops at the city again.
		pick(form, R.id.province_layout, 0);
		assertEquals("", text(form.mCity));
		assertEquals(-1, form.strAreaId);
		done(form);
		waitForToast("请选择收货人所在市");
		// No refused attempt saved anything: the seed's one address is all there is.
		assertEquals(1, addresses().size());
	}
}
