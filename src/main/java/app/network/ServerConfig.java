package app.network;

import app.core.monkeysphone.MonkeyApplication;
import app.core.monkeysphone.R;

/**
 * The private constructor makes INSTANCE the only instance.
 */
public final class ServerConfig {
    
    public static final ServerConfig INSTANCE = new ServerConfig();
    
    /**
     * The shop server's address is the setting R.string.domain, as for every other request.
     */
    public final String getBaseUrl() {
        return MonkeyApplication.Companion.getAppContext().getString(R.string.domain);
    }
    
    private ServerConfig() {}
}
