/*
 * Abstract base that each platform adapter extends: init stores the game's Activity, PlatformInfo
 * and callback, and the subclass's login, pay and UI operations then use them and report back
 * through sdkInterface. Session state lives in login_info, pay_info, mIsLogined and isEnteredGame,
 * which reserve and unInit reset while the activity, info and callback stay set. init must run
 * before any call that reports to the game, since sdkInterface is null until then.
 */
package com.ralsator.aggregationSdk.platform;

import android.app.Activity;
import android.view.KeyEvent;

import com.ralsator.aggregationSdk.beans.LastLoginHelp;
import com.ralsator.aggregationSdk.beans.LoginInfo;
import com.ralsator.aggregationSdk.beans.PayInfo;
import com.ralsator.aggregationSdk.beans.PlatformContacts;
import com.ralsator.aggregationSdk.beans.PlatformInfo;
import com.ralsator.aggregationSdk.beans.ShareInfo;
import com.ralsator.aggregationSdk.callback.AggregationSdkInterface;

import org.json.JSONObject;

public abstract class PlatformBase {
	protected Activity context;
	protected PlatformInfo platformInfo;
	protected AggregationSdkInterface sdkInterface;
	/**
	 * Never null here: created with the object and replaced, not cleared, by reserve.
	 */
	protected LoginInfo login_info = new LoginInfo();
	protected PayInfo pay_info;
	protected boolean mIsLogined = false;
	protected boolean isEnteredGame = false;

	/**
	 * Stores references only and changes no session state in this base; a subclass that overrides
	 * init has to pass through here or context, platformInfo and sdkInterface stay null.
	 */
	public void init(Activity context, PlatformInfo info, AggregationSdkInterface sdkInterface) {
		this.context = context;
		this.platformInfo = info;
		this.sdkInterface = sdkInterface;
	}

	/**
	 * Same reset as reserve; nothing here releases context, platformInfo or sdkInterface.
	 */
	public void unInit() {
		reserve();
	}

	/**
	 * Returns to the logged-out, not-in-game state: the fresh LoginInfo starts in Login_Not with a
	 * null sessionId, and any held PayInfo is dropped.
	 */
	public void reserve() {
		login_info = new LoginInfo();
		pay_info = null;
		mIsLogined = false;
		isEnteredGame = false;
	}

	/**
	 * Returns the live object, not a copy, so a reference obtained before reserve keeps the old
	 * values while later calls see the new one.
	 */
	public LoginInfo getLoginInfo() {
		return login_info;
	}

	public boolean isEnteredGame() {
		return isEnteredGame;
	}

	/**
	 * The base ignores data; PlatformUCTest shows the UC override uses it to report the role's
	 * zone, id and name.
	 */
	public void setEnteredGame(boolean is_entered_game, JSONObject data) {
		isEnteredGame = is_entered_game;
	}

	public abstract void setDebugMode(boolean debug);

	public abstract void callLogin(Activity context);

	public abstract int callPayRecharge(Activity context, PayInfo pay_info);

	public abstract void callLogout(Activity context);

	public abstract int isSupportInSDKGameUpdate();

	public abstract void callCheckVersionUpate();

	public abstract void callAccountManage(Activity context);

	public abstract int callPlatformFeedback(Activity context, LastLoginHelp lastLoginHelp);

	public abstract void callPlatformSupportThirdShare(Activity context, ShareInfo share_info);

	public abstract void callPlatformGameBBS(Activity context, String bbs_url);

	public abstract PlatformInfo getPlatformInfo();

	public abstract void callToolBar(boolean param);

	public abstract boolean isLogin();

	public abstract void setScreenOrientation(PlatformContacts.ScreenOrientation sc_orientation);

	public abstract boolean onKeyDown(int keyCode, KeyEvent event);

	public abstract void onGameExit();
}
