/* Stand-in for the game SDK framework's customer service screen (a host, not in any registry): a plain screen. */
package cc.dkmproxy.framework.extend;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AkCustomerAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Customer service");
        setContentView(text);
    }
}
