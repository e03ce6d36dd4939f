package app.network;

/**
 * The private constructor makes INSTANCE the only instance.
 */
public final class ServerConfig {
    
    public static final ServerConfig INSTANCE = new ServerConfig();
    
    public final String getBaseUrl() {
        return "https://server.example/";
    }
    
    private ServerConfig() {}
}
