/*
 * Declares one callback that hands a ContactActivity to an implementer to bind to.
 */
package contact.support;

import sjw.core.monkeysphone.screen.contact.ContactActivity;

public interface ContactActivityListener {
    void bind(ContactActivity activity);
}
