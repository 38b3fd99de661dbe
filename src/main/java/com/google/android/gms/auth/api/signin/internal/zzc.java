/*
 * Implements GoogleSignInApi's revokeAccess: it calls zznr on the zzq for the client's context,
 * then zzoW on every client zzoV returns, then hands a new zzc$3 to the client's zzb.
 */
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class zzc implements GoogleSignInApi {
    @Override
    public PendingResult<Status> revokeAccess(GoogleApiClient apiClient) {
        zzq.zzaf(apiClient.getContext()).zznr();
        for (GoogleApiClient connectedClient : GoogleApiClient.zzoV()) {
            connectedClient.zzoW();
        }
        return apiClient.zzb(new zzc$3(this, apiClient));
    }
}
