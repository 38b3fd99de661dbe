/*
 * Starts the app with the API URL pointing at a local port that nothing listens on. It checks that
 * the failed registration shows the response null toast, that no thread throws an uncaught
 * exception within two more seconds, and that the greeting stays at Hello Space Creature.
 */
package com.melveren.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.melveren.Device;
import com.melveren.R;
import com.melveren.activity.MainActivity;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfflineRegistrationTest {

    @Test
    public void aFirstStartWithTheServerUnreachableKeepsTheDefaultGreetingAndRunsOn() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Collects exceptions from any thread instead of letting them end the run, so failures in
        // the background reach the assertion below.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        ServerSocket closed = new ServerSocket(0);
        // Port 0 picks a free port, and closing the socket leaves that port with no listener, so
        // connections to it are refused.
        closed.close();
        System.setProperty("melveren.api.url", "https://localhost:" + closed.getLocalPort());
        Device.owner("Ada Lovelace", "ada@example.org");

        MainActivity activity = Device.launch(true).get();

        assertTrue(Device.waitFor(() -> ShadowToast.showedToast("response null")));
        // Gives late callbacks from the failed request time to throw before the check.
        Thread.sleep(2000);
        // The list's text is the failure message, so a failing run names each exception.
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertEquals("Hello Space Creature", ((TextView) activity.findViewById(R.id.dorkUserName)).getText().toString());
    }
}
