/* Stand-in for the game SDK framework's app holder (a host, not in any registry): the host sets the
 * Application as the app starts. */
package cc.dkmproxy.framework.utils;

import android.app.Application;

public class x {

    private static Application app;

    public static Application app() {
        return app;
    }

    public static void init(Application application) {
        app = application;
    }
}
