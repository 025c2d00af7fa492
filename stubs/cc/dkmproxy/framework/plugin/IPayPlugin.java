/* Stand-in for the game SDK framework's pay plug-in type (a host, not in any registry). */
package cc.dkmproxy.framework.plugin;

import cc.dkmproxy.framework.bean.AkPayParam;

public interface IPayPlugin {

    void pay(AkPayParam param);
}
