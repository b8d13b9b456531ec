/*
 * Sets and reads the ALPN protocols of a TLS socket through the platform SSLSocket and SSLSockets
 * APIs. The adapter applies only from API 29.
 */
package app.net.alpn;

import compat.SocketCompat;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import support.CallbackHolder;
import tls.TlsPlatform;

public final class AlpnSocketAdapter implements SocketAdapter {

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        try {
            String applicationProtocol = sslSocket.getApplicationProtocol();
            // An empty string from getApplicationProtocol counts as no negotiation, just like null
            // or an unsupported call; both return null.
            if (applicationProtocol != null && !applicationProtocol.equals("")) {
                return applicationProtocol;
            }
        } catch (UnsupportedOperationException e) {
            // Treated as no protocol selected
        }
        return null;
    }

    @Override
    public final boolean isSupported(SSLSocket sslSocket) {
        return SSLSockets.isSupportedSocket(sslSocket);
    }

    @Override
    public final boolean isSdkSupported() {
        TlsPlatform platform = TlsPlatform.INSTANCE;
        // SSLSockets was added in API 29, so older devices report no support.
        return Build.VERSION.SDK_INT >= 29;
    }

    @Override
    public final void configureProtocols(SSLSocket sslSocket, String hostname, List protocols) throws IOException {
        try {
            // Prepares the socket before its parameters are read, so the copy written back below
            // includes that preparation.
            SocketCompat.prepareSocket(sslSocket);
            SSLParameters sslParameters = sslSocket.getSSLParameters();

            TlsPlatform platform = TlsPlatform.INSTANCE;
            // Converts the protocol list to name strings and sets them as the application
            // protocols. The parameters take effect only once they are written back to the socket.
            List protocolStrings = CallbackHolder.toProtocolNames(protocols);
            sslParameters.setApplicationProtocols((String[]) protocolStrings.toArray(new String[0]));

            sslSocket.setSSLParameters(sslParameters);
        } catch (IllegalArgumentException e) {
            throw new IOException("Android internal error", e);
        }
    }
}
