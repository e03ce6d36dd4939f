package app.core.monkeysphone;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import k6.a_2;

import l6.b_2;
import l6.d_2;

public abstract class HiltBaseApplication extends Application implements b_2 {
    /**
     * The supplier builds DaggerAppComponent with a context module for this application.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerAppComponent.builder()
                    .contextModule(new a_2(HiltBaseApplication.this))
                    .build();
        }
    });

    @Override
    public final Object h() {
        return getComponentManager().generatedComponent();
    }

    public final ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    private boolean injected = false;

    protected void inject() {
        // The flag makes injection run at most once per instance.
        if(!injected) {
            injected = true;
            ((ApplicationInjector) h()).inject((MonkeyApplication) d_2.a(this));
        }
    }
    @Override
    public void onCreate() {
        // Injects before super.onCreate. MonkeyApplication calls super.onCreate first, so
        // injection is done before it sets instance.
        inject();
        super.onCreate();
    }
}
