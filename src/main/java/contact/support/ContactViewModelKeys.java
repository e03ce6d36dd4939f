package contact.support;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContactViewModelKeys implements Factory {

    public static String getViewModelKey() {
        // The key is the class name, checked not null as a provided value.
        return Preconditions.checkNotNullFromProvides(ContactViewModelName.getClassName());
    }
}
