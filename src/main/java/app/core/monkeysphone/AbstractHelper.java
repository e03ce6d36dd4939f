/*
 * Empty abstract class declaring no members, so subclasses gain nothing from it.
 */
package app.core.monkeysphone;

public abstract class AbstractHelper {

}
