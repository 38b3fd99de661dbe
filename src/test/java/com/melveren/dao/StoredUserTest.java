/*
 * Starts the app with a user already stored locally whose id the server knows, and checks that the
 * app greets that user, keeps the stored id and leaves no cursor open while reading and writing
 * it.
 */
package com.melveren.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.melveren.Device;
import com.melveren.R;
import com.melveren.activity.MainActivity;
import com.melveren.communication.ServerSDK;
import com.melveren.models.SpaceTimeUser;
import com.melveren.storage.DBSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class StoredUserTest {

    @Test
    public void laterStartValidatesTheStoredUserInsteadOfRegistering() throws Exception {
        Device.startServer();
        Device.owner("Ada Lovelace", "ada@example.org");
        SpaceTimeUser grace = new SpaceTimeUser();
        grace.setName("Grace Hopper");
        // Registers the stored user directly with the test server, so its id is one that GET
        // /person will find.
        String id = ServerSDK.getInstance().registerUser(grace).getId();
        grace.setId(id);
        DBSingleton.initialize(Device.app());
        // The owner set above has another name, so a greeting with the stored user's name proves
        // the app used this entry rather than registering the owner.
        LocalStoredUser.getInstance().updateUser(grace);

        MainActivity activity = Device.launch(true).get();

        TextView greeting = activity.findViewById(R.id.dorkUserName);
        assertTrue(Device.waitFor(() -> greeting.getText().toString().equals("Hello Grace Hopper")));
        assertEquals(id, LocalStoredUser.getInstance().getUser().getId());
        // Reading and storing the user leave no cursor open.
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            assertFalse(open.getMessage(), open.getMessage().contains("Cursor"));
        }
    }
}
