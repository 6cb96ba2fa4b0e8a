/*
 * Order reference and price passed to callPayRecharge; the tests use order_serial "o-1" with price
 * 6.
 */
package com.ralsator.aggregationSdk.beans;

public class PayInfo {
	public String order_serial;
	public float price;
}
