/*
 * Builds the intent that opens this app's detail page in the system settings, where the user can
 * switch its permissions on and off.
 */
package com.app.util.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.app.util.permission.manufacturer.PermissionsPage;

/**
 * 本应用的权限设置页：系统设置里的应用详情，在那里开关各项权限
 */
public class PermissionsPageManager {

	public static Intent getSettingIntent(Context context) {
		// The data URI is built from the scheme in PermissionsPage.PACK_TAG and this app's package
		// name. The settings action uses it to pick which app's page to show.
		return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts(PermissionsPage.PACK_TAG, context.getPackageName(), null));
	}
}
