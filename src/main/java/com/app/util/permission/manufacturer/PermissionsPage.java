/*
 * Declares one method that builds a settings Intent and may throw.
 */
package com.app.util.permission.manufacturer;

import android.content.Intent;

public interface PermissionsPage {

	final String PACK_TAG = "package";
	
	 Intent settingIntent() throws Exception;
	
}
