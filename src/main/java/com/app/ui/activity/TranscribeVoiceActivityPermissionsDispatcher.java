/*
 * Runs TranscribeVoiceActivity.needs() only once the record-audio permission is held.
 * needsWithPermissionCheck calls needs() directly if the permission is already granted. Otherwise
 * it gives the activity a request object to show a rationale, or asks the system straight away.
 * The activity must pass its permission results to onRequestPermissionsResult, which matches
 * request code 5 and calls needs, neverAskAgain or denied.
 */
package com.app.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class TranscribeVoiceActivityPermissionsDispatcher {
    /**
     * Request code used by both request paths and checked again when the result arrives.
     */
    private static final int REQUEST_NEEDS = 5;
    private static final String[] PERMISSION_NEEDS = new String[]{"android.permission.RECORD_AUDIO"};

    private TranscribeVoiceActivityPermissionsDispatcher() {
    }

    static void needsWithPermissionCheck(TranscribeVoiceActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDS)) {
            target.needs();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
            target.showRationale(new TranscribeVoiceActivityNeedsPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDS, REQUEST_NEEDS);
        }

    }

    static void onRequestPermissionsResult(TranscribeVoiceActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_NEEDS:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.needs();
                } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDS)) {
                    target.neverAskAgain();
                } else {
                    target.denied();
                }
            default:
        }
    }

    private static final class TranscribeVoiceActivityNeedsPermissionRequest implements PermissionRequest {
        /**
         * A weak reference means a pending rationale does not keep the activity alive; if it has
         * been collected, proceed and cancel do nothing.
         */
        private final WeakReference<TranscribeVoiceActivity> weakTarget;

        private TranscribeVoiceActivityNeedsPermissionRequest(TranscribeVoiceActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            TranscribeVoiceActivity target = this.weakTarget.get();
            if(target != null) {
                ActivityCompat.requestPermissions(target, TranscribeVoiceActivityPermissionsDispatcher.PERMISSION_NEEDS, REQUEST_NEEDS);
            }

        }

        public void cancel() {
            TranscribeVoiceActivity target = this.weakTarget.get();
            if(target != null) {
                target.denied();
            }

        }
    }
}
