/*
 * Both getters build their object on the first call and keep it in a static field under the class
 * lock, so later calls return the same instance. getSSLSocketFactory takes its trust manager from
 * getTrustManager, so the trust manager a caller gets is the one inside the factory. Setup
 * failures are thrown as IllegalStateException instead of being returned as null.
 */
package com.lorlezo.lib_model.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS socket factory for the identity service client, checking servers against the system's
 * trusted certificates.
 */
public class SSLSocketFacltoryClient {

    private static X509TrustManager trustManager;
    private static SSLSocketFactory socketFactory;

    public static synchronized SSLSocketFactory getSSLSocketFactory() {
        if (socketFactory == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                // Null key managers mean no client certificate is offered, and a null random lets
                // the provider choose its default source.
                context.init(null, new TrustManager[]{getTrustManager()}, null);
                socketFactory = context.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("TLS is not available", e);
            }
        }
        return socketFactory;
    }

    public static synchronized X509TrustManager getTrustManager() {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore loads the platform's default trusted certificates.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) manager;
                        // Only the first X509 manager found is kept.
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("no system trust manager", e);
            }
            if (trustManager == null) {
                throw new IllegalStateException("no X509 trust manager");
            }
        }
        return trustManager;
    }
}
