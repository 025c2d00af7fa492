/* Stand-in for the game SDK framework's server (a game server, not rebuilt): answers in-process. A login
 * check passes a checkPlayerSign request that names a player and a sign (no HMS here to check the sign
 * against); an order gets a fresh id and the pay type and channels of the platform config. */
package cc.dkmproxy.framework.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.SortedMap;
import java.util.UUID;

import cc.dkmproxy.framework.AkSDKConfig;
import cc.dkmproxy.framework.bean.AkPayParam;
import cc.dkmproxy.openapi.AkSDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AKHttpUtil {

    public interface SuccessCallback {
        void onSuccess(JSONObject data);

        void onFaile(String msg);
    }

    public static void authLogin(SortedMap<String, String> param, SuccessCallback callback) {
        String playerId = param.get("cp_playerId");
        if (!"external.hms.gs.checkPlayerSign".equals(param.get("cp_method"))
                || TextUtils.isEmpty(playerId) || TextUtils.isEmpty(param.get("cp_playerSSign"))) {
            callback.onFaile("login check refused");
            return;
        }
        AkSDKConfig.sUid = playerId;
        AkSDKConfig.sAccount = playerId;
        AkSDKConfig.sToken = UUID.randomUUID().toString();
        JSONObject user = new JSONObject();
        try {
            user.put("uid", AkSDKConfig.sUid);
            user.put("account", AkSDKConfig.sAccount);
            user.put("token", AkSDKConfig.sToken);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        AkSDK.getInstance().getResultCallback().onResult(3, user);
        callback.onSuccess(user);
    }

    public static void SdkParentOrderId(Context context, AkPayParam param, SuccessCallback callback) {
        PlatformConfig config = PlatformConfig.getInstance();
        JSONObject order = new JSONObject();
        try {
            order.put("orderId", UUID.randomUUID().toString().replace("-", ""));
            order.put("payType", Integer.parseInt(config.getData("payType", "1")));
            JSONArray channels = new JSONArray();
            for (String channel : TextUtils.split(config.getData("payChannel", ""), ",")) {
                if (!channel.trim().isEmpty()) {
                    channels.put(channel.trim());
                }
            }
            order.put("payChannel", channels);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.onSuccess(order);
    }
}
