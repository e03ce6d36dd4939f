package app.api2;

public abstract class CallbackHelper {

    /**
     * Does nothing with the given callback.
     */
    public static void ignoreCallback(TelecomAppRequest.AppLaunchCallback result) {
    }
}
