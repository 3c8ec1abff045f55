/*
 * Runs the runtime-permission check for the registration activity over one fixed set of five
 * permissions. needsWithPermissionCheck calls needs directly when all are held. Otherwise it shows
 * the activity's rationale with a request object or asks the system at once. The activity must
 * forward its permission results to onRequestPermissionsResult, which maps them to needs,
 * neverAskAgain or denied.
 */
package com.app.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("all")
final class RegisterActivityPermissionsDispatcher {
  /**
   * Request code shared by both request paths; results with any other code are ignored.
   */
  private static final int REQUEST_NEEDS = 4;

  private static final String[] PERMISSION_NEEDS = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private RegisterActivityPermissionsDispatcher() {
  }

  static void needsWithPermissionCheck(RegisterActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDS)) {
      target.needs();
    } else {
      // The rationale is shown only when the system says so; its request object later either
      // re-issues the request or reports denial.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
        target.showRationale(new RegisterActivityNeedsPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
      }
    }
  }

  static void onRequestPermissionsResult(RegisterActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDS:
      // Success needs every result granted. A denial where the system no longer offers a rationale
      // is treated as never ask again, and any other denial as denied.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needs();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
        target.neverAskAgain();
      } else {
        target.denied();
      }
      break;
      default:
      break;
    }
  }

  private static final class RegisterActivityNeedsPermissionRequest implements PermissionRequest {
    /**
     * Weak, so a rationale request that is held does not keep the activity alive; if the activity
     * is gone, proceed and cancel do nothing.
     */
    private final WeakReference<RegisterActivity> weakTarget;

    private RegisterActivityNeedsPermissionRequest(RegisterActivity target) {
      this.weakTarget = new WeakReference<RegisterActivity>(target);
    }

    @Override
    public void proceed() {
      RegisterActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
    }

    @Override
    public void cancel() {
      RegisterActivity target = weakTarget.get();
      if (target == null) return;
      target.denied();
    }
  }
}
