/*
 * Grants a YYBaseActivity camera and external-storage access before it runs needs(). needs() is
 * called at once if both permissions are held. Otherwise a rationale is shown or the permissions
 * are requested under code 6. The activity's permission-result callback must forward here, and the
 * result leads to needs(), denied() or neverAskAgain().
 */
package com.app.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class YYBaseActivityPermissionsDispatcher {

    private static final int REQUEST_NEEDS = 6;

    private static final String[] PERMISSION_NEEDS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private YYBaseActivityPermissionsDispatcher() {
    }

    static void needsWithPermissionCheck(YYBaseActivity target) {

        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDS)) {

            target.needs();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {

            target.showRationale(new YYBaseActivityNeedsPermissionRequest(target));
        } else {

            ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
        }

    }

    /**
     * Codes other than REQUEST_NEEDS are ignored. On refusal, a rationale that would still be
     * shown means a plain denial; otherwise the user chose not to be asked again.
     */
    static void onRequestPermissionsResult(YYBaseActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
        case REQUEST_NEEDS:
            if (PermissionUtils.verifyPermissions(grantResults)) {

                target.needs();
            } else {
                if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {

                    target.denied();
                } else {

                    target.neverAskAgain();
                }
            }

            break;
        default:
            break;
        }
    }

    /**
     * Holds the activity weakly so a pending rationale does not keep it alive; proceed and cancel
     * do nothing once it has been collected.
     */
    private static final class YYBaseActivityNeedsPermissionRequest implements PermissionRequest {

        private final WeakReference<YYBaseActivity> weakTarget;

        private YYBaseActivityNeedsPermissionRequest(YYBaseActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
        	YYBaseActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
        }

        @Override
        public void cancel() {
        	YYBaseActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.denied();
        }
    }
}
