/*
 * Asks for contacts and fine-location permissions, then acts on the answers. With location it
 * creates the Gps instance, and without it it shows a toast. With contacts it loads the user
 * profile from them, otherwise it builds one with a fixed name. Finally it posts
 * HandleUserRegistrationEvent. Permissions already granted are marked true; if any are missing it
 * requests them with code 3 and waits for MainActivity to forward the result, otherwise it
 * proceeds at once.
 */
package com.melveren.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.melveren.dao.User;
import com.melveren.events.HandleUserRegistrationEvent;
import com.melveren.location.Gps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PermissionContext extends ContextWrapper {
    /**
     * Maps each needed permission to whether it is granted; both keys start false, so the Boolean
     * lookups below never unbox null.
     */
    private Map<String, Boolean> permissionsRequired = new HashMap<>();

    private static PermissionContext permissionContext;
    private Activity activity;

    private PermissionContext(Activity activity) {
        super(activity);
        this.activity = activity;
        permissionsRequired.put(Manifest.permission.READ_CONTACTS, false);
        permissionsRequired.put(Manifest.permission.ACCESS_FINE_LOCATION, false);
        this.requestPermissions();
    }

    private void handleContactPermission() {
        if (permissionsRequired.get(Manifest.permission.READ_CONTACTS)) {
            User.getUserProfile(this);
        } else {
            User.buildProfile("Random Space Creature");
        }

    }

    private void handleLocationPermission() {
        if (permissionsRequired.get(Manifest.permission.ACCESS_FINE_LOCATION)) {
            Gps.setInstance(this);
        } else {
            Toast.makeText(this, "Applications cant work without permissions", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs once per round, either straight from requestPermissions or from the result callback.
     */
    private void initialize() {
        handleLocationPermission();
        handleContactPermission();
        EventBus.getDefault().post(new HandleUserRegistrationEvent());
    }

    public static void initialize(Activity activity) {
        if (permissionContext == null) {
            permissionContext = new PermissionContext(activity);
        }
    }

    public static PermissionContext getPermissionContext() {
        return permissionContext;
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        switch (requestCode) {
            // Other request codes are ignored.
            case 3:
                // Only the permissions asked for come back, so ones granted earlier stay true; a
                // cancelled request returns empty arrays, leaving the asked ones false before
                // initialize runs.
                for (int i = 0; i < permissions.length; i++) {
                    permissionsRequired.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
                initialize();
                break;
        }
    }

    public void requestPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();

        for (Map.Entry<String, Boolean> entry : permissionsRequired.entrySet()) {
            if (ContextCompat.checkSelfPermission(this, entry.getKey())
                    != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                listPermissionsNeeded.add(entry.getKey());
            } else {
                // Entry setValue writes into the map during iteration without breaking the loop.
                entry.setValue(true);
            }
        }

        if (listPermissionsNeeded.size() > 0) {
            // The base context is the Activity passed to the constructor, so the cast holds.
            ActivityCompat.requestPermissions((Activity) this.getBaseContext(),
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    3);

        } else {
            initialize();
        }
    }


}
