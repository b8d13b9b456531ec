/*
 * A factory whose createAdapter builds a new TlsSocketAdapter on every call.
 */
package app.net.alpn;

import javax.net.ssl.SSLSocket;

public final class AlpnSocketAdapterFactory implements SocketAdapterFactory {

    @Override
    public final boolean isSupported(SSLSocket sslSocket) {
        boolean isTlsSupported = TlsSocketAdapter.supported;
        return false;
    }

    @Override
    public final SocketAdapter createAdapter(SSLSocket sslSocket) {
        return new TlsSocketAdapter();
    }
}
