/*
 * Application singleton that tracks whether the process is in the resumed state, using
 * ProcessLifecycleOwner events. Listeners registered through addResumeListener are one-shot: they
 * all run on the next ON_RESUME and are then removed. The static instance is set in onCreate, and
 * Companion.getAppContext reads it.
 */
package app.core.monkeysphone;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Iterator;

public final class MonkeyApplication extends HiltBaseApplication implements LifecycleEventObserver {

    private boolean resumed;
    private ArrayList resumeListeners = new ArrayList();

    public static final MonkeyApplication getInstance() {
        return instance;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only ON_RESUME sets resumed to true; any other event, for example ON_PAUSE or ON_STOP,
        // sets it to false.
        boolean z = true;
        switch(event) {
            case ON_RESUME:
                break;
            default:
                z = false;
                break;
        }
        this.resumed = z;

        if(z) {
            Iterator iterator = this.resumeListeners.iterator();
            while(iterator.hasNext()) ((ResumeListener) iterator.next()).onResume();
            // The list is cleared after notifying, so a listener added afterwards waits for the
            // next resume.
            this.resumeListeners.clear();
        }
    }

    public final boolean isResumed() {
        return this.resumed;
    }

    public final void addResumeListener(ResumeListener listener) {
        this.resumeListeners.add(listener);
    }

    public static final class Companion {
        public final Context getAppContext() {
            // Depends on instance, which is assigned in onCreate.
            Context context = getInstance();
            return context.getApplicationContext();
        }

        private Companion() {
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned after super.onCreate, which is where HiltBaseApplication performs the
        // injection.
        instance = this;
        // On a device FirebaseInitProvider has done this already (then it's a no-op); Robolectric
        // starts no manifest provider.
        FirebaseApp.initializeApp(this);
        // Registers this object as an observer, so process lifecycle events reach onStateChanged.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public interface ResumeListener {
        void onResume();
    }

    public static final Companion Companion = new Companion();
    private static MonkeyApplication instance;

}
