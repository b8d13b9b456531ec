/*
 * Validates a server certificate chain with the platform trust manager extensions and returns the
 * chain they build. A failure is reported as an SSLPeerUnverifiedException.
 */
package app.net.alpn;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import certs.ChainCleaner;

public final class TrustManagerChainCleaner extends ChainCleaner {

    public final X509TrustManager trustManager;
    public final X509TrustManagerExtensions trustManagerExtensions;

    public TrustManagerChainCleaner(X509TrustManager trustManager, X509TrustManagerExtensions trustManagerExtensions) {
        this.trustManager = trustManager;
        this.trustManagerExtensions = trustManagerExtensions;
    }

    @Override
    public final List clean(String hostname, List chain) {
        // The extensions API takes an array, so the list is copied into an X509Certificate array.
        Object[] certificates = chain.toArray(new X509Certificate[0]);
        X509Certificate[] certArray = (X509Certificate[]) certificates;

        try {
            // Checks the chain with auth type "RSA" and the hostname. The returned list is the
            // chain the platform verified, which may differ from the input.
            List<X509Certificate> out = this.trustManagerExtensions.checkServerTrusted(certArray, "RSA", hostname);
            return out;
        } catch (CertificateException e) {
            // Keeps the original exception as the cause, then throws the checked exception without
            // declaring it on clean.
            Throwable sslException = new SSLPeerUnverifiedException(e.getMessage());
            sslException.initCause(e);
            throw sneakyThrow(sslException);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Two cleaners are equal only when they wrap the very same trust manager instance, so
        // equality never depends on the extensions field.
        return obj instanceof TrustManagerChainCleaner
                && ((TrustManagerChainCleaner) obj).trustManager == this.trustManager;
    }

    @Override
    public final int hashCode() {
        // Uses identity hashing to match the identity comparison in equals.
        return System.identityHashCode(this.trustManager);
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any throwable passes through unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...), and it
        // never returns.
        throw (T) thrown;
    }
}
