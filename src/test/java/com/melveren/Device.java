package com.melveren;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.melveren.activity.MainActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import apiserver.ApiServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part for tests and the start command: the API server stand-in with the setting that
 * points the app at it, and a device whose owner answers the permission request.
 */
public class Device {

    /**
     * Kept in sorted order, because PermissionsRefusedTest compares it with the sorted request.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS};

    /**
     * Starts the API server stand-in and points the app at it, before the app first reads the URL.
     */
    public static ApiServer startServer() throws Exception {
        ApiServer server = new ApiServer(0);
        System.setProperty("melveren.api.url", server.getUrl());
        return server;
    }

    /**
     * Gives the device an owner profile with this name and primary email.
     */
    public static void owner(String name, String email) {
        OwnerProfile.name = name;
        OwnerProfile.email = email;
        // Registered under the contacts authority, so every ContactsContract.Profile query lands
        // in OwnerProfile.
        Robolectric.setupContentProvider(OwnerProfile.class, ContactsContract.AUTHORITY);
    }

    /**
     * Launches MainActivity; the user answers its permission request, granting or refusing both,
     * while the request's dialog covers the activity.
     */
    public static ActivityController<MainActivity> launch(boolean grant) {
        // setup runs create, start and resume, during which MainActivity asks for permissions.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        // Pausing, then resuming after the answer, mirrors the permission dialog covering the
        // activity.
        controller.pause();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            // Granted before the callback, so permission checks made inside it already see the
            // grant.
            shadowOf(app()).grantPermissions(request.requestedPermissions);
        }
        // Every requested permission gets the same answer; there is no mixed grant.
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        controller.resume();
        return controller;
    }

    /**
     * Runs the main thread's queue until the condition holds, for 20 s at most.
     */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline of 20000 ms.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Runs tasks posted back to the main thread, such as results of network calls made
            // elsewhere.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            // Lets background threads make progress between checks.
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * A GPS fix arriving at the device, a second after the one before.
     */
    public static void fix(double latitude, double longitude) {
        // Moves the main looper's clock a second on; Gps asked for at most one fix per 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Stamped now, so the fix counts as current.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(LocationManager.class)).simulateLocation(location);
        // Delivers the listener callbacks queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The "Minutes to share" dialog, with the given minutes typed, or its preset when null.
     */
    public static AlertDialog minutesDialog(String typed) throws Exception {
        // The dialog may open only after posted work runs, so this waits instead of reading at
        // once.
        Device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (typed != null) {
            ((EditText) dialog.findViewById(R.id.input)).setText(typed);
        }
        return dialog;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The contacts provider's answers about the device owner: the name, and the email rows.
     */
    public static class OwnerProfile extends ContentProvider {
        static String name;
        static String email;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers with exactly the requested columns, one row per query.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The data directory gets the email and everything else gets the name; selection and
            // sort order are ignored.
            boolean data = uri.getPath().endsWith(ContactsContract.Contacts.Data.CONTENT_DIRECTORY);
            cursor.addRow(new Object[]{data ? email : name});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
