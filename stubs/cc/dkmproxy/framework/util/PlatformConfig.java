/* Stand-in for the game SDK framework's platform config (a host, not in any registry): a properties file
 * that the host loads. */
package cc.dkmproxy.framework.util;

import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class PlatformConfig {

    private static final PlatformConfig instance = new PlatformConfig();
    private final Properties data = new Properties();

    public static PlatformConfig getInstance() {
        return instance;
    }

    /** Adds the keys of a properties text, each replacing one loaded before. */
    public void load(Reader reader) throws IOException {
        data.load(reader);
    }

    public String getData(String key, String defaultValue) {
        return data.getProperty(key, defaultValue);
    }
}
