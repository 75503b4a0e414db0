/*
 * Lists the permissions this app requests in its manifest. On creation it reads them from the
 * package manager and appends one PermissionsView row per matching entry to a LinearLayout in the
 * activity layout.
 */
package com.tradplus.meditaiton.view;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.tradplus.meditaiton.tools.R;

public class PermissionsSetting extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions_setting);
        initPackagePermissions();
    }


    private void initPackagePermissions() {
        PackageManager packageManager = this.getPackageManager();
        try {
            // requestedPermissions is null when the package declares none, hence the check below.
            // Any lookup failure is caught and only logged, which leaves the list empty.
            String[] packagePermissions = packageManager.getPackageInfo(this.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (packagePermissions != null) {
                for (int i = 0; i < packagePermissions.length; i++) {
                    // Only names containing this substring are added, so entries outside that
                    // namespace are skipped; e.g. android.permission.INTERNET passes.
                    if (packagePermissions[i].contains("android.permission")) {
                        bindLayoutView(R.id.permissions_setting, new PermissionsView(this, packagePermissions[i]));
                    }
                }
            } else {
                bindLayoutView(R.id.permissions_setting, new PermissionsView(this, "no permissions"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("packagePermissions", "" + e.getLocalizedMessage());
        }
    }

    private void bindLayoutView(int resourceId, View view) {
        ((LinearLayout) findViewById(resourceId)).addView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
