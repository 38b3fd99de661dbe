/*
 * Hostname verifier that looks up the platform default verifier at call time and defers to it.
 */
package com.melveren.singleton;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class PlatformHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Looked up on every call, so a later change to the default verifier applies here too.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
