/* Stand-in for Huawei HMS (a device service, not in any registry): answers a payment. */
package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.PayResultInfo;

public interface PayHandler {

    void onResult(int retCode, PayResultInfo payInfo);
}
