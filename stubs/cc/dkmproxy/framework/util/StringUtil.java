/* Stand-in for the game SDK framework's string helpers (a host, not in any registry). */
package cc.dkmproxy.framework.util;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {

    /** Lenient JSON text (unquoted names, single quotes) to an object; an empty one when it can't be read. */
    public static JSONObject toJSON(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            AKLogUtil.e("toJSON", e.getMessage());
            return new JSONObject();
        }
    }
}
