package app.core.monkeysphone;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.internal.GeneratedComponent;

import app.di.ContactViewModelModule;

/**
 * The view-model component: HiltViewModelFactory builds one for each view model it creates (with
 * that view model's SavedStateHandle) and takes the view model from its map.
 */
@Subcomponent(modules = {HiltWrapper_HiltViewModelFactory_ViewModelModule.class, ContactViewModelModule.BindsModule.class})
public abstract class BaseListenerHelper
        implements
        ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {

    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {
    }

    @Module(subcomponents = BaseListenerHelper.class)
    public interface BuilderModule {
        @Binds
        ViewModelComponentBuilder bind(Builder builder);
    }
}
