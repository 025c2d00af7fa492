/* Stand-in for the game SDK framework's pay channel chooser (a host, not in any registry): a plain screen
 * listing the item and the channels that the server offers. */
package cc.dkmproxy.framework.recharge;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.dkmproxy.framework.bean.AkPayParam;

public class AkRechargeSelectActivity extends Activity {

    private static AkPayParam akPayParam;

    public static AkPayParam getAkPayParam() {
        return akPayParam;
    }

    public static void setAkPayParam(AkPayParam param) {
        akPayParam = param;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView item = new TextView(this);
        item.setText(akPayParam.getProductName() + " " + String.format("%.2f", akPayParam.getPrice()));
        list.addView(item);
        for (String channel : AkPayChannelList.getServerPayList()) {
            TextView row = new TextView(this);
            row.setText(channel);
            list.addView(row);
        }
        setContentView(list);
    }
}
