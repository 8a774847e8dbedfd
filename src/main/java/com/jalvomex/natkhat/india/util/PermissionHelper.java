/*
 * Tracks the app's storage permissions in a static list and asks the user for any that are still
 * denied. The constructor must run first, because it stores the Activity that every static method
 * uses for strings, permission checks and the request. requestPermissions calls checkPermissions,
 * which builds the list once and refreshes each granted flag. getDeniedPermissions then turns the
 * ungranted entries into the array handed to the system request. The system reports the result to
 * the Activity under request code 7889.
 */
package com.jalvomex.natkhat.india.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jalvomex.statuscreatorandownloaderv2.R;

import java.util.ArrayList;

public class PermissionHelper {

    public static ArrayList<PermissionInfo> permissions;

    private static Activity activity;

    public PermissionHelper(Activity activity) {
        PermissionHelper.activity = activity;
    }

    public static void requestPermissions() {
        checkPermissions();

        String deniedPermissions[] = getDeniedPermissions(permissions);

        if (deniedPermissions != null && deniedPermissions.length > 0) {
            String permissionsAlertMessage = activity.getString(R.string.permission_guide);

            for (PermissionInfo permissionInfo : permissions) {
                if (!permissionInfo.granted) {
                    permissionsAlertMessage += "\n" + "    " + permissionInfo.description;
                }
            }

            // Runtime permission requests exist only from API 23 (M) on; below that nothing is
            // requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.requestPermissions(getDeniedPermissions(permissions), 7889);
            }
        }
    }

    public static void checkPermissions() {
        // The list is built only when it is missing or empty, so its descriptions come from the
        // first Activity's strings and later calls only refresh the flags.
        if (permissions == null || permissions.size() == 0) {
            permissions = new ArrayList<>();
            permissions.add(new PermissionInfo(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getString(R.string.permission_write_ex_storage)));
            permissions.add(new PermissionInfo(Manifest.permission.READ_EXTERNAL_STORAGE, "Read External permission"));
        }
        for (PermissionInfo permissionInfo : permissions) {

            // Below API 23 granted keeps its false default, so both entries count as denied there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionInfo.granted = activity.checkSelfPermission(permissionInfo.permission) == PackageManager.PERMISSION_GRANTED;
            }
        }
    }

    /**
     * Keeps list order and returns an empty array, never null, when everything is granted.
     * Example: write granted and read denied gives an array holding only READ_EXTERNAL_STORAGE.
     */
    public static String[] getDeniedPermissions(ArrayList<PermissionInfo> permissionInfos) {
        ArrayList<String> deniedPermissions = new ArrayList<>();

        for (PermissionInfo info : permissionInfos) {
            if (!info.granted) {
                deniedPermissions.add(info.permission);
            }
        }
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    /**
     * granted stays false until checkPermissions sets it.
     */
    public static class PermissionInfo {
        public boolean granted;
        public String permission;
        public String description;

        public PermissionInfo(String permission, String description) {
            this.permission = permission;
            this.description = description;
        }
    }
}
