/*
 * Hilt-style base for the contact screen. It lazily creates an activity component manager and uses
 * it to inject the activity once a context is available. The constructor registers a
 * context-available listener. When the listener fires, `injectActivity` fetches the generated
 * component, treats it as a `ContactActivityListener` and binds this activity to it as a
 * `ContactActivity`. The default view-model factory is routed through Hilt's activity factory.
 */
package sjw.core.monkeysphone.screen.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.ui.SessionCheckActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import contact.support.ContactActivityListener;

import kotlin.jvm.functions.Function3;

public abstract class ContactActivityBase<VB extends ViewBinding> extends SessionCheckActivity<VB> implements GeneratedComponentManager {

    /**
     * `volatile` so the double-checked lazy setup in `getComponentManager` hands other threads a
     * fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object lock = new Object();
    /**
     * Guards `injectActivity`, so binding happens at most once even if the listener fires again.
     */
    private boolean injected = false;

    ContactActivityBase(Function3<LayoutInflater, ViewGroup, Boolean, VB> inflater) {
        super(inflater);
        // Only registers the listener; the actual injection waits until the context is available.
        inject();
    }

    private void inject() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Overridable factory that `getComponentManager` calls on first access.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            // Second null check inside the lock keeps two racing threads from each creating a
            // manager.
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void injectActivity() {
        if (!injected) {
            injected = true;
            ContactActivityListener contactActivityListener = (ContactActivityListener) generatedComponent();
            // Assumes the concrete subclass is `ContactActivity`.
            ContactActivity contactActivity = UnsafeCasts.unsafeCast(this);
            contactActivityListener.bind(contactActivity);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory, so view models can be created through Hilt's activity
        // factory.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

}
