/*
 * Robolectric test of revokeAccess on zzc. It stores an account through zzq.zzaf and connects two
 * clients, then expects the stored account to be null, both clients signed out, and the returned
 * result successful.
 */
package com.google.android.gms.auth.api.signin.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class zzcTest {

    @Test
    public void revokeAccessClearsTheSignInSignsOutTheClientsAndReturnsItsResult() {
        Context app = RuntimeEnvironment.getApplication();
        zzq.zzaf(app).setAccount("ada@example.org");
        GoogleApiClient client = new GoogleApiClient(app);
        GoogleApiClient other = new GoogleApiClient(app);
        client.connect();
        other.connect();

        // Only client is passed in, but the assertion on other below expects the sign-out to reach
        // a connected client that was not passed as well.
        PendingResult<Status> result = new zzc().revokeAccess(client);

        assertNull(zzq.zzaf(app).getAccount());
        assertFalse(client.isSignedIn());
        assertFalse(other.isSignedIn());
        // await blocks until the result is ready, so this also checks that the result completes.
        assertTrue(result.await().isSuccess());
    }
}
