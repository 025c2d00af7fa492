/* Stand-in for the game SDK framework's analytics (a service, not in any registry): logs each event. */
package cc.dkmproxy.framework.plugin;

import cc.dkmproxy.framework.bean.AkPayParam;
import cc.dkmproxy.framework.bean.AkRoleParam;
import cc.dkmproxy.framework.util.AKLogUtil;

public class AKStatistics {

    private static final AKStatistics instance = new AKStatistics();

    public static AKStatistics getInstance() {
        return instance;
    }

    public void setPaymentStart(String orderId, String channel, String currency, float price) {
        AKLogUtil.d("statistics paymentStart " + orderId + " " + channel + " " + currency + " " + price);
    }

    public void setPayment(String orderId, String channel, String currency, float price) {
        AKLogUtil.d("statistics payment " + orderId + " " + channel + " " + currency + " " + price);
    }

    public void setGamePaymentStart(AkRoleParam role, AkPayParam param, String orderId, String channel,
            String currency, float price, float virtualAmount, String item, int count) {
        logGamePayment("gamePaymentStart", role, orderId, price, item, count);
    }

    public void setGamePayment(AkRoleParam role, AkPayParam param, String orderId, String channel,
            String currency, float price, float virtualAmount, String item, int count) {
        logGamePayment("gamePayment", role, orderId, price, item, count);
    }

    private void logGamePayment(String event, AkRoleParam role, String orderId, float price, String item, int count) {
        AKLogUtil.d("statistics " + event + " " + orderId + " role=" + (role == null ? null : role.getRoleName())
                + " " + item + " x" + count + " " + price);
    }
}
