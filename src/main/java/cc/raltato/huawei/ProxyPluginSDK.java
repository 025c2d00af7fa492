/*
 * Adapts the proxy framework's channel calls to HMS. A single shared instance loads app, CP and
 * key settings from PlatformConfig and connects to HMS. It reports init, login, logout and pay
 * outcomes through AkSDK's result callback with numeric codes. Login runs the HMS game login,
 * builds a sorted parameter map from the returned user data and passes it to AKHttpUtil.authLogin
 * for server verification. Payment first asks the server for an order id and pay type, then does
 * nothing, opens the channel selection screen, or sends a signed PayReq to HMS pay. initChannelSDK
 * must succeed before login or pay proceed, and lifecycle and role hooks drive the HMS float
 * window and player-info sampling.
 */
package cc.raltato.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cc.dkmproxy.framework.AkSDKConfig;
import cc.dkmproxy.framework.bean.AkPayParam;
import cc.dkmproxy.framework.bean.AkRoleParam;
import cc.dkmproxy.framework.plugin.AKStatistics;
import cc.dkmproxy.framework.recharge.AkPayChannelList;
import cc.dkmproxy.framework.recharge.AkRechargeSelectActivity;
import cc.dkmproxy.framework.util.AKHttpUtil;
import cc.dkmproxy.framework.util.AKLogUtil;
import cc.dkmproxy.framework.util.AppInfo;
import cc.dkmproxy.framework.util.PlatformConfig;
import cc.dkmproxy.framework.util.StringUtil;
import cc.dkmproxy.framework.utils.x;
import cc.dkmproxy.openapi.AkSDK;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.GameLoginSignUtil;
import com.huawei.android.hms.agent.game.handler.ICheckLoginSignHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProxyPluginSDK  {

    private String TAG = ProxyPluginSDK.class.getSimpleName();
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    private static ProxyPluginSDK instance;
    private Activity mActivity;
    /**
     * These keys and ids stay null until initChannelSDK reads them from PlatformConfig, where a
     * missing entry becomes an empty string.
     */
    private String mPubKey;
    private String mPriKey;
    private String mPayPubKey;
    private String mPayPriKey;
    private String mAppId;
    private String mCpId;
    private String mPayId;
    /**
     * The uid and account that logout reports stay empty until a server login verification
     * succeeds.
     */
    private String mUid = "";
    private String mAccount = "";

    /**
     * Counts initChannelSDK calls so the splash logo is shown only on the first one.
     */
    private int inittime =0;

    private ProxyPluginSDK() {
    }

    public static ProxyPluginSDK getInstance() {
        if (instance == null) {
            instance = new ProxyPluginSDK();
        }
        return instance;
    }

    public void init() {
    }

    public void initChannelSDK() {
        // The activity is captured here, and the lifecycle hooks test it for null to tell whether
        // init has run.
        mActivity = AkSDK.getInstance().getActivity();
        mAppId = PlatformConfig.getInstance().getData("appId", "");
        mPayId = PlatformConfig.getInstance().getData("payId", ""); // 支付ID
        mPubKey = PlatformConfig.getInstance().getData("pubKey", "");// 用户公钥
        mPriKey = PlatformConfig.getInstance().getData("priKey", "");// 用户私钥
        mPayPubKey = PlatformConfig.getInstance().getData("payPubKey", "");// 支付用公钥
        mPayPriKey = PlatformConfig.getInstance().getData("payPriKey", "");// 支付用私钥
        mCpId = PlatformConfig.getInstance().getData("cpId", "");// cp id

        // Example: orientation "0" with AK_SPLASH "true" shows the landscape image and "1" shows
        // the portrait one. Any other orientation, or AK_SPLASH not exactly "true", shows no logo.
        String orientation = PlatformConfig.getInstance().getData("orientation", "0");//加载Logo横竖屏。0：横屏，1：竖屏
        String AK_SPLASH = PlatformConfig.getInstance().getData("AK_SPLASH", "false");
		if(inittime==0){
			if(orientation.equals("0") && AK_SPLASH.equals("true")){
				AkSDK.getInstance().showLogo(mActivity, "raltato_splash_landscape.png", 2000, null);
			}else if(orientation.equals("1") && AK_SPLASH.equals("true")){
				AkSDK.getInstance().showLogo(mActivity, "raltato_splash_portrait.png", 2000,  null);
			}
		}
		

        // step1 : 游戏初始化时建立华为帐号服务
        HMSAgent.connect(AkSDK.getInstance().getActivity(), new ConnectHandler() {
            @Override
            public void onConnect(final int rst) {
                AKLogUtil.e("HMS connect end:" + rst);
                // Result 0 sets the init flag and, posted through runOnUiThread, reports code 1
                // with the game, partner, channel and package ids. Result 13 reconnects with this
                // same handler, so each further 13 retries again with no limit.
                if (rst == 0) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AkSDKConfig.getInstance().setIsInit(true);
                            JSONObject initInfo = new JSONObject();
                            try {
                                initInfo.put("game_id", AkSDKConfig.AK_GAMEID);
                                initInfo.put("partner_id", AkSDKConfig.AK_PARTNERID);
                                initInfo.put("channel_id", AkSDKConfig.AK_CHANNEL_ID);
                                initInfo.put("game_pkg", PlatformConfig.getInstance().getData("AK_GAME_PKG", ""));
                                AkSDK.getInstance().getResultCallback().onResult(1, initInfo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The update check runs only after a successful connect, and its
                            // result is ignored.
                            HMSAgent.checkUpdate(AkSDK.getInstance().getActivity(),
                                    new CheckUpdateHandler() {
                                        @Override
                                        public void onResult(int rst) {
                                        }
                                    });
                        }
                    });

                } else if(rst == 13) {
                    // 重新连接
                    HMSAgent.connect(AkSDK.getInstance().getActivity(), this);
                } else {
                    // Any other result clears the init flag and reports code 2 with the same ids,
                    // so a later login or pay calls initChannelSDK again.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AkSDKConfig.getInstance().setIsInit(false);
                            JSONObject initInfo = new JSONObject();
                            try {
                                initInfo.put("game_id", AkSDKConfig.AK_GAMEID);
                                initInfo.put("partner_id", AkSDKConfig.AK_PARTNERID);
                                initInfo.put("channel_id", AkSDKConfig.AK_CHANNEL_ID);
                                initInfo.put("game_pkg", PlatformConfig.getInstance().getData("AK_GAME_PKG", ""));
                                AkSDK.getInstance().getResultCallback().onResult(2, initInfo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });

        // This is incremented as soon as connect is started, before its result arrives. A failed
        // connect therefore still counts, and a retry shows no logo.
        inittime++;
    }

    public void login() {
        AKLogUtil.e("result开始登陆");
        // Without init this only starts initChannelSDK and returns, so the caller must call login
        // again once init reports success.
        if (!AkSDKConfig.getInstance().isInit()) {
            initChannelSDK();
          return;
        }

        //Step1:GameLogin

        HMSAgent.Game.login(new LoginHandler() {
            @Override
            public void onResult(int retCode, GameUserData userData) {

                // A non-zero code or null user data reports code 4. A success whose getIsAuth is
                // not 1 reports nothing and skips verification.
                if (retCode == 0 && userData != null) {

                    //Step2:验证GameLogin返回的认证签名
                    if (userData.getIsAuth() == 1) {

                        //验证签名
                        SortedMap<String, String> sortedMap = new TreeMap<String, String>();
                        //游戏服务器接口名,固定为 external.hms.gs.checkPlayerSign
                        sortedMap.put("cp_method",
                                "external.hms.gs.checkPlayerSign");
                        //应用id
                        sortedMap.put("cp_appId", mAppId);
                        //联运标识
                        sortedMap.put("cp_cpId", mCpId);
                        //时间戳
                        sortedMap.put("cp_ts", userData.getTs());
                        //用户标识
                        sortedMap.put("cp_playerId", userData.getPlayerId());
                        //用户等级
                        sortedMap.put("cp_playerLevel", userData.getPlayerLevel() + "");
                        //签名,做urlencode处理
                        String gaSign = userData.getGameAuthSign();
                        Log.e("gaSign", gaSign);

                        try {
                            // Encoding runs before the local check, so gaSign is already encoded
                            // even if checkLoginSign throws. Encoding with UTF-8 cannot fail,
                            // because that charset is always supported.
                            gaSign = URLEncoder.encode(gaSign,"UTF-8");
                            Log.e("encode", gaSign);
                            // 进行客户端验签, 结果仅输出日志
                            GameLoginSignUtil.checkLoginSign(mAppId, mCpId, mPriKey, mPubKey,
                                    userData, new ICheckLoginSignHandler() {
                                        @Override
                                        public void onCheckResult(String errCode, String errMsg, boolean isCheckSuccess) {
                                            Log.e("checkLoginSign", errCode + " " + errMsg + " " + isCheckSuccess);
                                        }
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        sortedMap.put("cp_playerSSign", gaSign);
                        // The TreeMap orders its keys as cp_appId, cp_cpId, cp_method,
                        // cp_playerId, cp_playerLevel, cp_playerSSign, cp_ts. That is the order
                        // logged here and the order authLogin iterates.
                        Log.e("sortedMap", sortedMap.toString());
                        loginVerifyToken(sortedMap);
                    }

                } else {
                    AKLogUtil.e("game login: onResult: retCode=" + retCode);
                    AKLogUtil.e("login failed", "登录失败");
                    JSONObject js = new JSONObject();
                    try {
                        js.put("msg", "登录失败");
                        AkSDK.getInstance().getResultCallback().onResult(4, js);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


            }

            // On an account switch, logout is reported for the stored uid and then a fresh login
            // is started.
            @Override
            public void onChange() {
                //注销
                logout();
                //登陆
                login();
            }
        }, 1);

    }

    /**
     * On success this copies sUid and sAccount from AkSDKConfig into the fields logout reports,
     * marks the login, and shows the float window. On failure it only logs and hides the window,
     * and no result code is reported.
     */
    public void loginVerifyToken(SortedMap < String, String > Param) {
        AKHttpUtil.authLogin(Param, new AKHttpUtil.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                AKLogUtil.e("loginVerifyToken", "onSuccess data: " + data);

                mUid = AkSDKConfig.sUid;
                mAccount = AkSDKConfig.sAccount;

                AkSDKConfig.getInstance().setIsLogin(true);
                HMSAgent.Game.showFloatWindow(AkSDK.getInstance().getActivity());
            }
            @Override
            public void onFaile(String msg) {
                AKLogUtil.e("loginVerifyToken", "onFaile msg: " + msg);
                HMSAgent.Game.hideFloatWindow(AkSDK.getInstance().getActivity());
            }
        });
    }



    public void logout() {
        //注销成功
        JSONObject js = new JSONObject();
        try {
            // The uid and account come from the last successful verification, or are empty strings
            // if there was none. The fields are never cleared, so a later logout reports the same
            // values.
            js.put("uid", mUid);
            js.put("account", mAccount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AkSDK.getInstance().getResultCallback().onResult(7, js);
    }


    public void localpay(final AkPayParam param) {
        // As in login, a pay call made before init only starts initChannelSDK, and this request is
        // dropped.
        if (!AkSDKConfig.getInstance().isInit()) {
            initChannelSDK();
            return;
        }
        // A non-null sUid and a non-empty sToken are required. Otherwise login starts and this
        // request is dropped.
        if (AkSDKConfig.sUid != null && !TextUtils.isEmpty(AkSDKConfig.sToken)) {
            AKHttpUtil.SdkParentOrderId(null, param, new AKHttpUtil.SuccessCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    try {
                        // A missing orderId leaves an empty id on param, which later becomes the
                        // HMS requestId and the prefix of extReserved.
                        String orderid  = data.has("orderId") ? data.getString("orderId") : "";
                        param.setOrderID(orderid);
                        // A missing payType counts as 1. Example: {orderId:'A1'} goes to SdkPay,
                        // {payType:3} does nothing on the client, and {payType:2} opens channel
                        // selection. Any other value also goes to SdkPay.
                        int payType = data.has("payType") ? data.getInt("payType") : 1;
                        switch (payType) {
                            case 3: {
                                //仅服务器支付,客户端不做处理
                            }
                            break;
                            case 2:
                                AKLogUtil.d(data.toString());
                                JSONArray PayChannels = data.has("payChannel")? data.getJSONArray("payChannel") : new JSONArray();
                                ArrayList<String> payList = new ArrayList<String>();
                                for(int i = 0 ;i < PayChannels.length();i++){
                                    // Each entry is cast to String, so payChannel must hold only
                                    // strings.
                                    payList.add(i,(String)PayChannels.get(i));
                                }
                                AkPayChannelList.setServerPayList(payList);
                                Intent intent = new Intent(mActivity, AkRechargeSelectActivity.class);
                                // The param is handed over through a static setter before
                                // startActivity, so the selection screen can read it once it
                                // starts.
                                AkRechargeSelectActivity.setAkPayParam(param);
                                mActivity.startActivity(intent);
                                break;
                            case 1: {
                                SdkPay(param);
                            }
                            break;
                            default:
                                SdkPay(param);
                        }
                    } catch (JSONException e) {
                        // A malformed response is only printed, and no result code is reported.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFaile(String msg) {
                    // A failed order request reports code 11.
                    AkSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
                }
            });
        } else {
            login();
        }
    }



    public void SdkPay(final AkPayParam param) {
        AKLogUtil.e("AkPayParam", param.toString());
        // Start events are recorded before the pay call, with the order id the server returned.
        AKStatistics.getInstance().setPaymentStart(param.getOrderID(), "huawei", "CNY", param.getPrice());
        AKStatistics.getInstance().setGamePaymentStart(AkSDKConfig.onEnterRoleInfo, param,param.getOrderID(),"huawei","CNY",param.getPrice(),0.0f,param.getProductName(),1);
        PayReq payReq = createPayReq(param);
        HMSAgent.Pay.pay(payReq, new PayHandler() {
            @Override
            public void onResult(int retCode, PayResultInfo payInfo) {
                Log.e("pay", retCode + "");
                if (retCode == 0 && payInfo != null) {
                    // 验证支付签名
                    if (PaySignUtil.checkSign(payInfo, mPayPubKey)) {
                        // Completed-payment statistics are recorded only when entered-role info
                        // exists, while the code 9 report does not depend on it.
                        if (AkSDKConfig.onEnterRoleInfo != null) {
                            AKStatistics.getInstance().setPayment(param.getOrderID(), "huawei", "CNY", param.getPrice());
                            AKStatistics.getInstance().setGamePayment(AkSDKConfig.onEnterRoleInfo, param, param.getOrderID(), "huawei", "CNY", param.getPrice(), 0.0f, param.getProductName(), 1);
                        }
                        AkSDK.getInstance().getResultCallback().onResult(9, StringUtil.toJSON("{msg:'支付成功'}"));
                    } else {
                        AKLogUtil.e("sdkPay", "支付失败 ");
                        AkSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
                    }
                } else if (retCode == -1005
                        || retCode == 30002
                        || retCode== 30005) {
                    // The listed codes and every other failure all report code 11, so these
                    // branches differ only in what they log.
                    AKLogUtil.e("sdkPay", "支付失败");
                    AkSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
                } else {
                    AKLogUtil.e("sdkPay", "支付失败 ");
                    AkSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
                }
            }

        });
    }

    /**
     * 生成PayReq
     */
    private PayReq createPayReq(AkPayParam param) {
        // Builds the HMS request from param and the ids and keys loaded by initChannelSDK.
        PayReq payReq = new PayReq();
        payReq.productName = param.getProductName();
        payReq.productDesc = param.getProductDesc();
        payReq.merchantId = mPayId;
        payReq.applicationID = mAppId;
        // Locale.US keeps a dot as the decimal separator with two places, so a price of 6 becomes
        // "6.00" and 0.1 becomes "0.10".
        payReq.amount = String.format(Locale.US, "%.2f", param.getPrice());
        // The server order id becomes the request id, which ties the HMS payment to that order.
        payReq.requestId = param.getOrderID();
        payReq.country = "CN";
        payReq.currency = "CNY";
        payReq.sdkChannel = 3;
        payReq.urlVer = "2";
        String merchantName =  PlatformConfig.getInstance().getData("merchantName", "");
		// An empty or missing merchantName setting falls back to the app name.
		if(TextUtils.isEmpty(merchantName)){
			merchantName =  AppInfo.getAppName();
		}
        payReq.merchantName =  merchantName;
        // extReserved below joins the order id and "new" with a bar, so order A123 gives
        // "A123|new".
        payReq.serviceCatalog = "X6";
        // 商户保留信息字段: 订单号|new
        payReq.extReserved = param.getOrderID()+"|"+"new";
        // 使用支付私钥生成签名
        payReq.sign = PaySignUtil.rsaSign(PaySignUtil.getStringForSign(payReq), mPayPriKey);
        // The signature above was computed after every other field was set, because
        // getStringForSign reads the request. A field changed after signing would not be covered
        // by it.
        return payReq;
    }

	public void onResume() {
        // mActivity is non-null only after initChannelSDK, so float window calls made before init
        // are skipped. onStart and onResume show the window, and onPause and onStop hide it.
        if (mActivity != null) {
            // 显示浮标
            HMSAgent.Game.showFloatWindow(AkSDK.getInstance().getActivity());
        }
    }

    public void onPause() {
        if (mActivity != null) {
            // 隐藏浮标
            HMSAgent.Game.hideFloatWindow(AkSDK.getInstance().getActivity());
        }
    }

    public void onDestroy() {

    }

    /**
     * Sends the server id as area, the level as a decimal string as rank, the role name, and an
     * empty sociaty. The save result is only logged.
     */
    private void upData(AkRoleParam param){
        // 游戏玩家信息采样，通过GamePlayerInfo传递给华为。
        // 可选，玩家信息采样数据(例如，玩家等级，分区信息等)
        GamePlayerInfo gpi = new GamePlayerInfo();
        gpi.area = param.getServerId();
        gpi.rank = param.getRoleLevel()+"";
        gpi.role = param.getRoleName();
        gpi.sociaty = "";
        HMSAgent.Game.savePlayerInfo(gpi, new SaveInfoHandler() {
            @Override
            public void onResult(int retCode) {
                AKLogUtil.d("game savePlayerInfo: onResult=" + retCode);

            }
        });
    }

    public void enterGame() {
        // 游戏角色信息采样，通过GamePlayerInfo传递给华为。
        AkRoleParam param = AkSDKConfig.onEnterRoleInfo;
        // Nothing is sent until role info for entering the game has been stored.
        if (param != null) {
            upData(param);
        }
    }

    public void onStart() {
        if (mActivity != null) {
            // 显示浮标
            HMSAgent.Game.showFloatWindow(AkSDK.getInstance().getActivity());
        }
    }

    public void onNewIntent(Intent newIntent) {

    }

    public void onStop() {
        if (mActivity != null) {
            // 隐藏浮标
            HMSAgent.Game.hideFloatWindow(AkSDK.getInstance().getActivity());
        }
    }

    public void onRestart() {
    }

    /**
     * Always returns false, and no back-press handling is done here.
     */
    public boolean onBackPressed() {
        return false;
    }


    public void applicationOnCreate(Context paramContext) {
        // paramContext is ignored, and HMSAgent is initialised with the object returned by
        // x.app().
        HMSAgent.init(x.app());
    }


    public void createRole() {
        // Reads the create-role info, and nothing is sent when it is null.
        AkRoleParam param = AkSDKConfig.onCreateRoleInfo;
        if (param != null) {
            upData(param);
        }

    }


    public void roleUpLevel() {
        // Sends the same onCreateRoleInfo object that createRole uses, and nothing is sent when it
        // is null.
        AkRoleParam param = AkSDKConfig.onCreateRoleInfo;
        if (param != null) {
            upData(param);
        }

    }


}
