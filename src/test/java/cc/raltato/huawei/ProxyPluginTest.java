/*
 * Tests each plug-in job under Robolectric by the result codes and JSON it sends through AkSDK's
 * callback and the values it leaves in HMSAgent, AkSDKConfig and the activity. That state is
 * static, so setUp first resets the SDK singleton, the framework flags and ids, every config key
 * and HMSAgent's fields. It then builds a new activity, a recording callback, new plug-ins and a
 * 6-unit item. Tests steer HMS by queuing connect codes, player values and pay answers on
 * HMSAgent, and one RSA pair signs and checks pay data.
 */
package cc.raltato.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cc.dkmproxy.framework.AkSDKConfig;
import cc.dkmproxy.framework.bean.AkPayParam;
import cc.dkmproxy.framework.bean.AkRoleParam;
import cc.dkmproxy.framework.extend.AkCustomerAct;
import cc.dkmproxy.framework.recharge.AkPayChannelList;
import cc.dkmproxy.framework.recharge.AkRechargeSelectActivity;
import cc.dkmproxy.framework.util.PlatformConfig;
import cc.dkmproxy.framework.utils.x;
import cc.dkmproxy.openapi.AkSDK;
import cc.raltato.huawei.plugin.ProxyPayPlugin;
import cc.raltato.huawei.plugin.ProxyUserPlugin;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The plug-in's jobs as the framework calls them, with the stand-ins giving HMS's and the server's answers. */
@RunWith(RobolectricTestRunner.class)
public class ProxyPluginTest {

    /**
     * Generated on the first setUp and then reused, since a 2048-bit RSA pair is slow to make; its
     * encodings become payPriKey and payPubKey.
     */
    private static KeyPair payKeys;
    /**
     * The result callback fills both lists together, so answers.get(i) is the JSON sent with
     * codes.get(i), in call order.
     */
    private final List<Integer> codes = new ArrayList<Integer>();
    private final List<JSONObject> answers = new ArrayList<JSONObject>();
    private Activity activity;
    private ProxyUserPlugin user;
    private ProxyPayPlugin pay;
    private AkPayParam item;

    @Before
    public void setUp() throws Exception {
        if (payKeys == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            payKeys = generator.generateKeyPair();
        }
        newSdk();
        // These statics outlive a test, so the init and login flags, the user and both role infos
        // go back to empty.
        AkSDKConfig.getInstance().setIsInit(false);
        AkSDKConfig.getInstance().setIsLogin(false);
        AkSDKConfig.sUid = AkSDKConfig.sAccount = AkSDKConfig.sToken = null;
        AkSDKConfig.onCreateRoleInfo = AkSDKConfig.onEnterRoleInfo = null;
        AkSDKConfig.AK_GAMEID = "g1";
        AkSDKConfig.AK_PARTNERID = "p2";
        AkSDKConfig.AK_CHANNEL_ID = "c3";
        // A load merges into the keys already loaded, so this puts every key a test may change
        // back to its default, and tests then load only the keys they alter. payType=1 is the HMS
        // pay path; merchantName stays empty, yet the pay test expects HMS Game in the request.
        config("appId=app1\ncpId=cp1\npayId=pay1\norientation=0\nAK_SPLASH=false\nAK_GAME_PKG=pkg\nmerchantName=\n"
                + "payType=1\npayChannel=\npayPriKey=" + base64(payKeys.getPrivate().getEncoded())
                + "\npayPubKey=" + base64(payKeys.getPublic().getEncoded()));
        HMSAgent.connectCodes.clear();
        HMSAgent.Game.playerId = "player1";
        HMSAgent.Game.playerLevel = 5;
        // The plus, slash and equals signs must reach the login check URL-encoded, as
        // a%2Bb%2Fc%3D.
        HMSAgent.Game.authSign = "a+b/c=";
        HMSAgent.Game.floatWindowShown = false;
        HMSAgent.Game.playerInfo = null;
        HMSAgent.Pay.lastRequest = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        x.init(activity.getApplication());
        AkSDK.getInstance().setActivity(activity);
        AkSDK.getInstance().setResultCallback((code, data) -> {
            codes.add(code);
            answers.add(data);
        });
        user = new ProxyUserPlugin(activity);
        pay = new ProxyPayPlugin(activity);
        item = new AkPayParam();
        item.setProductName("Gems");
        item.setPrice(6f);
    }

    @Test
    public void appStartInitsHmsWithTheApplication() {
        user.applicationOnCreate(activity.getApplication());
        assertSame(activity.getApplication(), HMSAgent.application);
    }

    @Test
    public void initAnswersTheIds() throws Exception {
        user.initChannelSDK();
        assertEquals(Arrays.asList(1), codes);
        // Android's JSONObject keeps insertion order, so this also fixes the order in which the
        // plug-in puts the four keys; game_pkg comes from AK_GAME_PKG.
        assertEquals("{\"game_id\":\"g1\",\"partner_id\":\"p2\",\"channel_id\":\"c3\",\"game_pkg\":\"pkg\"}", answers.get(0).toString());
        assertTrue(AkSDKConfig.getInstance().isInit());
    }

