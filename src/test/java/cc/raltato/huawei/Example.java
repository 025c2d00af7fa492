/*
 * Drives both Huawei plug-ins through a whole game session on Robolectric's Android host, set up
 * from the properties file named by the example.file system property. run loads that file into the
 * shared PlatformConfig and copies ids, HMS player values, a role and a pay item out of it. It
 * then registers a new activity and a printing result callback with AkSDK before building the
 * plug-ins. The jobs run in a fixed order, and the screens they started are printed last.
 */
package cc.raltato.huawei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import cc.dkmproxy.framework.AkSDKConfig;
import cc.dkmproxy.framework.bean.AkPayParam;
import cc.dkmproxy.framework.bean.AkRoleParam;
import cc.dkmproxy.framework.util.PlatformConfig;
import cc.dkmproxy.framework.utils.x;
import cc.dkmproxy.openapi.AkSDK;
import cc.raltato.huawei.plugin.ProxyPayPlugin;
import cc.raltato.huawei.plugin.ProxyUserPlugin;

import com.huawei.android.hms.agent.HMSAgent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the framework's part on the Android host (Robolectric) with the properties file that
 * -Dexample.file names, calls every job of the plug-in and prints the callbacks, the log and the screens started.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    public static void main(String[] args) {
        // Runs the one test through JUnitCore so the class also works as a plain program; the exit
        // status is 0 only when the test passed.
        System.exit(JUnitCore.runClasses(Example.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        PlatformConfig file = PlatformConfig.getInstance();
        // Without -Dexample.file the property is null and Paths.get throws before any plug-in
        // call; try-with-resources closes the file once it is loaded.
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("example.file")), StandardCharsets.UTF_8)) {
            file.load(reader);
        }
        AkSDKConfig.AK_GAMEID = file.getData("AK_GAMEID", "");
        AkSDKConfig.AK_PARTNERID = file.getData("AK_PARTNERID", "");
        AkSDKConfig.AK_CHANNEL_ID = file.getData("AK_CHANNEL_ID", "");
        // Unlike the other keys this defaults to null, so a file without playerId gives no player,
        // which ProxyPluginTest expects to make login answer code 4.
        HMSAgent.Game.playerId = file.getData("playerId", null);
        HMSAgent.Game.playerLevel = Integer.parseInt(file.getData("playerLevel", "1"));
        HMSAgent.Game.authSign = file.getData("playerSign", "");
        AkRoleParam role = new AkRoleParam();
        role.setServerId(file.getData("roleServerId", ""));
        role.setRoleName(file.getData("roleName", ""));
        role.setRoleLevel(file.getData("roleLevel", "1"));
        AkPayParam item = new AkPayParam();
        item.setProductName(file.getData("productName", ""));
        item.setProductDesc(file.getData("productDesc", ""));
        item.setPrice(Float.parseFloat(file.getData("price", "1")));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        x.init(activity.getApplication());
        AkSDK.getInstance().setActivity(activity);
        AkSDK.getInstance().setResultCallback((code, data) -> System.out.println("callback " + code + " " + data));
        ProxyUserPlugin user = new ProxyUserPlugin(activity);
        ProxyPayPlugin pay = new ProxyPayPlugin(activity);

        user.applicationOnCreate(activity.getApplication());
        user.initChannelSDK();
        // Advances the main looper by two seconds, running tasks posted with delays, such as a
        // splash's removal, before login starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        user.login();
        // The same role object serves both create and enter, so the level raised below is what
        // roleUpLevel sees, e.g. roleLevel 1 becomes 2.
        AkSDKConfig.onCreateRoleInfo = role;
        user.createRole();
        AkSDKConfig.onEnterRoleInfo = role;
        user.enterGame();
        role.setRoleLevel(String.valueOf(Integer.parseInt(role.getRoleLevel()) + 1));
        user.roleUpLevel();
        user.onStart();
        user.onResume();
        pay.pay(item);
        user.onPause();
        user.onStop();
        user.openCustomerserviceCenter();
        user.logout();
        // getNextStartedActivity removes each started intent in turn and gives null once none
        // remain.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started " + started.getComponent().getClassName());
        }
    }
}
