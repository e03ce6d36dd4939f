/*
 * Two suspending calls that deliver results through a Continuation: one yields a ContactList, the
 * other takes five strings and yields a SendResponse.
 */
package app.api;

import kotlin.coroutines.Continuation;

import model.ContactList;
import model.SendResponse;

public interface ApiService {
    
    Object getConfig(Continuation<? super ContactList> continuation);
    
    Object register(String first, String second, String third, String fourth, String fifth, Continuation<? super SendResponse> continuation);
}