    @Test
    public void initConnectsAgainOn13AndFailsOnOtherCodes() throws Exception {
        // Connect yields 13, then 0, then 6. The first init connects again after 13, succeeds on 0
        // and leaves 6 queued. The second init gets 6 and answers 2 with the same ids, and isInit
        // ends false although the first init set it.
        HMSAgent.connectCodes.addAll(Arrays.asList(13, 0, 6));
        user.initChannelSDK();
        assertEquals(Arrays.asList(1), codes);
        assertEquals(1, HMSAgent.connectCodes.size());
        user.initChannelSDK();
        assertEquals(Arrays.asList(1, 2), codes);
        assertEquals("g1", answers.get(1).getString("game_id"));
        assertEquals("pkg", answers.get(1).getString("game_pkg"));
        assertFalse(AkSDKConfig.getInstance().isInit());
    }

    @Test
    public void splashShowsOnTheFirstInitByOrientation() throws Exception {
        // Only the given keys change, so orientation=1 makes the logo portrait; two inits add one
        // splash view, which goes away after two seconds.
        config("AK_SPLASH=true\norientation=1");
        user.initChannelSDK();
        user.initChannelSDK();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        Bitmap logo = ((BitmapDrawable) ((ImageView) content.getChildAt(0)).getDrawable()).getBitmap();
        assertTrue(logo.getHeight() > logo.getWidth());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(0, content.getChildCount());

        // AK_SPLASH stays true from the earlier load; with a new SDK singleton the first init
        // shows the splash again, now landscape for orientation 0.
        newSdk();
        config("orientation=0");
        user.initChannelSDK();
        logo = ((BitmapDrawable) ((ImageView) content.getChildAt(0)).getDrawable()).getBitmap();
        assertTrue(logo.getWidth() > logo.getHeight());
    }

    @Test
    public void loginChecksThePlayerWithTheFramework() throws Exception {
        user.initChannelSDK();
        user.login();
        assertEquals(Arrays.asList(1, 3), codes);
        assertEquals("player1", answers.get(1).getString("uid"));
        assertTrue(AkSDKConfig.getInstance().isLogin());
        assertTrue(HMSAgent.Game.floatWindowShown);
        // The first log line under the sortedMap tag holds the parameters in key order; any added
        // or renamed key fails the match, and cp_ts may be any digits. Passing params as the
        // message shows the actual map on failure.
        String params = ShadowLog.getLogsForTag("sortedMap").get(0).msg;
        assertTrue(params, params.matches("\\{cp_appId=app1, cp_cpId=cp1, cp_method=external.hms.gs.checkPlayerSign, "
                + "cp_playerId=player1, cp_playerLevel=5, cp_playerSSign=a%2Bb%2Fc%3D, cp_ts=\\d+\\}"));
    }

    @Test
    public void loginBeforeInitInitsAndFailedSignInAnswers4() throws Exception {
        // Login before init only runs init: code 1 and no login answer. With the player removed,
        // the next login answers 4 with the asserted message.
        user.login();
        assertEquals(Arrays.asList(1), codes);
        assertFalse(AkSDKConfig.getInstance().isLogin());
        HMSAgent.Game.playerId = null;
        user.login();
        assertEquals(Arrays.asList(1, 4), codes);
        assertEquals("登录失败", answers.get(1).getString("msg"));
    }

    @Test
    public void logoutAnswersTheUserAndAccountChangeLogsInAgain() throws Exception {
        user.initChannelSDK();
        user.login();
        user.logout();
        assertEquals(Arrays.asList(1, 3, 7), codes);
        assertEquals("{\"uid\":\"player1\",\"account\":\"player1\"}", answers.get(2).toString());
        HMSAgent.Game.playerId = "player2";
        // An account change is expected to log out and then log in again, adding 7 and then 3, the
        // latter for player2.
        HMSAgent.Game.changeAccount();
        assertEquals(Arrays.asList(1, 3, 7, 7, 3), codes);
        assertEquals("player2", answers.get(4).getString("uid"));
    }

    @Test
    public void payAsksHmsWithASignedRequestAndAnswersUnpaid() throws Exception {
        user.initChannelSDK();
        // Not logged in yet, so the first pay only logs in: no HMS request, only a code 3.
        pay.pay(item);
        assertNull(HMSAgent.Pay.lastRequest);
        assertEquals(Arrays.asList(1, 3), codes);
        pay.pay(item);
        PayReq request = HMSAgent.Pay.lastRequest;
        assertEquals("6.00", request.amount);
        // The order id is expected to be 32 characters long and to be reused as the request's
        // requestId.
        assertEquals(32, item.getOrderID().length());
        assertEquals(item.getOrderID(), request.requestId);
        assertEquals("HMS Game", request.merchantName);
        // Checks the sign with the key given as payPubKey: SHA256withRSA over PaySignUtil's sign
        // string, base64-decoded.
        Signature check = Signature.getInstance("SHA256withRSA");
        check.initVerify(payKeys.getPublic());
        check.update(PaySignUtil.getStringForSign(request).getBytes(StandardCharsets.UTF_8));
        assertTrue(check.verify(Base64.decode(request.sign, Base64.DEFAULT)));
        // With no pay answer given, the request is expected to end in code 11.
        assertEquals(Arrays.asList(1, 3, 11), codes);
    }

