/*
 * Declares an empty abstract base class with no fields or methods.
 */
package app.core.monkeysphone;

public abstract class ReservedBaseTwelve {

}
