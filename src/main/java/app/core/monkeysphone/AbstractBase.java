/*
 * Empty abstract class with no members, state or behavior to inherit.
 */
package app.core.monkeysphone;

public abstract class AbstractBase {
}
