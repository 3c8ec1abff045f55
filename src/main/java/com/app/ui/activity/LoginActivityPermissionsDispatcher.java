/*
 * Gates LoginActivity's needs() behind phone-state, coarse and fine location, and external-storage
 * read and write permissions. needsWithPermissionCheck either calls needs() directly, hands a
 * rationale request to showRationale, or asks the system. The activity must pass its permission
 * result to onRequestPermissionsResult, which then calls needs(), denied() or neverAskAgain().
 */
package com.app.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LoginActivityPermissionsDispatcher {

  /**
   * Request code 3 marks results for this permission set; any other code reaches the default
   * branch and nothing is called.
   */
  private static final int REQUEST_NEEDS = 3;

    private static final String[] PERMISSION_NEEDS = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private LoginActivityPermissionsDispatcher() {
  }

  static void needsWithPermissionCheck(LoginActivity target) {
    // Every listed permission must already be granted; a single missing one sends the flow down
    // the request path.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDS)) {
      target.needs();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
        target.showRationale(new LoginActivityNeedsPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
      }
    }
  }

  static void onRequestPermissionsResult(LoginActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDS:
        // Any denied entry in grantResults counts as failure, so needs() runs only when every
        // requested permission was granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needs();
        } else {
          // A denial with no rationale left to show means the system will not prompt again, which
          // selects neverAskAgain().
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
            target.neverAskAgain();
          } else {
            target.denied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class LoginActivityNeedsPermissionRequest implements PermissionRequest {
    /**
     * A weak reference, so the rationale's pending request does not pin the activity; proceed()
     * and cancel() return quietly once it is gone.
     */
    private final WeakReference<LoginActivity> weakTarget;

    private LoginActivityNeedsPermissionRequest(LoginActivity target) {
      this.weakTarget = new WeakReference<LoginActivity>(target);
    }

    @Override
    public void proceed() {
      LoginActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
    }

    @Override
    public void cancel() {
      LoginActivity target = weakTarget.get();
      if (target == null) return;
      target.denied();
    }
  }
}
