/*
 * Empty class with no fields; PlatformBase.callPlatformFeedback takes an instance as its argument.
 */
package com.ralsator.aggregationSdk.beans;

public class LastLoginHelp {
}
