/*
 * A proxy selector that sends every connection directly: select returns a list holding only
 * Proxy.NO_PROXY for any non-null URI, and reported connection failures are ignored.
 */
package app.net;

import app.map.ListUtils;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class NoProxySelector extends ProxySelector {

    /**
     * A singleton instance of {@link NoProxySelector}.
     */
    public static final NoProxySelector INSTANCE = new NoProxySelector();

    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) { }

    @Override
    public List<Proxy> select(URI uri) {
        // A null URI is rejected with IllegalArgumentException instead of yielding a list.
        if (uri == null) {
            throw new IllegalArgumentException("uri must not be null");
        }

        return ListUtils.listOf(Proxy.NO_PROXY);
    }
}
