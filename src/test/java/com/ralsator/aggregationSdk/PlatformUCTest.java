/*
 * Checks PlatformUC against UCGameSDK and a local account server by comparing what reaches the
 * game, as RecordingGame lines, and what the SDK prints to stdout. Each test starts with a fresh
 * PlatformUC already initialised with appID 101 and app-key, so game.calls always begins with
 * "init 1". Logins go over HTTP to the account server, so they are wrapped in game.login, which
 * waits for the login callback.
 */
package com.ralsator.aggregationSdk;

import static com.ralsator.aggregationSdk.beans.PlatformContacts.LoginState.Login_Success;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.KeyEvent;

import cn.uc.gamesdk.UCGameSDK;

import com.ralsator.aggregationSdk.beans.*;
import com.ralsator.aggregationSdk.platform.PlatformUC;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformUCTest {
	/**
	 * JUnit builds a new test object per test, so this list holds only that test's callbacks.
	 */
	private final RecordingGame game = new RecordingGame();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final PlatformInfo info = new PlatformInfo();
	private final PlatformUC uc = new PlatformUC();

	@BeforeClass
	public static void startAccountServer() throws Exception {
		// One server for the whole class, signing with "app-key"; any other appkey makes its
		// signature check fail.
		RecordingGame.startAccountServer("app-key");
	}

	@Before
	public void initWithSdkOutputCaptured() {
		// Redirected before init so the showFloatButton line printed during init is captured.
		System.setOut(new PrintStream(out, true));
		init("101", "app-key");
	}

	private void init(String appID, String appkey) {
		info.appID = appID;
		info.appkey = appkey;
		uc.init(activity, info, game);
	}

	private static JSONObject role() throws Exception {
		// org.json accepts unquoted keys and values, so this parses to roleId r1, roleName Ann,
		// zoneName z9, viplvl 3.
		return new JSONObject("{roleId:r1,roleName:Ann,zoneName:z9,viplvl:3}");
	}

	@Test
	public void initShowsFloatButtonAndBadGameIdStopsLogin() throws Exception {
		// The @Before init has already shown the float button.
		assertTrue(out.toString().contains("showFloatButton"));
		// Re-init with appID "0" reports "init 0", and the following login fails with Login_Error
		// instead of reaching the server.
		init("0", "app-key");
		game.login(() -> uc.callLogin(activity));
		assertEquals(asList("init 1", "init 0", "login Login_Error 初始化失败，请重新启动游戏!"), game.calls);
	}

	@Test
	public void loginTakesAccountFromServer() throws Exception {
		game.login(() -> uc.callLogin(activity));
		LoginInfo login = uc.getLoginInfo();
		// The server answers accountId "acc-" + sid and nickName "player-" + sid, so matching both
		// against sessionId proves uId and uName come from its reply.
		assertEquals(asList(Login_Success, "acc-" + login.sessionId, "player-" + login.sessionId),
				asList(login.loginState, login.uId, login.uName));
		assertTrue(uc.isLogin());
		assertEquals(asList("init 1", "login Login_Success 登录成功!"), game.calls);
	}

	@Test
	public void loginRefusedOrUnreachableFails() throws Exception {
		// The request is signed with "wrong-key" while the server checks with "app-key", so it
		// answers code 10 and no account data.
		init("101", "wrong-key");
		game.login(() -> uc.callLogin(activity));
		assertFalse(uc.isLogin());
		// Entries 0 and 1 are the two "init 1" lines; the failed attempt reports a logout before
		// its login error.
		assertEquals(asList("logout Login_Not 注销账号!", "login Login_Error 登录失败"), game.calls.subList(2, 4));
		// Sends the next request to port 1, where no listener is expected; setProperty returns the
		// old port so finally can restore it.
		String port = System.setProperty("http.proxyPort", "1");
		try {
			game.login(() -> uc.callLogin(activity));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// Entry 4 follows directly, so the unreachable attempt reports no logout before its
		// failure.
		assertEquals("login Login_Error 登录失败", game.calls.get(4));
	}

	@Test
	public void enterGameSubmitsRoleWithoutVipLevel() throws Exception {
		uc.setEnteredGame(true, role());
		assertTrue(out.toString().contains("notifyZone z9 r1 Ann"));
		assertTrue(out.toString().contains("submitExtendData loginGameRole {\"roleId"));
		// viplvl is present in role() but must not appear in the submitted data.
		assertFalse(out.toString().contains("viplvl"));
	}

	@Test
	public void payReportsFailureAndSuccess() throws Exception {
		PayInfo pay = new PayInfo();
		pay.order_serial = "o-1";
		pay.price = 6;
		uc.callPayRecharge(activity, pay);
		// The price 6 prints as "6.0" and order_serial appears where PaymentInfo.toString puts
		// customInfo.
		assertTrue(out.toString().contains("order o-1, amount 6.0"));
		// paid is static, so the finally block restores it for tests that expect an unpaid result.
		UCGameSDK.paid = true;
		try {
			uc.callPayRecharge(activity, pay);
		} finally {
			UCGameSDK.paid = false;
		}
		assertEquals(asList("init 1", "pay Pay_Error 充值失败", "pay Pay_Success 正在充值中。。。"), game.calls);
	}

	@Test
	public void logoutEndsLogin() throws Exception {
		game.login(() -> uc.callLogin(activity));
		// Entry 2 follows "init 1" and the login success.
		uc.callLogout(activity);
		assertFalse(uc.isLogin());
		assertEquals("logout Login_Not 注销账号!", game.calls.get(2));
	}

	@Test
	public void accountCentreLogsInAndHandlesLogoutThere() throws Exception {
		// Opening the account centre while logged out is expected to log in first, so it waits on
		// the login latch.
		game.login(() -> uc.callAccountManage(activity));
		// Expected to end in a user-centre logout followed by a fresh login, giving the third and
		// fourth entries.
		game.login(() -> uc.callPlatformGameBBS(activity, "bbs"));
		// Once in game, the same user-centre logout is expected as an account switch instead of
		// logout plus login.
		uc.setEnteredGame(true, role());
		uc.callAccountManage(activity);
		assertEquals(asList("init 1", "login Login_Success 登录成功!", "logout Login_Not 注销成功!",
				"login Login_Success 登录成功!", "switch USER_SWITCH_ACCOUNT_RESTART"), game.calls);
	}

	@Test
	public void toolBarShowsFloatButton() throws Exception {
		// Clears the init output so only this call can satisfy the check.
		out.reset();
		uc.callToolBar(true);
		assertTrue(out.toString().contains("showFloatButton"));
	}

	@Test
	public void backKeyInGameIsLeftToTheGame() throws Exception {
		uc.setEnteredGame(true, role());
		assertFalse(uc.onKeyDown(KeyEvent.KEYCODE_BACK, null));
	}

	@Test
	public void shareLoadsImageOnlyWhenItHasNone() throws Exception {
		File png = File.createTempFile("share", ".png");
		// A 4 by 3 image, so a height of 3 shows the file was decoded.
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
		ShareInfo share = new ShareInfo();
		share.img_path = png.getPath();
		uc.callPlatformSupportThirdShare(activity, share);
		Bitmap loaded = share.bitmap;
		// The path no longer exists, so any reload would fail; assertSame shows the earlier bitmap
		// was kept.
		share.img_path = "missing.png";
		uc.callPlatformSupportThirdShare(activity, share);
		assertEquals(3, share.bitmap.getHeight());
		assertSame(loaded, share.bitmap);
	}

	@Test
	public void reserveForgetsLoginAndGame() throws Exception {
		game.login(() -> uc.callLogin(activity));
		uc.setEnteredGame(true, role());
		uc.reserve();
		// reserve keeps the platform info reference while clearing login, game state and the
		// session id.
		assertSame(info, uc.getPlatformInfo());
		assertFalse(uc.isLogin() || uc.isEnteredGame());
		assertNull(uc.getLoginInfo().sessionId);
	}
}
