package app.di;

import app.core.monkeysphone.BaseHiltService;
import app.core.monkeysphone.InjectableBaseActivity;

import dagger.Component;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * The application's component (HiltBaseApplication builds it through DaggerAppComponent). It
 * injects the application and is built with Hilt's ApplicationContextModule; its modules give the
 * Retrofit stack and the repositories (Json, RequestInterceptor → OkHttpClient → Retrofit → InquiryApi →
 * data sources → ApiService / LocalRepository).
 */
@Component(modules = {ApplicationContextModule.class, NetworkModule.class, DataSourceModule.class,
        RepositoryModule.class, BaseHiltService.BuilderModule.class})
public abstract class AppComponent extends InjectableBaseActivity {

    @Component.Builder
    public interface Builder {
        Builder contextModule(ApplicationContextModule module);

        AppComponent build();
    }
}
