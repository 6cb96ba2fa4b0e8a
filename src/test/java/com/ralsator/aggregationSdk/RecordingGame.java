/*
 * Implements the game callback for tests by turning each call into a line such as "login <state>
 * <msg>", printing it and appending it to calls in arrival order. login wraps a platform call and
 * blocks until finishLoginProcess fires, so tests can wait for logins that finish later.
 * startAccountServer points the JVM's HTTP proxy at a local AccountServer so the platform's
 * plain-HTTP requests reach it.
 */
package com.ralsator.aggregationSdk;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertTrue;

import cn.uc.AccountServer;

import com.ralsator.aggregationSdk.beans.PlatformContacts;
import com.ralsator.aggregationSdk.callback.AggregationSdkInterface;

import java.util.*;
import java.util.concurrent.CountDownLatch;

/** The game's side for the tests and the example: prints and records each callback. */
public class RecordingGame implements AggregationSdkInterface {
	/**
	 * Synchronized, so an append from a callback thread and a read from the test thread go through
	 * one lock.
	 */
	final List<String> calls = Collections.synchronizedList(new ArrayList<>());
	private CountDownLatch loginDone = new CountDownLatch(1);

	static void startAccountServer(String appKey) throws Exception {
		// HttpURLConnection reads these proxy properties for each plain-HTTP connection, so every
		// such request goes to the local server whatever its host.
		System.setProperty("http.proxyHost", "127.0.0.1");
		// Port 0 takes any free port; the bound port is read back from the server.
		System.setProperty("http.proxyPort", "" + AccountServer.start(0, appKey).getAddress().getPort());
	}

	void login(Runnable call) throws Exception {
		// A fresh latch, so a login callback from an earlier call cannot release this wait.
		loginDone = new CountDownLatch(1);
		call.run();
		// Fails the test if no login callback arrives within 10 seconds, including a call that
		// never reports a login.
		assertTrue(loginDone.await(10, SECONDS));
	}

	private void record(String call) {
		System.out.println("game: " + call);
		calls.add(call);
	}

	public void onInitComplete(int result) {
		record("init " + result);
	}

	public void finishLoginProcess(PlatformContacts.LoginState state, String msg) {
		record("login " + state + " " + msg);
		// Counted down after recording, so the entry is already in calls when login returns.
		loginDone.countDown();
	}

	public void finishLogoutProcess(PlatformContacts.LoginState state, String msg) {
		record("logout " + state + " " + msg);
	}

	public void finishPayProcess(PlatformContacts.PayState state, String msg) {
		record("pay " + state + " " + msg);
	}

	public void onSwitchAccount(PlatformContacts.SwitchAccount type) {
		record("switch " + type);
	}
}
