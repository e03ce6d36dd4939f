package app.core.monkeysphone;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application (singleton) component's type: it injects MonkeyApplication and builds the
 * activity-retained components; AppComponent is the Dagger component that extends it.
 */
public abstract class InjectableBaseActivity
        implements
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        GeneratedComponent,
        ApplicationInjector {
}
