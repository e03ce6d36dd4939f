/*
 * Declares the Dagger activity subcomponent, combining Hilt's view-model factory module with the
 * ContactViewModelModule key module, and provides a builder plus a module through which a parent
 * component creates it.
 */
package app.core.monkeysphone;

import contact.support.ContactActivityListener;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.internal.GeneratedComponent;

import app.di.ContactViewModelModule;

/**
 * The activity component: it injects ContactActivity and gives the activity Hilt's view-model
 * factory, which knows the view models keyed in ContactViewModelModule.
 */
@Subcomponent(modules = {HiltWrapper_DefaultViewModelFactories_ActivityModule.class, ContactViewModelModule.KeyModule.class})
public abstract class BaseHiltActivity
        implements
        ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        GeneratedComponent,
        ContactActivityListener {

    // Parents obtain this builder only as an ActivityComponentBuilder, through the binding below.
    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
    }

    // Whichever component installs this module becomes this subcomponent's parent; BaseHiltService
    // installs it, so its Builder serves wherever an ActivityComponentBuilder is requested.
    @Module(subcomponents = BaseHiltActivity.class)
    public interface BuilderModule {
        @Binds
        ActivityComponentBuilder bind(Builder builder);
    }
}
