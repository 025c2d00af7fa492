/*
 * User plugin that forwards login, logout, role events and most activity lifecycle callbacks to
 * the ProxyPluginSDK singleton. Constructing it runs the singleton's init, so init happens before
 * any method of this instance forwards a call. Callbacks with empty bodies, such as the update
 * checks, the float window calls and saved state, do nothing here. The customer-service method
 * starts an activity itself instead of going through the singleton.
 */
package cc.raltato.huawei.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cc.dkmproxy.framework.extend.AkCustomerAct;
import cc.dkmproxy.framework.plugin.IUserPlugin;
import cc.dkmproxy.openapi.AkSDK;
import cc.raltato.huawei.ProxyPluginSDK;

public class ProxyUserPlugin extends IUserPlugin
{

	public ProxyUserPlugin(Activity activity)
	{
		// The activity argument is not kept; each construction only triggers the singleton's init.
		ProxyPluginSDK.getInstance().init();
	}

	/**
	 * Left empty: unlike applicationOnCreate, the base context is not passed on to the SDK.
	 */
	@Override
	public void attachBaseContext(Context base)
	{
	}

	@Override
	public void applicationOnCreate(Context context)
	{
		ProxyPluginSDK.getInstance().applicationOnCreate(context);
	}

	@Override
	public void initChannelSDK()
	{
		ProxyPluginSDK.getInstance().initChannelSDK();
	}

	@Override
	public void login()
	{
		ProxyPluginSDK.getInstance().login();
	}

	@Override
	public void logout()
	{
		ProxyPluginSDK.getInstance().logout();
	}

	@Override
	public void CheckUpdateStart()
	{
	}

	@Override
	public void CheckUpdateFinish()
	{
	}

	@Override
	public void ClickEnterGameButton()
	{
	}

	@Override
	public void createRole()
	{
		ProxyPluginSDK.getInstance().createRole();
	}

	@Override
	public void enterGame()
	{
		ProxyPluginSDK.getInstance().enterGame();
	}

	@Override
	public void roleUpLevel()
	{
		ProxyPluginSDK.getInstance().roleUpLevel();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	}

	@Override
	public void onStart()
	{
		ProxyPluginSDK.getInstance().onStart();
	}

	@Override
	public void onPause()
	{
		ProxyPluginSDK.getInstance().onPause();
	}

	@Override
	public void onResume()
	{
		ProxyPluginSDK.getInstance().onResume();
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		ProxyPluginSDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void onStop()
	{
		ProxyPluginSDK.getInstance().onStop();
	}

	@Override
	public void onDestroy()
	{
		ProxyPluginSDK.getInstance().onDestroy();
	}

	@Override
	public void onRestart()
	{
		ProxyPluginSDK.getInstance().onRestart();
		
	}

	@Override
	public boolean onBackPressed()
	{
		// Always false, so this plugin never claims the back press.
		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	}

	@Override
	public void showFloat()
	{
	}

	@Override
	public void closeFloat()
	{
	}

	@Override
	public void openCustomerserviceCenter()
	{
		// With no current activity there is no context to build the Intent from, so the call does
		// nothing.
		if (AkSDK.getInstance().getActivity() != null)
		{
			// Explicit intent to the framework's AkCustomerAct screen, started from the same
			// current activity that serves as its context.
			Intent intent = new Intent(AkSDK.getInstance().getActivity(), AkCustomerAct.class);
			AkSDK.getInstance().getActivity().startActivity(intent);
		}

	}

}
