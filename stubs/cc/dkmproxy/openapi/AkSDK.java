/* Stand-in for the game SDK framework's entry (a host, not in any registry): holds the game's activity and
 * result callback, which the host sets, and shows the splash. */
package cc.dkmproxy.openapi;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import cc.dkmproxy.framework.util.AKLogUtil;

import org.json.JSONObject;

public class AkSDK {

    /** How the framework answers the game. */
    public interface ResultCallback {
        void onResult(int code, JSONObject data);
    }

    private static final AkSDK instance = new AkSDK();
    private Activity activity;
    private ResultCallback resultCallback;

    public static AkSDK getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ResultCallback getResultCallback() {
        return resultCallback;
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    /** Shows the app's asset full-window for the given time, then runs the callback if one is given. */
    public void showLogo(Activity activity, String assetName, int millis, final Runnable callback) {
        final ImageView logo = new ImageView(activity);
        try (InputStream in = activity.getAssets().open(assetName)) {
            logo.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            AKLogUtil.e("showLogo", "no asset " + assetName);
            return;
        }
        logo.setScaleType(ImageView.ScaleType.FIT_XY);
        activity.addContentView(logo, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AKLogUtil.d("showLogo " + assetName + " for " + millis + " ms");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) logo.getParent()).removeView(logo);
                if (callback != null) {
                    callback.run();
                }
            }
        }, millis);
    }
}
