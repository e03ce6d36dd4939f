/*
 * OkHttp Platform for Android devices. The constructor collects the TLS socket adapters that
 * report support, and configureTlsExtensions and getSelectedProtocol forward to the first one that
 * matches the given socket. When none matches, they do nothing or return null. Cleartext checks go
 * to the system NetworkSecurityPolicy, and certificate chain cleaning uses the Android cleaner
 * when one can be built, else the base Platform one. Companion.createPlatform returns an instance
 * only on Android at API level 29 or above, and null otherwise.
 */
package app.tls;

import android.os.Build;
import android.security.NetworkSecurityPolicy;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.Platform;
import okhttp3.internal.platform.android.Android10SocketAdapter;
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner;
import okhttp3.internal.platform.android.AndroidSocketAdapter;
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter;
import okhttp3.internal.platform.android.ConscryptSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;
import okhttp3.internal.tls.CertificateChainCleaner;

public final class AndroidPlatform extends Platform {

    public static final Companion Companion = new Companion();

    /**
     * Computed once at class load; both isSupportedOnDevice and Companion.isAvailable report this
     * value.
     */
    private static final boolean cleartextPolicyAvailable =
            Platform.Companion.isAndroid() && Build.VERSION.SDK_INT >= 29;

    /**
     * Filled only in the constructor and never changed afterwards. It may be empty, and then the
     * TLS methods below have no effect.
     */
    private final List<SocketAdapter> supportedProviders;

    public AndroidPlatform () {
        // Order is priority: configureTlsExtensions and getSelectedProtocol use the first adapter in this list
        // that matches the socket.
        List elements = CollectionsKt.listOfNotNull(
                Android10SocketAdapter.Companion.buildIfSupported(),
                new DeferredSocketAdapter(AndroidSocketAdapter.Companion.getPlayProviderFactory()),
                new DeferredSocketAdapter(ConscryptSocketAdapter.Companion.getFactory()),
                new DeferredSocketAdapter(BouncyCastleSocketAdapter.Companion.getFactory())
        );
        // Adapters whose isSupported returns false are dropped here; listOfNotNull has already
        // removed a null result from buildIfSupported.
        List<SocketAdapter> providers = new ArrayList();

        for (Object element : elements) {
            if (((SocketAdapter) element).isSupported()) {
                providers.add((SocketAdapter) element);
            }
        }

        this.supportedProviders = providers;
    }

    @Override
    public boolean isCleartextTrafficPermitted(String hostname) {
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        // Answers per host from the app's network security configuration, as the system reports
        // it.
        NetworkSecurityPolicy policy = NetworkSecurityPolicy.getInstance();
        return policy.isCleartextTrafficPermitted(hostname);
    }

    @Override
    public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
        Intrinsics.checkNotNullParameter(trustManager, "trustManager");
        CertificateChainCleaner cleaner = AndroidCertificateChainCleaner.Companion.buildIfSupported(trustManager);
        // Falls back to the base Platform cleaner when buildIfSupported returns null for this
        // trust manager.
        return cleaner != null ? cleaner : super.buildCertificateChainCleaner(trustManager);
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List protocols) {
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        Iterator iterator = this.supportedProviders.iterator();
        Object provider;
        // Linear search for the first adapter whose matchesSocket accepts this socket. provider
        // ends as null when the list runs out.
        do {
            if (!iterator.hasNext()) {
                provider = null;
                break;
            }
            provider = iterator.next();
        } while (!((SocketAdapter) provider).matchesSocket(sslSocket));

        SocketAdapter matchingProvider = (SocketAdapter) provider;
        // With no matching adapter, no TLS extensions are set on the socket.
        if (matchingProvider != null) {
            matchingProvider.configureTlsExtensions(sslSocket, hostname, protocols);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        Intrinsics.checkNotNullParameter(sslSocket, "sslSocket");
        Iterator iterator = this.supportedProviders.iterator();
        Object provider;

        do {
            if (!iterator.hasNext()) {
                provider = null;
                break;
            }

            provider = iterator.next();
        } while (!((SocketAdapter) provider).matchesSocket(sslSocket));

        SocketAdapter selectedProvider = (SocketAdapter) provider;
        // Null means no adapter matched, so no negotiated protocol is reported.
        return selectedProvider != null ? selectedProvider.getSelectedProtocol(sslSocket) : null;
    }

    public static final boolean isSupportedOnDevice() {
        return cleartextPolicyAvailable;
    }

    public static final class Companion {
        public final Platform createPlatform() {
            // Returns null when not on Android or below API 29, so callers must handle a missing
            // platform.
            return isAvailable() ? new AndroidPlatform() : null;
        }

        public final boolean isAvailable() {
            return AndroidPlatform.isSupportedOnDevice();
        }

        private Companion() {
        }
    }
}
