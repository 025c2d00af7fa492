/* Stand-in for the game SDK framework's app facts (a host, not in any registry). */
package cc.dkmproxy.framework.util;

import android.app.Application;

import cc.dkmproxy.framework.utils.x;

public class AppInfo {

    /** The app's label. */
    public static String getAppName() {
        Application app = x.app();
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }
}
