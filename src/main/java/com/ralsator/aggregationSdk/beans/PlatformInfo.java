/*
 * App id, key and server id the game hands to PlatformBase.init, which keeps this very object
 * rather than a copy.
 */
package com.ralsator.aggregationSdk.beans;

public class PlatformInfo {
	public String appID;
	public String appkey;
	public int svrID;
}
