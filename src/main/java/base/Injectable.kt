package base

/**
 * The set-up hooks that the binding screens and dialogs run in a fixed order (observers when they are
 * created, then views and listeners). Each does nothing unless a screen overrides it.
 */
interface Injectable {
    fun initObservers() {}

    fun initViews() {}

    fun initListeners() {}
}
