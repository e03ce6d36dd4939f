/*
 * Stands in for a native component that may only become available later. The constructor gives
 * deferredNative a callback that logs and stores the provider's component in nativeRef; a, c and d
 * read that reference and answer with shared no-op files or false while it is empty. b is never
 * answered from the reference: it logs and hands deferredNative another callback that forwards the
 * same four arguments to the provider's component.
 */
package crashlytics;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import e5.a_2;
import e5.b_2;

import model.DiscountMode;

public final class NativeCrashBridge implements NativeComponent {
    private static final NativeFiles NO_OP_FILES = new NoOpNativeFiles();
    private final a_2 deferredNative;
    /**
     * Null until the constructor's callback runs; the atomic reference lets that callback publish
     * the component while the query methods read it without a lock.
     */
    private final AtomicReference<NativeComponent> nativeRef = new AtomicReference<>(null);

    public NativeCrashBridge(a_2 deferred) {
        this.deferredNative = deferred;
        NativeCrashBridge bridge = this;
        deferred.a(provider -> bridge.onNativeAvailable(provider));
    }

    private void onNativeAvailable(b_2 provider) {
        SessionStore.f().b("Crashlytics native component now available.");
        this.nativeRef.set((NativeComponent) provider.get());
    }

    /**
     * Takes the component from the given provider rather than nativeRef, so it does not depend on
     * whether the constructor's callback has run yet.
     */
    private static void openNativeSession(String sessionId, String surfaceName, long eventTime, DiscountMode discountMode, b_2 provider) {
        ((NativeComponent) provider.get()).b(sessionId, surfaceName, eventTime, discountMode);
    }

    @Override // crashlytics.NativeComponent
    public NativeFiles a(String sessionId) {
        NativeComponent delegate = this.nativeRef.get();
        // Every NoOpNativeFiles getter returns null, so callers get null files until a component
        // is stored.
        return delegate == null ? NO_OP_FILES : delegate.a(sessionId);
    }

    @Override // crashlytics.NativeComponent
    public void b(final String sessionId, final String surfaceName, final long eventTime, final DiscountMode discountMode) {
        SessionStore.f().i("Deferring native open session: " + sessionId);
        this.deferredNative.a(provider -> NativeCrashBridge.openNativeSession(sessionId, surfaceName, eventTime, discountMode, provider));
    }

    @Override // crashlytics.NativeComponent
    public boolean c() {
        NativeComponent delegate = this.nativeRef.get();
        return delegate != null && delegate.c();
    }

    @Override // crashlytics.NativeComponent
    public boolean d(String sessionId) {
        NativeComponent delegate = this.nativeRef.get();
        return delegate != null && delegate.d(sessionId);
    }

    private static final class NoOpNativeFiles implements NativeFiles {
        @Override // crashlytics.NativeFiles
        public File a() {
            return null;
        }

        @Override // crashlytics.NativeFiles
        public File b() {
            return null;
        }

        @Override // crashlytics.NativeFiles
        public File c() {
            return null;
        }

        @Override // crashlytics.NativeFiles
        public File d() {
            return null;
        }

        @Override // crashlytics.NativeFiles
        public File e() {
            return null;
        }

        @Override // crashlytics.NativeFiles
        public File f() {
            return null;
        }
    }
}
