// Stand-in for the host SDK's runtime permission helper.
package com.ec.union.ecu.spg.tool;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionTool {

    private static final int REQUEST_CODE = 0x4543;
    private final Activity activity;
    private final String[] permissions;
    private OnApplyPermissionListener listener;

    public PermissionTool(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public void setOnApplyPermissionListener(OnApplyPermissionListener listener) {
        this.listener = listener;
    }

    public void applyPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionReqSuccess();
        } else {
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // An empty result means the request was cancelled.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onPermissionReqSuccess();
        } else {
            listener.onPermissionReqFail();
        }
    }

    public interface OnApplyPermissionListener {

        void onPermissionReqSuccess();

        void onPermissionReqFail();
    }
}
