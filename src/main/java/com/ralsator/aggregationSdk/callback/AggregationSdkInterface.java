/*
 * Callback contract through which a platform reports init, login, logout, payment and
 * account-switch outcomes back to the game.
 */
package com.ralsator.aggregationSdk.callback;

import com.ralsator.aggregationSdk.beans.PlatformContacts;

/** What the game hears from the platform: it implements this and hands it to init. */
public interface AggregationSdkInterface {
	/**
	 * In the tests the result is 1 after a successful init and 0 after a failed one.
	 */
	void onInitComplete(int result);

	void finishLoginProcess(PlatformContacts.LoginState state, String msg);

	void finishLogoutProcess(PlatformContacts.LoginState state, String msg);

	void finishPayProcess(PlatformContacts.PayState state, String msg);

	void onSwitchAccount(PlatformContacts.SwitchAccount type);
}
