package contact.support;

public abstract class ContactViewModelKeys implements n6.a_2 {

    public static String getViewModelKey() {
        // The key is whatever m6.d_2.d returns for the class name, cast to String.
        return (String)m6.d_2.d(ContactViewModelName.getClassName());
    }
}
