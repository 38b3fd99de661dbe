package com.melveren.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import android.widget.TextView;

import com.melveren.Device;
import com.melveren.R;
import com.melveren.activity.MainActivity;
import com.melveren.communication.ServerSDK;
import com.melveren.location.Gps;
import com.melveren.models.SpaceTimeUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Test
    public void firstStartRegistersTheOwnerStoresAndGreetsThem() throws Exception {
        Device.startServer();
        Device.owner("Ada Lovelace", "ada@example.org");

        MainActivity activity = Device.launch(true).get();

        TextView greeting = activity.findViewById(R.id.dorkUserName);
        // Waits because the greeting changes only once registration has finished.
        assertTrue(Device.waitFor(() -> greeting.getText().toString().equals("Hello Ada Lovelace")));
        SpaceTimeUser stored = LocalStoredUser.getInstance().getUser();
        assertEquals("ada@example.org", stored.getEmail());
        // Reads the user back from the server by the stored id, so the local id must be the one
        // the server assigned.
        assertEquals("Ada Lovelace", ServerSDK.getInstance().getUser(stored.getId()).getName());
        LocationManager locations = Device.app().getSystemService(LocationManager.class);
        // The Gps singleton is itself the listener, since it passes this to
        // requestLocationUpdates.
        assertTrue(shadowOf(locations).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(Gps.getInstance()));
    }
}
