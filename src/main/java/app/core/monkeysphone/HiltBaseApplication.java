/*
 * Builds the app's Dagger component through Hilt's ApplicationComponentManager and injects the
 * application once, before the framework's own onCreate runs. The component supplier wraps this
 * application in an ApplicationContextModule. The injection target is cast to MonkeyApplication.
 */
package app.core.monkeysphone;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.di.DaggerAppComponent;

public abstract class HiltBaseApplication extends Application implements GeneratedComponentManager<Object> {
    /**
     * The supplier runs when the manager first needs the component, which can be later than
     * construction.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerAppComponent.builder()
                    .contextModule(new ApplicationContextModule(HiltBaseApplication.this))
                    .build();
        }
    });

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    private boolean injected = false;

    protected void inject() {
        if(!injected) {
            // The flag is set before injecting, so later calls to inject return without injecting
            // again.
            injected = true;
            ((ApplicationInjector) generatedComponent()).inject((MonkeyApplication) UnsafeCasts.unsafeCast(this));
        }
    }
    @Override
    public void onCreate() {
        // Injection happens ahead of super.onCreate, so injected fields are ready before the rest
        // of startup.
        inject();
        super.onCreate();
    }
}
