package app.di;

import app.core.monkeysphone.ApplicationInjector;

import dagger.Component;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * The application's component (HiltBaseApplication builds it through DaggerAppComponent). It
 * injects the application and is built with Hilt's ApplicationContextModule.
 */
@Component(modules = ApplicationContextModule.class)
public interface AppComponent extends ApplicationInjector {

    @Component.Builder
    interface Builder {
        Builder contextModule(ApplicationContextModule module);

        AppComponent build();
    }
}
