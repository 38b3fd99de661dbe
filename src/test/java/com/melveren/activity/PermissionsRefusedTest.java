/*
 * Launches MainActivity with both permissions refused. It checks that exactly the two permissions
 * were asked for, a toast explains the app needs them, no Gps was created, and the greeting falls
 * back to Random Space Creature.
 */
package com.melveren.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.melveren.Device;
import com.melveren.R;
import com.melveren.location.Gps;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionsRefusedTest {

    @Test
    public void refusedPermissionsLeaveNoGpsAndARandomSpaceCreature() throws Exception {
        Device.startServer();
        Device.owner("Ada Lovelace", "ada@example.org");

        MainActivity activity = Device.launch(false).get();

        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Sorted so the check does not depend on request order. Device.PERMISSIONS is already in
        // sorted order, with fine location before read contacts.
        Arrays.sort(asked);
        assertArrayEquals(Device.PERMISSIONS, asked);
        assertTrue(ShadowToast.showedToast("Applications cant work without permissions"));
        assertNull(Gps.getInstance());
        TextView greeting = activity.findViewById(R.id.dorkUserName);
        // Waits because the greeting is set after launch, and this fallback appears even though an
        // owner profile exists.
        assertTrue(Device.waitFor(() -> greeting.getText().toString().equals("Hello Random Space Creature")));
    }
}
