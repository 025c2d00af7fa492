/*
 * Payment plugin whose pay call hands each request, unchanged, to the ProxyPluginSDK singleton's
 * localpay; the constructor's activity is only stored.
 */
package cc.raltato.huawei.plugin;

import android.app.Activity;

import cc.dkmproxy.framework.bean.AkPayParam;
import cc.dkmproxy.framework.plugin.IPayPlugin;
import cc.raltato.huawei.ProxyPluginSDK;

public class ProxyPayPlugin implements IPayPlugin{
	
	private Activity mActivity;

	public ProxyPayPlugin(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void pay(AkPayParam param) {
		ProxyPluginSDK.getInstance().localpay(param);
	}

}
