/*
 * Stand-in for the PermissionsDispatcher library's PermissionUtils, which no registry here
 * serves: the checks that the checked-in *PermissionsDispatcher classes make, done through
 * Android's own permission calls.
 */
package permissions.dispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

public final class PermissionUtils {
	private PermissionUtils() {
	}

	/** True when every result is a grant; an empty result (a cancelled request) is no grant. */
	public static boolean verifyPermissions(int... grantResults) {
		if (grantResults.length == 0) {
			return false;
		}
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The library skips permissions that the running Android level does not define; this stub
	 * checks every permission as given.
	 */
	public static boolean hasSelfPermissions(Context context, String... permissions) {
		for (String permission : permissions) {
			if (context.checkPermission(permission, Process.myPid(), Process.myUid())
					!= PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
		for (String permission : permissions) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
				return true;
			}
		}
		return false;
	}

	public static boolean shouldShowRequestPermissionRationale(Fragment fragment, String... permissions) {
		for (String permission : permissions) {
			if (fragment.shouldShowRequestPermissionRationale(permission)) {
				return true;
			}
		}
		return false;
	}
}
