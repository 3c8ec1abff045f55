/*
 * Runs the fragment's combined camera and storage permission request. It calls needs() when both
 * are held, otherwise shows a rationale or requests them with code 2, then maps the result to
 * needs(), neverAskAgain() or denied().
 */
package com.app.ui.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class IntroduceMyselfFragmentPermissionsDispatcher {
  private static final int REQUEST_NEEDS = 2;

  /**
   * Both entries must be granted, because hasSelfPermissions checks the whole array.
   */
  private static final String[] PERMISSION_NEEDS = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private IntroduceMyselfFragmentPermissionsDispatcher() {
  }

  static void needsWithPermissionCheck(IntroduceMyselfFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_NEEDS)) {
      target.needs();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
        target.showRationale(new IntroduceMyselfFragmentNeedsPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_NEEDS, REQUEST_NEEDS);
      }
    }
  }

  static void onRequestPermissionsResult(IntroduceMyselfFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDS:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needs();
        } else {if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
        	target.neverAskAgain();
        }else {
          target.denied();
        }
        }
        break;
      default:
        break;
    }
  }

  private static final class IntroduceMyselfFragmentNeedsPermissionRequest implements PermissionRequest {
    /**
     * A weak reference, so a pending request does not keep the fragment alive. proceed and cancel
     * do nothing once it has been collected.
     */
    private final WeakReference<IntroduceMyselfFragment> weakTarget;

    private IntroduceMyselfFragmentNeedsPermissionRequest(IntroduceMyselfFragment target) {
      this.weakTarget = new WeakReference<IntroduceMyselfFragment>(target);
    }

    @Override
    public void proceed() {
      IntroduceMyselfFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_NEEDS, REQUEST_NEEDS);
    }

    @Override
    public void cancel() {
      IntroduceMyselfFragment target = weakTarget.get();
      if (target == null) return;
      target.denied();
    }
  }
}
