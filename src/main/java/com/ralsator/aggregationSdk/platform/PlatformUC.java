/*
 * Adapts the UC game SDK to the aggregation layer's PlatformBase contract and turns UC callbacks
 * into AggregationSdkInterface notifications. init takes the shared UC SDK instance, registers a
 * logout listener and starts the SDK, showing a float button once that succeeds. callLogin gets a
 * session id from UC, and getUid then checks it over HTTP on a background thread; only that check
 * marks the user logged in and reports success. Role data stored by setEnteredGame is reused by
 * callPayRecharge, so a payment should come after entering the game. State is kept in static
 * fields shared by all instances, plus login_info and the flags inherited from PlatformBase.
 */
package com.ralsator.aggregationSdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.KeyEvent;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.ralsator.aggregationSdk.beans.LastLoginHelp;
import com.ralsator.aggregationSdk.beans.LoginInfo;
import com.ralsator.aggregationSdk.beans.PayInfo;
import com.ralsator.aggregationSdk.beans.PlatformContacts;
import com.ralsator.aggregationSdk.beans.PlatformInfo;
import com.ralsator.aggregationSdk.beans.ShareInfo;
import com.ralsator.aggregationSdk.callback.AggregationSdkInterface;
import com.ralsator.aggregationSdk.utils.SdkLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformUC extends PlatformBase {
	/**
	 * Static, so every instance and every UC callback uses the one instance set in init; most
	 * methods dereference it without a null check, so init must run first.
	 */
	private static UCGameSDK mGameSDK = null;
	/**
	 * Set true only when the UC init callback reports code 0, and cleared by unInit.
	 */
	private static boolean isInit = false;
	/**
	 * Role id and name from the latest setEnteredGame; callPayRecharge sends them to UC, and they
	 * stay null until a role has entered the game.
	 */
	private static String mPlayId = null;
	private static String mPlayName = null;
	/**
	 * Zone name from the latest setEnteredGame, passed to notifyZone.
	 */
	private static String mServerName = null;
	

	/**
	*@param debug true测试 否则正式
	*
	*/
	
	@Override
	public void setDebugMode(boolean debug){

	}
	
	@Override
	public void init(final Activity context,
					final PlatformInfo info,
					final AggregationSdkInterface sdkInterface) {
		// super.init stores the context, info and listener first; the callbacks below read them
		// later through this.context, platformInfo and sdkInterface.
		super.init(context, info, sdkInterface);
		mGameSDK = UCGameSDK.defaultSDK();
		try {
			// A UC logout while in game asks the game to restart through onSwitchAccount; before
			// entering the game it resets the local login, reports the logout and reopens the
			// login UI at once.
			mGameSDK.setLogoutNotifyListener(new UCCallbackListener<String>() {
				@Override
				public void callback(int statuscode, String msg) {
					if (isEnteredGame()) {
						sdkInterface.onSwitchAccount(PlatformContacts.SwitchAccount.USER_SWITCH_ACCOUNT_RESTART);
					}else {
						mIsLogined = false;
						login_info.loginState = PlatformContacts.LoginState.Login_Error;
						//注销成功之后，客户端侧调用登陆接口
						sdkInterface.finishLogoutProcess(PlatformContacts.LoginState.Login_Not, "注销成功!");
						callLogin(PlatformUC.this.context);
					}
				}
            });
        }  catch(UCCallbackListenerNullException ex) {

        }
		try {
			GameParamInfo gpi = new GameParamInfo();
	        // parseInt throws NumberFormatException for a non-numeric appID; the generic catch
	        // below swallows it, so initSDK is never called and no init result reaches the game.
	        gpi.setGameId(Integer.parseInt(info.appID));
	        gpi.setFeatureSwitch(new FeatureSwitch(true, true));
	        mGameSDK.setOrientation(UCOrientation.PORTRAIT);
	        mGameSDK.setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			mGameSDK.initSDK(this.context, UCLogLevel.ERROR, false, gpi, new UCCallbackListener<String>() {
				@Override
                public void callback(int code, String msg) {
					SdkLog.i("UCGameSDK", "UCGameSDK初始化接口返回数据 msg:"+msg+",code:"+code+",debug:"+true+"\n");
                    // Code -100 reports onInitComplete(0) and code 0 reports onInitComplete(1);
                    // any other code is only logged, and the game gets no init result.
                    switch (code) {
                        case -100:
							sdkInterface.onInitComplete(0);
                            break;
                        case 0:
							sdkInterface.onInitComplete(1);
							isInit = true;
							if (isInit) {
								try {
									// The float button is created and shown at position 100,50
									// only after a successful init; a failure here is printed, but
									// init has already been reported as complete.
									mGameSDK.createFloatButton(context, new UCCallbackListener<String>() {
	
										@Override
										public void callback(int statuscode, String data) {
											
										}
									});
									mGameSDK.showFloatButton(context, 100, 50, true);
								} catch (UCCallbackListenerNullException e) {
									e.printStackTrace();
								} catch (UCFloatButtonCreateException e) {
									e.printStackTrace();
								}
			                }
                            break;
                    }
				}
			});
		} catch (UCCallbackListenerNullException e){
            e.printStackTrace();
        }catch (Exception e) {
        	e.printStackTrace();
		}
	}

	@Override
	public void unInit() {
		super.unInit();
		mIsLogined = false;
		isInit = false;
	}

	@Override
	public LoginInfo getLoginInfo() {
		return super.getLoginInfo();
	}


	@Override
	public void callLogin(final Activity context) {
		try {
			// Code 0 does not finish login by itself: the session id is stored and getUid
			// completes the flow. Code -10 reports an error, and any other code produces no
			// callback to the game.
			UCGameSDK.defaultSDK().login(context, new UCCallbackListener<String>() {
				@Override
				public void callback(int code, String msg) {
					SdkLog.e("UCGameSDK", "UCGameSdk登录接口返回数据:code="+code+",msg="+msg);
					//登陆成功。code=0 （注：登陆成功后不代表SDKInit接口调用成功）
					//或登陆失败
					if (code == 0) {
						login_info.loginState = PlatformContacts.LoginState.Login_Success;
						login_info.sessionId = mGameSDK.getSid();
						getUid(login_info);
						//登陆成功，可以继续游戏游戏
					}
					if (code == -10) {
						sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, "初始化失败，请重新启动游戏!");
					}
				}
			});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}

	}

	@Override
	public int callPayRecharge(final Activity context, final PayInfo pay_info) {
		// The UC order carries the aggregation layer's order_serial as custom info, the server id
		// from the platform info, and the role fields stored by setEnteredGame.
		PaymentInfo pInfo = new PaymentInfo();
		pInfo.setAllowContinuousPay(true);
		pInfo.setCustomInfo(pay_info.order_serial);
		pInfo.setServerId(platformInfo.svrID);
		pInfo.setRoleId(mPlayId);
		pInfo.setRoleName(mPlayName);
		pInfo.setAmount(pay_info.price);
		this.pay_info = pay_info;
		try {
			mGameSDK.pay(context, pInfo, new UCCallbackListener<OrderInfo>() {
				@Override
				public void callback(int statuscode, OrderInfo orderInfo) {
					// Success is reported only for status 0 with a non-null order; status 0 with a
					// null order reports nothing, and every other status reports Pay_Error.
					switch (statuscode) {
					case 0:
						if (null != orderInfo) {
								sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Success, "正在充值中。。。");
						}
								break;
					default:
						sdkInterface.finishPayProcess(PlatformContacts.PayState.Pay_Error, "充值失败");
						break;
						}
					}
			});
		} catch (UCCallbackListenerNullException e) {
		}
		// Returns at once without waiting for the outcome, because pay reports its result through
		// the callback.
		return 0;
	}

	@Override
	public void callLogout(Activity context) {
		try {
			mGameSDK.logout();
		} catch (UCCallbackListenerNullException e) {
		}
		// The local flags are cleared and the logout is reported even if the UC logout call threw.
		isEnteredGame = false;
		mIsLogined = false;
		sdkInterface.finishLogoutProcess(PlatformContacts.LoginState.Login_Not, "注销账号!");
	}

	@Override
    public int isSupportInSDKGameUpdate(){
    	return 0;
    }

	@Override
	public void callCheckVersionUpate(){

	}

	@Override
	public void callAccountManage(Activity context) {
		// When not logged in, the user is sent to login instead of the user center;
		// callPlatformGameBBS also comes here and ignores its URL.
		if(!mIsLogined){
			callLogin(context);
		}else {
			try {
				mGameSDK.enterUserCenter(context, new UCCallbackListener<String>() {
					@Override
					public void callback(int statuscode, String data) {
						
					}
				});
			} catch (UCCallbackListenerNullException e) {
			}
		}
	}

	@Override
	public int callPlatformFeedback (Activity context,LastLoginHelp yaLastLoginHelp){
		return 0;
	}

	@Override
	public void callPlatformSupportThirdShare(Activity context, ShareInfo share_info) {
		// Loads the bitmap from img_path only when none was supplied; decodeFile yields null if
		// the file can't be decoded, and no share is started here.
		if(share_info.bitmap==null) {
			share_info.bitmap = BitmapFactory.decodeFile(share_info.img_path);
		}
	}

	@Override
	public void callPlatformGameBBS(Activity context, String bbs_url) {
		callAccountManage(context);
	}
	
	@Override
	public PlatformInfo getPlatformInfo() {
		return platformInfo;
	}

	@Override
	public void callToolBar(boolean param) {
		try {
			// Uses the activity stored by init, and param switches the button's visibility.
			mGameSDK.showFloatButton(context, 100, 50, param);
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isLogin() {
		return mIsLogined;
	}

	@Override
	public void reserve() {
		super.reserve();
		isEnteredGame = false;
		mIsLogined = false;
	}
	
	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation sc_orientation){

	}
	
	private void getUid(final LoginInfo loginInfo){
		final String svrUrl = "http://sdk.g.uc.cn/cp/account.verifySession";
		// Runs on a new thread to keep network I/O off the caller's thread, so every
		// finishLoginProcess call from here arrives on this background thread, not the UI thread.
		new Thread("UCLoginHttpPostThread"){
			@Override
			public void run() {
				try {
					Map<String, Object> params = new HashMap<String, Object>();
					// The request id is the current time in milliseconds.
					params.put("id", System.currentTimeMillis());
					UCGame game = new UCGame();
					game.setGameId(Integer.parseInt(platformInfo.appID));//填写在UC开放平台上申请的业务参数
					params.put("game", game);
					Map<String, String> data = new HashMap<String, String>();
					data.put("sid", login_info.sessionId);
					params.put("data", data);

					// The signature is the MD5 of "sid=" followed by the session id and the
					// appkey, with no separator: session "abc" and key "k" sign the string
					// "sid=abck".
					String signSource = "sid=" + login_info.sessionId + platformInfo.appkey;

					String sign = UtilUC.getMD5Str(signSource);
					params.put("sign", sign);
					String body = UtilUC.encodeJson(params);
					String result = UtilUC.doPost(svrUrl, body);
					SidInfoResponse rsp = UtilUC.decodeJson(result, SidInfoResponse.class);
					if (rsp != null ) {
						// Only state code 0 or 1 fills uId and uName and sets mIsLogined. Any
						// other code first logs out through callLogout, which reports Login_Not,
						// and then reports Login_Error. A null reply or any exception reports
						// Login_Error.
						if (rsp.getState().getCode() == 0 || rsp.getState().getCode() == 1) {
							login_info.loginState = PlatformContacts.LoginState.Login_Success;
							login_info.uId = rsp.getData().getAccountId();
							login_info.uName = rsp.getData().getNickName();
							mIsLogined = true;
							sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Success, "登录成功!");
						}else {
							callLogout(context);
							sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, "登录失败");
						}
					} else {
						sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, "登录失败");
					}
				} catch (final Exception e) {
					e.printStackTrace();
					sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, "登录失败");
				}
			}
		}.start();
	}
	
	/**
	 * Target type passed to UtilUC.decodeJson for the verification reply. getUid reads only
	 * state.code and data's accountId and nickName, and a missing state or data ends in the catch
	 * as Login_Error.
	 */
	private static class SidInfoResponse {
		long id;
		SidInfoResponseState state;
		SidInfoResponseData data;

		public SidInfoResponse() {
			super();
		}

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public SidInfoResponseState getState() {
			return state;
		}

		public void setState(SidInfoResponseState state) {
			this.state = state;
		}

		public SidInfoResponseData getData() {
			return data;
		}

		public void setData(SidInfoResponseData data) {
			this.data = data;
		}

		public class SidInfoResponseState {
			int code;
			String msg;

			public int getCode() {
				return code;
			}

			public void setCode(int code) {
				this.code = code;
			}

			public String getMsg() {
				return msg;
			}

			public void setMsg(String msg) {
				this.msg = msg;
			}

		}

		public class SidInfoResponseData {
			private String accountId;
			private String nickName;

			public String getAccountId() {
				return accountId;
			}

			public void setAccountId(String accountId) {
				this.accountId = accountId;
			}

			public String getNickName() {
				return nickName;
			}

			public void setNickName(String nickName) {
				this.nickName = nickName;
			}

		}

	}

	/**
	 * Sent as the "game" entry of the request. getUid sets only gameId, so the other fields keep
	 * their defaults of 0 and "".
	 */
	private static class UCGame {
		int cpId = 0;//UC平台上的cp相关信息
		int gameId = 0;
		String channelId = "";
		int serverId = 0;

		public int getCpId() {
			return cpId;
		}

		public void setCpId(int cpId) {
			this.cpId = cpId;
		}

		public int getGameId() {
			return gameId;
		}

		public void setGameId(int gameId) {
			this.gameId = gameId;
		}

		public String getChannelId() {
			return channelId;
		}

		public void setChannelId(String channelId) {
			this.channelId = channelId;
		}

		public int getServerId() {
			return serverId;
		}

		public void setServerId(int serverId) {
			this.serverId = serverId;
		}

	}
	
	@Override
	public void setEnteredGame(boolean is_entered_game,JSONObject data){
		// The base records the entered state first. If roleId, roleName or zoneName is missing,
		// getString throws, and notifyZone and submitExtendData are both skipped.
		super.setEnteredGame(is_entered_game,data);
		try {
			mPlayId = data.getString("roleId");
			mPlayName = data.getString("roleName");
			mServerName = data.getString("zoneName");
			mGameSDK.notifyZone(mServerName, mPlayId, mPlayName);
			// remove changes the caller's own JSONObject, so the caller also loses viplvl.
			data.remove("viplvl");
			if (data.has("viplvl")) {
				Log.e("log", "no viplvl");
			}
			mGameSDK.submitExtendData("loginGameRole", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
     * 引导用户退出账号，重新登录
     */
    private void showExitDialog(Activity activity) {
    	// Both the confirm button and cancelling the dialog end the whole process with
    	// System.exit(0).
    	AlertDialog dlg = new AlertDialog.Builder(activity).setTitle("提示").setMessage("您已退出账号登录，请重新进入游戏!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				System.exit(0);//完全杀掉进程
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				System.exit(0);
				
			}
		}).create();
    	dlg.show();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Before entering the game, the back key is consumed and starts the UC exit flow. In game
		// it returns false and leaves the key to the game.
		if (isEnteredGame()) {
			return false;
		}
		onGameExit();
		return true;
	}
	
	@Override
	public void onGameExit() {
		mGameSDK.exitSDK(context, new UCCallbackListener<String>() {
			@Override
			public void callback(int code, String msg) {
				// Only code -702 destroys the float button and ends the process; -703 and every
				// other code leave the app running.
				if (-703 == code) {
				} else if (-702 == code) {
					SdkLog.e("UCGameSDK", "退出SDK");
					UCGameSDK.defaultSDK().destoryFloatButton(context);
					System.exit(0);//完全杀掉进程
                }
			}
	    });
	}
}
