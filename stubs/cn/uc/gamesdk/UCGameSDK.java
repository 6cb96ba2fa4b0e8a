package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

/** Stand-in for the UC game SDK (no registry serves it): no screens, no billing; sessions are local. */
public class UCGameSDK {
	private static final UCGameSDK SDK = new UCGameSDK();
	/** Billing answers unpaid; only a test sets this. */
	public static boolean paid = false;
	private boolean inited;
	private String sid;
	private UCCallbackListener<String> logoutListener;

	public static UCGameSDK defaultSDK() {
		return SDK;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		logoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation) {
	}

	public void setLoginUISwitch(UCLoginFaceType type) {
	}

	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		inited = info.getGameId() > 0;
		listener.callback(inited ? 0 : -100, inited ? "init ok" : "init failed");
	}

	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		sid = inited ? UUID.randomUUID().toString() : null;
		listener.callback(inited ? 0 : -10, inited ? "login ok" : "not inited");
	}

	public String getSid() {
		return sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		sid = null;
	}

	public void enterUserCenter(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		sid = null;
		logoutListener.callback(-11, "logged out in user centre");
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
		System.out.println("UCGameSDK.pay " + info + (paid ? ": paid" : ": unpaid"));
		listener.callback(paid ? 0 : -500, paid ? new OrderInfo() : null);
	}

	/**
	 * Empty here, so no button is made and the listener is never called, while the SDK this
	 * imitates creates a floating button.
	 */
	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
	}

	public void showFloatButton(Activity activity, int x, int y, boolean visible) throws UCCallbackListenerNullException {
		System.out.println("UCGameSDK.showFloatButton at " + x + "," + y + " visible " + visible);
	}

	public void destoryFloatButton(Activity activity) {
	}

	public void notifyZone(String zone, String roleId, String roleName) {
		System.out.println("UCGameSDK.notifyZone " + zone + " " + roleId + " " + roleName);
	}

	public void submitExtendData(String type, JSONObject data) {
		System.out.println("UCGameSDK.submitExtendData " + type + " " + data);
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		// Answers -702 at once with no dialog, where the SDK this imitates first asks the player.
		listener.callback(-702, "player confirmed exit");
	}
}