    @Test
    public void paidAnswers9OnlyWithAValidSign() throws Exception {
        user.initChannelSDK();
        user.login();
        PayResultInfo paid = new PayResultInfo();
        paid.orderID = "hw1";
        paid.amount = "6.00";
        // The sign covers amount 6.00, so the first answer is valid and gives 9; changing the
        // amount to 0.01 afterwards breaks the sign and that pay gives 11.
        paid.sign = sign(PaySignUtil.getStringForSign(paid));
        HMSAgent.Pay.answer(0, paid);
        pay.pay(item);
        paid.amount = "0.01";
        HMSAgent.Pay.answer(0, paid);
        pay.pay(item);
        assertEquals(Arrays.asList(1, 3, 9, 11), codes);
    }

    @Test
    public void payType2HandsOnToTheChooserAnd3LeavesItToTheServer() throws Exception {
        user.initChannelSDK();
        user.login();
        config("payType=3");
        // payType=3 is expected to get an order id but to start no HMS pay and send no code.
        pay.pay(item);
        assertEquals(32, item.getOrderID().length());
        config("payType=2\npayChannel=alipay,wechat");
        // payType=2 hands the item and the configured channels to the chooser screen, started
        // exactly once, again with no HMS request.
        pay.pay(item);
        assertNull(HMSAgent.Pay.lastRequest);
        assertEquals(Arrays.asList(1, 3), codes);
        assertEquals(Arrays.asList("alipay", "wechat"), AkPayChannelList.getServerPayList());
        assertSame(item, AkRechargeSelectActivity.getAkPayParam());
        assertEquals(AkRechargeSelectActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void roleDataGoesToHms() {
        AkRoleParam role = new AkRoleParam();
        role.setServerId("s1");
        role.setRoleName("Mage");
        AkSDKConfig.onCreateRoleInfo = AkSDKConfig.onEnterRoleInfo = role;
        int level = 10;
        // One role object is both the create and the enter info; the level rises 11, 12, 13, and
        // each call must copy server, level and name into HMSAgent's player info.
        for (Runnable call : Arrays.<Runnable>asList(user::createRole, user::enterGame, user::roleUpLevel)) {
            role.setRoleLevel(String.valueOf(++level));
            call.run();
            assertEquals("s1", HMSAgent.Game.playerInfo.area);
            assertEquals(role.getRoleLevel(), HMSAgent.Game.playerInfo.rank);
            assertEquals("Mage", HMSAgent.Game.playerInfo.role);
        }
    }

    @Test
    public void floatWindowFollowsTheActivityOnceInitSetIt() {
        // Before init, onStart leaves the float window hidden; after init, start and resume show
        // it while pause and stop hide it.
        user.onStart();
        assertFalse(HMSAgent.Game.floatWindowShown);
        user.initChannelSDK();
        user.onStart();
        assertTrue(HMSAgent.Game.floatWindowShown);
        user.onPause();
        assertFalse(HMSAgent.Game.floatWindowShown);
        user.onResume();
        assertTrue(HMSAgent.Game.floatWindowShown);
        user.onStop();
        assertFalse(HMSAgent.Game.floatWindowShown);
    }

    @Test
    public void customerServiceStartsOnlyFromAnActivity() {
        user.openCustomerserviceCenter();
        assertEquals(AkCustomerAct.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With no activity set, the call must start nothing and must not throw.
        AkSDK.getInstance().setActivity(null);
        user.openCustomerserviceCenter();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The SDK singleton anew, as in a new app process. */
    private static void newSdk() throws Exception {
        // Clears ProxyPluginSDK's private static instance so the next plug-in call builds a new
        // one; renaming the field makes this throw NoSuchFieldException.
        Field instance = ProxyPluginSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void config(String properties) throws Exception {
        PlatformConfig.getInstance().load(new StringReader(properties));
    }

    private static String base64(byte[] bytes) {
        // NO_WRAP keeps a key on one line, since a line break would end the properties value
        // early.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static String sign(String content) throws Exception {
        // Signs the way the plug-in is expected to check: SHA256withRSA with the private key, then
        // base64 without line breaks.
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(payKeys.getPrivate());
        signature.update(content.getBytes(StandardCharsets.UTF_8));
        return base64(signature.sign());
    }
}
