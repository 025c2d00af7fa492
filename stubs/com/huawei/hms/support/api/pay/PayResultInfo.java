/* Stand-in for Huawei HMS (a device service, not in any registry): a pay result, signed by the pay service. */
package com.huawei.hms.support.api.pay;

public class PayResultInfo {

    public String requestId;
    public String orderID;
    public String amount;
    public String time;
    public String sign;
}
