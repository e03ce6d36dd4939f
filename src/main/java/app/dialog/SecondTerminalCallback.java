/*
 * Marks the second terminal load, the one filling defaultList, as finished and asks PackageLoader
 * to check completion.
 */
package app.dialog;

class SecondTerminalCallback implements Runnable {
    final PackageLoader loader;

    SecondTerminalCallback(PackageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        this.loader.secondTerminalDone = true;
        PackageLoader.tryFinish(this.loader);
    }
}
