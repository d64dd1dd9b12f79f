package cn.talrolor.city;

/**
 * The address of the app's server, a setting: the base URL of its API (such as
 * "http://host:port/api"), under which every request path stands, and the address of its web
 * pages. It starts from the system property server.baseUrl and is set with setBaseUrl; every
 * request the app sends goes to it (ServiceFactory).
 */
public class ServerConfig {

    private static final ServerConfig instance = new ServerConfig();

    private String baseUrl = System.getProperty("server.baseUrl", "");

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        return instance;
    }

    /** The API's base URL without a trailing slash. */
    public synchronized String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        synchronized (this) {
            this.baseUrl = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        }
        ServiceFactory.reset();
    }

    /** The address of the server's web pages: the base URL without its "/api" path. */
    public synchronized String getWebBaseUrl() {
        return baseUrl.endsWith("/api") ? baseUrl.substring(0, baseUrl.length() - "/api".length()) : baseUrl;
    }
}
