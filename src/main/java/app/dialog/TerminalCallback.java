/*
 * Marks the terminal load into danmalList as finished and asks PackageLoader to check completion.
 */
package app.dialog;

class TerminalCallback implements Runnable {
    final PackageLoader loader;

    TerminalCallback(PackageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        this.loader.terminalDone = true;
        PackageLoader.tryFinish(this.loader);
    }
}
