/*
 * Checks runtime permissions against the application context and records the denied ones. Each
 * checkPermissions call replaces the denied list and returns true only when none of the given
 * permissions is denied, so with no arguments it returns true; hasPermissions gives the same
 * result. getDeniedPermissions returns null until a check has run.
 */
package com.brirero.wxshop.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public final class PermissionChecker {
	private ArrayList<String> deniedPermissions;
	private final Context context;

	public PermissionChecker(Context context) {
		this.context = context.getApplicationContext();
	}

	public final boolean checkPermissions(String... permissions) {
		deniedPermissions = new ArrayList<String>();
		boolean pass = true;
		for (String permission : permissions) {
			// The flag is true when the permission is denied.
			boolean hasPermission = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
			if (hasPermission) {
				deniedPermissions.add(permission);
				pass = false;
			}
		}
		return pass;
	}
	
	public final boolean hasPermissions(String... permissions) {
		return checkPermissions(permissions);
	}

	public final ArrayList<String> getDeniedPermissions() {
		return deniedPermissions;
	}

}
