// Stand-in for the revoke call that zzc queues on its client: it ends the client's sign-in.
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

class zzc$3 extends PendingResult<Status> {
    private final GoogleApiClient client;

    zzc$3(zzc api, GoogleApiClient client) {
        this.client = client;
    }

    @Override
    protected Status execute() {
        client.zzoW();
        return new Status(Status.SUCCESS);
    }
}
