/*
 * Groups the enums carried by the game callbacks: the login and logout state, the pay result, and
 * the account-switch notice.
 */
package com.ralsator.aggregationSdk.beans;

public class PlatformContacts {
	public enum LoginState { Login_Success, Login_Error, Login_Not }

	public enum PayState { Pay_Success, Pay_Error }

	public enum SwitchAccount { USER_SWITCH_ACCOUNT_RESTART }

	public enum ScreenOrientation { }
}
