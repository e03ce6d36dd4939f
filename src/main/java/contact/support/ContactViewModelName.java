/*
 * Supplies the fully qualified ContactViewModel class name as a fixed string.
 */
package contact.support;

public abstract class ContactViewModelName {

    public static String getClassName() {
        return "sjw.core.monkeysphone.screen.contact.ContactViewModel";
    }
}
