/*
 * Single-method contract for injecting dependencies into a MonkeyApplication instance.
 */
package app.core.monkeysphone;

public interface ApplicationInjector {
    void inject( MonkeyApplication application );
}
