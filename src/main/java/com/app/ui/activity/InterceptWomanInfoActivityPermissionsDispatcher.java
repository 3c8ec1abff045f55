/*
 * Gates InterceptWomanInfoActivity's needs() behind the camera, microphone and external-storage
 * write permissions. needsWithPermissionCheck calls needs() at once when all are held, and
 * otherwise shows the activity's rationale or asks the system. The activity must forward its
 * permission result here so that onRequestPermissionsResult can call needs(), denied() or
 * neverAskAgain().
 */
package com.app.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class InterceptWomanInfoActivityPermissionsDispatcher {

  /**
   * Request code that ties the system's result callback to this permission set; any other code
   * falls to the default branch and is ignored.
   */
  private static final int REQUEST_NEEDS = 1;

    private static final String[] PERMISSION_NEEDS = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private InterceptWomanInfoActivityPermissionsDispatcher() {
  }

  static void needsWithPermissionCheck(InterceptWomanInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDS)) {
      target.needs();
    } else {
      // True when the user denied before without choosing not to be asked again, so showRationale
      // gets a request object whose proceed() or cancel() finishes the flow.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
        target.showRationale(new InterceptWomanInfoActivityNeedsPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
      }
    }
  }

  static void onRequestPermissionsResult(InterceptWomanInfoActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDS:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needs();
        } else {
          // A denial with no rationale left to show means the system will no longer prompt, so
          // neverAskAgain() is called instead of denied().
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

  private static final class InterceptWomanInfoActivityNeedsPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that a pending rationale does not keep a finished activity alive; once it is
     * collected, proceed() and cancel() do nothing.
     */
    private final WeakReference<InterceptWomanInfoActivity> weakTarget;

    private InterceptWomanInfoActivityNeedsPermissionRequest(InterceptWomanInfoActivity target) {
      this.weakTarget = new WeakReference<InterceptWomanInfoActivity>(target);
    }

    @Override
    public void proceed() {
      InterceptWomanInfoActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
    }

    @Override
    public void cancel() {
      InterceptWomanInfoActivity target = weakTarget.get();
      if (target == null) return;
      target.denied();
    }
  }
}
