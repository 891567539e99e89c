/*
 * Builds TLS socket factories that trust the platform's default certificate store. getTrustManager
 * creates the trust manager once and caches it. getSocketFactory makes a new SSLContext around it
 * on each call.
 */
package com.seldenix.common;

import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS for the SDK's HTTP client: the system's trusted certificates.
 */
public class SslUtils {

    public static X509TrustManager trustManager;

    public static synchronized X509TrustManager getTrustManager() {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default trust anchors.
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        // If several X509 managers are returned, the last one is kept.
                        trustManager = (X509TrustManager) tm;
                    }
                }
            } catch (Exception e) {
                // Failures surface as an unchecked IllegalStateException, so callers get no
                // checked exception to handle.
                throw new IllegalStateException(e);
            }
        }
        return trustManager;
    }

    /**
     * HttpsURLConnection takes the same setup, e.g. for the SSP's image and APK requests.
     */
    public static void init() {
        // Affects every HttpsURLConnection created afterwards in the process.
        HttpsURLConnection.setDefaultSSLSocketFactory(getSocketFactory());
    }

    public static SSLSocketFactory getSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{getTrustManager()}, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
