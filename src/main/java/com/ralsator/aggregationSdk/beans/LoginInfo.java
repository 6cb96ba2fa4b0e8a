/*
 * Mutable login record that PlatformBase keeps for the current session, starting in Login_Not
 * until a login fills it.
 */
package com.ralsator.aggregationSdk.beans;

public class LoginInfo {
	public PlatformContacts.LoginState loginState = PlatformContacts.LoginState.Login_Not;
	public String sessionId;
	public String uId;
	public String uName;
}
