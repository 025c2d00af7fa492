/* Stand-in for Huawei HMS (a device with sign-in and billing services, not in any registry): answers what the
 * host or a test gives it and keeps what it was sent. Billing answers unpaid unless a test's own call sets a
 * paid answer. */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayDeque;
import java.util.Queue;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import cc.dkmproxy.framework.util.AKLogUtil;

public final class HMSAgent {

    /** The application that init was given. */
    public static Application application;
    /** The codes that the next connects answer, in turn; 0 once none is left. */
    public static final Queue<Integer> connectCodes = new ArrayDeque<Integer>();

    public static void init(Application app) {
        application = app;
        AKLogUtil.d("HMS init " + app.getPackageName());
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        Integer code = connectCodes.poll();
        handler.onConnect(code == null ? 0 : code);
    }

    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        AKLogUtil.d("HMS checkUpdate: up to date");
        // Answers up to date without any check, unlike HMS, which may offer an update.
        handler.onResult(0);
    }

    public static final class Game {

        public static final int LOGIN_FAILED = -1;
        /** The signed-in player; none (null id): sign-in fails. */
        public static String playerId;
        public static int playerLevel;
        public static String authSign;
        public static boolean floatWindowShown;
        public static GamePlayerInfo playerInfo;
        private static LoginHandler loginHandler;

        public static void login(LoginHandler handler, int forceLogin) {
            loginHandler = handler;
            if (playerId == null) {
                handler.onResult(LOGIN_FAILED, null);
            } else {
                handler.onResult(0, new GameUserData(playerId, playerLevel, authSign, 1,
                        String.valueOf(System.currentTimeMillis())));
            }
        }

        /** The player switched accounts on the device: the last sign-in's handler is told. */
        public static void changeAccount() {
            loginHandler.onChange();
        }

        public static void showFloatWindow(Activity activity) {
            floatWindowShown = true;
            AKLogUtil.d("HMS float window shown");
        }

        public static void hideFloatWindow(Activity activity) {
            floatWindowShown = false;
            AKLogUtil.d("HMS float window hidden");
        }

        public static void savePlayerInfo(GamePlayerInfo info, SaveInfoHandler handler) {
            playerInfo = info;
            AKLogUtil.d("HMS savePlayerInfo " + info);
            handler.onResult(0);
        }
    }

    public static final class Pay {

        public static final int UNPAID = 30000;
        public static PayReq lastRequest;
        private static int retCode = UNPAID;
        private static PayResultInfo result;

        /** For a test: the answer of the next payment. */
        public static void answer(int code, PayResultInfo info) {
            retCode = code;
            result = info;
        }

        public static void pay(PayReq request, PayHandler handler) {
            lastRequest = request;
            AKLogUtil.d("HMS pay " + PaySignUtil.getStringForSign(request) + " sign=" + request.sign);
            int code = retCode;
            PayResultInfo info = result;
            answer(UNPAID, null);
            // Answers before pay returns and shows no pay screen, unlike HMS, which opens its own.
            handler.onResult(code, info);
        }
    }
}
