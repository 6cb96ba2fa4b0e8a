/*
 * Runs one session end to end against the local account server: init, login, entering the game
 * with a role, a payment, the float button, the account centre, logout and finally the back key.
 * The trace appears on stdout through RecordingGame's and UCGameSDK's prints; nothing is asserted
 * beyond the login wait inside RecordingGame.login.
 */
package com.ralsator.aggregationSdk;

import android.app.Activity;
import android.view.KeyEvent;

import com.ralsator.aggregationSdk.beans.LoginInfo;
import com.ralsator.aggregationSdk.beans.PayInfo;
import com.ralsator.aggregationSdk.beans.PlatformInfo;
import com.ralsator.aggregationSdk.platform.PlatformUC;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A game driving PlatformUC from start to exit; the SDK's exit ends the process. */
@RunWith(RobolectricTestRunner.class)
public class UcExample {
	@Test
	public void play() throws Exception {
		// Signs with demo-key, matching info.appkey below; a different key would make login fail
		// as in loginRefusedOrUnreachableFails.
		RecordingGame.startAccountServer("demo-key");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PlatformInfo info = new PlatformInfo();
		// Not "0", which the tests show makes init fail.
		info.appID = "101";
		info.appkey = "demo-key";
		info.svrID = 1;
		RecordingGame game = new RecordingGame();
		PlatformUC uc = new PlatformUC();
		uc.init(activity, info, game);
		// Returns only after the login callback, so uId and uName below already hold acc-<sid> and
		// player-<sid> from the server.
		game.login(() -> uc.callLogin(activity));
		LoginInfo login = uc.getLoginInfo();
		System.out.println("logged in: uId " + login.uId + ", uName " + login.uName);
		// viplvl is left out of what gets submitted, as enterGameSubmitsRoleWithoutVipLevel
		// checks.
		uc.setEnteredGame(true, new JSONObject("{roleId:r1,roleName:Ann,zoneName:zone-1,viplvl:2}"));
		PayInfo pay = new PayInfo();
		pay.order_serial = "order-1";
		pay.price = 6;
		// UCGameSDK.paid is false here, so the game hears Pay_Error.
		uc.callPayRecharge(activity, pay);
		uc.callToolBar(true);
		// Already in game, so the user-centre logout arrives as onSwitchAccount, as
		// accountCentreLogsInAndHandlesLogoutThere checks.
		uc.callAccountManage(activity);
		uc.callLogout(activity);
		// Passes a real ACTION_DOWN event, unlike the null used in backKeyInGameIsLeftToTheGame.
		uc.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
