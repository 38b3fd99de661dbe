// Stand-in for Google sign-in's stored sign-in: the signed-in account, one store per application.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class zzq {
    private static final Map<Context, zzq> stores = new HashMap<>();
    private String account;

    public static synchronized zzq zzaf(Context context) {
        Context application = context.getApplicationContext();
        zzq store = stores.get(application);
        if (store == null) {
            store = new zzq();
            stores.put(application, store);
        }
        return store;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Clears the stored sign-in.
     */
    public void zznr() {
        account = null;
    }
}
