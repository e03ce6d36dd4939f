/*
 * Declares the Dagger subcomponent between the application and activity levels. Its modules
 * install the activity and view-model builder modules, which makes BaseHiltActivity and
 * BaseListenerHelper both its children.
 */
package app.core.monkeysphone;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The activity-retained component: one per activity, kept across configuration changes; it builds
 * the activity components and holds the view-model component's builder.
 */
@Subcomponent(modules = {HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
        BaseHiltActivity.BuilderModule.class, BaseListenerHelper.BuilderModule.class})
@ActivityRetainedScoped
public abstract class BaseHiltService
        implements
        ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        GeneratedComponent {

    // Parents reach this builder only as an ActivityRetainedComponentBuilder, through the binding
    // in BuilderModule.
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {
    }

    // Installing this module makes the installing component this subcomponent's parent. The @Binds
    // method maps the generic builder type onto this Builder, and Dagger rejects a second binding
    // of that type in the same parent.
    @Module(subcomponents = BaseHiltService.class)
    public interface BuilderModule {
        @Binds
        ActivityRetainedComponentBuilder bind(Builder builder);
    }
}
