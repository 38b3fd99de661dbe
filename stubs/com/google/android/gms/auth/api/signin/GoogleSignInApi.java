// Stand-in for Google sign-in's API interface: only the member that zzc implements.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface GoogleSignInApi {
    PendingResult<Status> revokeAccess(GoogleApiClient apiClient);
}
