/*
 * Stores a user whose id the test server never issued, and checks that the app falls back to
 * registering the device owner and stores that new user in its place.
 */
package com.melveren.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.melveren.Device;
import com.melveren.R;
import com.melveren.activity.MainActivity;
import com.melveren.models.SpaceTimeUser;
import com.melveren.storage.DBSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnknownStoredUserTest {

    @Test
    public void storedUserTheServerDoesNotKnowIsRegisteredAnew() throws Exception {
        Device.startServer();
        Device.owner("Ada Lovelace", "ada@example.org");
        SpaceTimeUser gone = new SpaceTimeUser();
        // Nothing was registered with the server, so its GET /person finds no "gone" and answers
        // 404.
        gone.setId("gone");
        gone.setName("Grace Hopper");
        DBSingleton.initialize(Device.app());
        LocalStoredUser.getInstance().updateUser(gone);

        MainActivity activity = Device.launch(true).get();

        TextView greeting = activity.findViewById(R.id.dorkUserName);
        assertTrue(Device.waitFor(() -> greeting.getText().toString().equals("Hello Ada Lovelace")));
        SpaceTimeUser stored = LocalStoredUser.getInstance().getUser();
        // The stored user must now carry a server-issued id and the owner's email, not the stale
        // entry.
        assertNotEquals("gone", stored.getId());
        assertEquals("ada@example.org", stored.getEmail());
    }
}
