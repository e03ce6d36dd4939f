package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.api.ApiService;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import sjw.core.monkeysphone.screen.contact.ContactViewModel;

/**
 * ContactViewModel in Hilt's view-model maps: its key tells the activity's factory that Hilt
 * creates it, and the view-model component creates it from the ApiService and its SavedStateHandle.
 */
public final class ContactViewModelModule {

    @Module
    public static final class KeyModule {
        @Provides
        @IntoMap
        @ClassKey(ContactViewModel.class)
        @HiltViewModelMap.KeySet
        static Boolean provide() {
            return true;
        }
    }

    @Module
    public static final class BindsModule {
        @Provides
        @IntoMap
        @ClassKey(ContactViewModel.class)
        @HiltViewModelMap
        static ViewModel provide(ApiService repository, SavedStateHandle savedState) {
            return new ContactViewModel(repository, savedState);
        }
    }

    private ContactViewModelModule() {
    }
}
