/*
 * Runs the Taobao and mobile sign-in flows for the app. Taobao login goes through the TAE SDK,
 * then fetches the user's profile with a TOP call on a worker thread, then logs into the app
 * server with the Taobao nick. Binding a Taobao account links it to an already signed-in customer.
 * In each successful flow the customer is written through CustomerDbHelper before
 * AppGlobals.refreshSession is called, so the shared CustomerSession reflects the stored record.
 * Results either reach the caller as TAuthCallBack codes, which handleBindResult turns into
 * navigation, or lead straight to the main or guider-code screen.
 */
package app.zalletix.a15817.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import app.zalletix.a15817.R;
import app.zalletix.a15817.api.ApiClient;
import app.zalletix.a15817.model.response.login.LoginResponse;
import app.zalletix.a15817.model.javabean.login.CustomerBean;
import app.zalletix.a15817.model.javabean.login.GuideBean;
import app.zalletix.a15817.sdk.IM.ImManager;
import app.zalletix.a15817.sdk.IM.ImUtil;
import app.zalletix.a15817.utils.DisplayModeUtils;
import app.zalletix.a15817.view.MainActivity;
import app.zalletix.a15817.view.login.GuiderCodeActivity;

import com.android.volley.VolleyError;
import com.taobao.tae.sdk.TaeSDK;
import com.taobao.tae.sdk.TopComponent;
import com.taobao.tae.sdk.callback.LoginCallback;
import com.taobao.tae.sdk.callback.LogoutCallback;
import com.taobao.tae.sdk.callback.TradeProcessCallback;
import com.taobao.tae.sdk.model.Result;
import com.taobao.tae.sdk.model.Session;
import com.taobao.tae.sdk.model.TradeResult;
import com.taobao.tae.sdk.model.User;
import com.taobao.tae.sdk.webview.TaeWebViewUiSettings;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtil;
import com.u1city.androidframe.common.text.crypto.CryptoUtil;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.customView.dialog.LoadingDialog;
import com.u1city.module.common.ApiCallback;
import com.u1city.module.common.AppLog;
import com.u1city.module.base.BaseActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TBaoAuthUtil {
	public static final String TAG = "TBaoAuthUtil";

	/**
	 * 绑定淘宝
	 * @param showDialog  是否显示进入页面的绑定淘宝账号弹出窗
	 * @param url 如绑定后要访问的淘宝链接，null不做跳转
	 */
	public static void bindTaobao(final BaseActivity activity,final String authStatus,final boolean showDialog,TAuthCallBack callBack,final String url){

		// With showDialog true, nothing starts until the user taps the bind button. The dialog is
		// handed on so it can be dismissed after a successful bind. The other branch passes null,
		// which is never touched because dismissal is guarded by showDialog.
		if(showDialog) {
			final AlertDialog dialog = new AlertDialog.Builder(activity).create();
			dialog.show();
			// The custom layout is set after show(), so the AlertDialog's own content setup during
			// show() does not replace it.
			dialog.getWindow().setContentView(R.layout.dialog_binding);
			dialog.getWindow().findViewById(R.id.bt_bind_taobao).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Customer id and mobile are read from the session at click time, not when the
					// dialog is built.
					bindTaobaoAccount(showDialog, dialog, activity, AppGlobals.CustomerSession.getCustomerId(), AppGlobals.CustomerSession.getMobile(), url);
				}
			});
		}
		else{

			AppLog.d(TAG,"mobile:"+AppGlobals.CustomerSession.getMobile()+" -- url:"+url);

			bindTaobaoAccount(showDialog, null, activity, AppGlobals.CustomerSession.getCustomerId(), AppGlobals.CustomerSession.getMobile(), url);
		}
	}
	/**
	 * Overload with no callback and no follow-up page.
	 */
	public static void bindTaobao(final BaseActivity activity,final String authStatus,final boolean showDialog){
		bindTaobao(activity,authStatus,showDialog,null,null);
	}
	/**
	 * 淘宝登录，登录后做自动登录处理
	 */
	public static void loginTaobao(final BaseActivity activity, final TAuthCallBack callBack) {
		AppLog.d(TAG, "");
			// On success only the nick and avatar URL go on; the rest of the flow is in
			// fetchTaobaoUser.
			TaeSDK.showLogin(activity, new LoginCallback() {
				@Override
				public void onSuccess(Session session) {
					AppLog.d(TAG, "showLogin");
					User user = session.getUser();
					fetchTaobaoUser(activity, session.getUser().nick, user.avatarUrl, callBack);

				}

				@Override
				public void onFailure(int code, String msg) {
					ToastUtil.show(activity, "");
				}
			});
	}
	/**
	 * Shows a loading dialog and runs alibaba.tae.user.get on a new thread. The raw result is
	 * posted to a Handler, which parses the authentication flag and then calls loginWithTaobao,
	 * ending in handleLoginResponse.
	 */
	private static void fetchTaobaoUser(final BaseActivity activity,final String nick,final String avatarUrl,final TAuthCallBack callBack){
		AppLog.d(TAG, "");

		final LoadingDialog loadingDialog=new LoadingDialog(activity);
		 // The no-argument Handler binds to the calling thread's Looper, so this must be called
		 // from a thread that has one, normally the main thread. It brings the worker's result
		 // back there.
		 final Handler handler=new  Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				AppLog.d(TAG, "msg.what：" + msg.what);

				// The worker always posts what 0, so this is the only case handled.
				if(msg.what==0) {
					if(loadingDialog.isShowing())
						loadingDialog.dismiss();

					// Stays 0 if any JSON step throws, so a parse failure counts as
					// unauthenticated.
					int authentication=0;
					try {
						Log.v(TAG, "obj:" + msg.obj);
						JSONObject jsonObject=new JSONObject((String)msg.obj);
						JSONObject jsonObject_user_get_response = jsonObject.getJSONObject("alibaba_tae_user_get_response");
						// "value" holds JSON text rather than a nested object, so it is parsed a
						// second time.
						JSONObject jsonObject_value = new JSONObject(jsonObject_user_get_response.getString("value"));
						authentication= jsonObject_value.getInt("authentication");
						jsonObject_value.getString("avatar");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Any nonzero flag counts as authenticated: 1 gives "AUTHENTICATED" and 0
					// gives "UNAUTHENTICATED".
					String authStatus = authentication == 0 ? "UNAUTHENTICATED" : "AUTHENTICATED";

					Log.v(TAG, "authStatus:" + authStatus);
					final String finalAuthStatus = authStatus;

					// Only the nick is sent. The response is handled as a Taobao login with empty
					// mobile and password.
					ApiClient.getInstance().loginWithTaobao(nick, new ApiCallback(loadingDialog) {
						@Override
						public void onSuccess(JSONObject response) {
							AppLog.d(TAG, "response:" + response.toString());
							handleLoginResponse(activity, callBack, finalAuthStatus, response, "", "", true, nick, avatarUrl);
						}

						@Override
						public void onError(VolleyError error) {
							AppLog.d(TAG, "fail:"+error.getMessage());

							if(callBack!=null)
								callBack.onFailure();
						}
					});
				}
			}
		};
		// The dialog is shown before the thread starts so it covers the whole wait.
		if(!loadingDialog.isShowing())
			loadingDialog.show();

		(new Thread(new Runnable() {

			@Override
			public void run() {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("method", "alibaba.tae.user.get");
				params.put("format", "json");
				params.put("", "2.0");
				// invoke returns its Result synchronously, which is why it runs off the main
				// thread.
				Result result = TopComponent.getInstance().invoke(params);
				handler.sendMessage(handler.obtainMessage(0, result.data));
			}
		})).start();
	}

	/**
	 * 淘宝登录 、 手机号登陆返回处理
	 */
	public static void handleLoginResponse(BaseActivity activity,TAuthCallBack callBack,String authStatus,JSONObject response, String mobile, String password,boolean fromTaobao,String nick,String logoUrl){

		// On success the auth status is stored on the bean, plus either the Taobao nick and avatar
		// or the mobile and password, depending on fromTaobao. A failed response only shows an
		// error toast, and the callback is not called.
		LoginResponse loginResponse = new LoginResponse(response);
		if(loginResponse.isSuccess()) {
			CustomerBean customerBean = loginResponse.getCustomerBean();
			int isBusinessActive = customerBean.getIsBusinessActive();
			int isGuiderActive = customerBean.getIsGuiderActive();
			int customerId=customerBean.getCustomerId();

			Log.v(TAG, "authenticated:"+authStatus);
			customerBean.setAuthenticated(authStatus);

			if(fromTaobao){
				customerBean.setUserNick(nick);
				customerBean.setLogourl(logoUrl);
			}
			else{
				customerBean.setMobile(mobile);
				customerBean.setPassword(password);
			}

			saveCustomerAndNotify(activity, callBack, customerBean, isBusinessActive, isGuiderActive, customerId);
		}
		else{
			ToastUtil.showError(activity,"");
		}
	}

	/**
	 * Maps isGuiderActive to the callback code: 0 gives -1 (guider code), 1 gives 1 (main screen),
	 * and any other value gives -2. The customer is saved before refreshSession so the session
	 * reads the new record.
	 */
	private static void saveCustomerAndNotify(BaseActivity activity,TAuthCallBack callBack,CustomerBean customerBean,int isBusinessActive,int isGuiderActive,int customerId){

		int bindLoginResult=1;
		CustomerDbHelper.getInstance(activity).saveCustomer(customerBean);
		AppGlobals.refreshSession(activity);
		AppLog.d(TAG, "phone:"+customerBean.getMobile());
		AppLog.d(TAG, "customerId:"+customerId+" -- isBusinessActive:"+isBusinessActive+" -- isGuiderActive:"+isGuiderActive);

		if(isGuiderActive==0)
			bindLoginResult=-1;
		else if(isGuiderActive==1){
			AppLog.d(TAG, "update sql");
		}
		else
			bindLoginResult=-2;

		if(callBack!=null)
			callBack.onSucess(bindLoginResult);
	}
	/**
	 * The "Result" field is JSON text, parsed again to read isShareTips. If parsing fails, nothing
	 * is saved and the session is not refreshed.
	 */
	public static void updateShareTips(final BaseActivity activity, final CustomerBean customerBean, final int customerId){
		ApiClient.getInstance().getShareTipsSetting(customerId, new ApiCallback(activity) {
			@Override
			public void onSuccess(JSONObject response) {
				try{
					JSONObject jo = new JSONObject(response.getString("Result"));
					String isShareTips =jo.getString("isShareTips");
					customerBean.setIsShareTips(isShareTips);
					CustomerDbHelper.getInstance(activity).saveCustomer(customerBean);
					AppGlobals.refreshSession(activity);

				}catch (JSONException e){
					e.printStackTrace();
				}
				Log.d("tag", "msg");
			}
			@Override
			public void onError(VolleyError error) {
				Log.d("tag", "msg");
			}
		});
	}

	/**
	 * Logout is started on a separate thread. A failed logout is ignored.
	 */
	public static void logoutTaobao(final BaseActivity activity){
		(new Thread(new Runnable() {

			@Override
			public void run() {
				TaeSDK.logout(activity, new LogoutCallback() {
					@Override
					public void onSuccess() {
						ToastUtil.show(activity,"");
					}

					/**
					 * 注销失败回调
					 */
					@Override
					public void onFailure(int code, String msg) {

					}
				});
			}
		})).start();
	}
	/**
	 * Opens the URL in the TAE web view with an empty title. Trade results are ignored.
	 */
	public static void showTaobaoPage(BaseActivity activity,String url){
		TaeWebViewUiSettings uiSettings = new TaeWebViewUiSettings();
		uiSettings.title = "";
		TaeSDK.showPage(activity, new TradeProcessCallback() {
			@Override
			public void onPaySuccess(TradeResult tradeResult) { }
			@Override
			public void onFailure(int code, String msg) { }
		}, uiSettings, url);
	}
	/**
	 * Signs in to Taobao, then asks the server to bind that nick and avatar to the given customer.
	 * When showDialog is true, dialog must be non-null because it is dismissed on success.
	 */
	public static void bindTaobaoAccount(final Boolean showDialog,final Dialog dialog, final BaseActivity activity,
										 final int customerId,
										 final String mobile, final String url){
		TaeSDK.showLogin(activity, new LoginCallback() {
			@Override
			public void onSuccess(Session session) {
				AppLog.d(TAG, "showLogin");
				final User user = session.getUser();
				ApiClient.getInstance().bindTaobaoAccount(customerId, mobile, user.nick,user.avatarUrl,"", new ApiCallback(activity) {
					@Override
					public void onSuccess(JSONObject response) {
						LoginResponse loginResponse = new LoginResponse(response);
						if(loginResponse.isSuccess()) {
							CustomerBean customerBean = loginResponse.getCustomerBean();
							int isBusinessActive = customerBean.getIsBusinessActive();
							int isGuiderActive = customerBean.getIsGuiderActive();
							int id=customerBean.getCustomerId();

							customerBean.setUserNick(user.nick);
							customerBean.setLogourl(user.avatarUrl);

							// Local data is updated and the session refreshed before the broadcast
							// below, so receivers see the new nick and logo.
							CustomerDbHelper.getInstance(activity).updateCustomer(customerBean);
							AppGlobals.refreshSession(activity);

							AppLog.d(TAG, "customerId:"+id+" -- isBusinessActive:"+isBusinessActive+" -- isGuiderActive:"+isGuiderActive);
							if(isGuiderActive==0);
							else if(isGuiderActive==1){
								AppLog.d(TAG, "update sql");
							}


							ToastUtil.showError(activity,"");

							// A null url means no follow-up page.
							if(url!=null)
								showTaobaoPage(activity,url);

							if(showDialog)
							dialog.dismiss();

							// Notifies listeners of this action that the customer's data changed.
							Intent intent=new Intent();
							intent.setAction("app.zalletix.a15817.MyInfoActivity");
							activity.sendBroadcast(intent);
						}
						else{
							// Every unsuccessful response shows the already-bound message,
							// whatever the cause.
							ToastUtil.showError(activity,"该淘宝账号已经被绑定" );
						}

					}

					@Override
					public void onError(VolleyError error) {
						ToastUtil.showError(activity,"");
					}
				});
			}

			@Override
			public void onFailure(int code, String msg) {
				ToastUtil.show(activity, "");
			}
		});
	}

	/**
	 * Turns a code from saveCustomerAndNotify into navigation. Any code other than -1 or 1, such
	 * as -2, only shows a toast and stays on the current screen.
	 */
	public static void handleBindResult(int bindLoginResult,final BaseActivity activity,final int customerId){
		//bindLoginResult = -1 引导码 ； 1：主页
			if(bindLoginResult==-1){
			goGuiderCode(activity, customerId);

			// The close broadcast lets another open login screen finish as well; goGuiderCode has
			// already finished this one.
			activity.sendBroadcast(new Intent("ACTION_CLOSE_LOGIN_TAOBAO"));
		}
		else if(bindLoginResult==1){
			goMain(activity);
			activity.sendBroadcast(new Intent("ACTION_CLOSE_LOGIN_TAOBAO"));
			activity.sendBroadcast(new Intent("ACTION_REFRESH_MAINACTIVITY"));
			activity.finish();
		}
		else
			ToastUtil.show(activity, "");
	}

	/**
	 * Sends the given mobile together with the session's stored mobile and encrypted stored
	 * password. On success, settings are saved and the user is routed to the main or guider-code
	 * screen. A non-success response triggers no navigation.
	 */
	public static void loginMobile(String mobile,final BaseActivity activity){

		// 获取当前登陆用户的登陆状态
		String authStatus = AppGlobals.CustomerSession.getAuthenticated();

		AppLog.d(TAG, "authStatus:" + authStatus);
		final String deviceId = AppGlobals.getDeviceId();
		String deviceToken = AppGlobals.getDeviceToken();

		ApiClient.getInstance().loginByMobile(mobile,
				AppGlobals.CustomerSession.getMobile(), 1,CryptoUtil.encrypt(AppGlobals.CustomerSession.getPassword()),
				deviceId, deviceToken, new ApiCallback(activity) {
					@Override
					public void onSuccess(JSONObject response) {
						AppLog.d(TAG, "GetCustomerLogin:" + response);
						LoginResponse loginResponse = new LoginResponse(response);
						if (loginResponse.isSuccess()) {
							// An exception in any step skips the later setting steps in this
							// block, but routing below still runs.
							try {
								//IM 设置
								ImUtil.saveLoginInfo(loginResponse);

								DisplayModeUtils.saveString(activity,"storeId",loginResponse.getString("storeId"));
								DisplayModeUtils.saveString(activity,"businessMobile",loginResponse.getOptString("businessMobile"));
								DisplayModeUtils.saveLogin(loginResponse);
								DisplayModeUtils.saveNewHome(loginResponse.getString("isNewHome"));
								//Im 连接
								ImManager.getInstance().init(loginResponse);
								DisplayModeUtils.saveSetting(activity,"guiderAlias",loginResponse.getOptString("guiderAlias"));
								DisplayModeUtils.saveSetting(activity,"homeRefreshMinutes",loginResponse.getString("homeRefreshMinutes"));
							} catch (Exception e) {
								e.printStackTrace();
							}

							CustomerBean customerBean = loginResponse.getCustomerBean();

							int guiderId = 0;
							String businessId = "";
							GuideBean guideBean = customerBean.getGuideBean();
							if (guideBean != null) {
								guiderId = guideBean.getGuiderId();
								businessId = guideBean.getBusinessId();
							}
							// Example: a null guideBean leaves guiderId 0 and businessId "", so
							// the user goes to the guider code screen. With businessId "12" and
							// guiderId 5, the user goes to the main screen.
							if(StringUtil.isEmpty(businessId)||NumberUtil.toInt(businessId)<=0||guiderId<=0){
								goGuiderCode(activity, 0);
							}else{
								// Only when guide data is complete is the customer stored and the
								// session refreshed.
								CustomerDbHelper.getInstance(activity).updateCustomer(customerBean);

								AppGlobals.refreshSession(activity);
								goMain(activity);
							}
						}

					}

					@Override
					public void onError(VolleyError error) {

						// A network error also leads to the guider code screen, with Type 0.
						goGuiderCode(activity,0);
					}
				});
	}

	/**
	 * Finishing removes the login screen from the back stack.
	 */
	private static void goMain(BaseActivity activity){
		activity.startActivity(new Intent(activity,MainActivity.class));
		activity.finish();

	}
	private static void goGuiderCode(BaseActivity activity,int customerId){
		Intent intent = new Intent(activity, GuiderCodeActivity.class);
		// The customer id travels under the "Type" extra. Mobile login always sends 0.
		intent.putExtra("Type", customerId);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * onSucess receives 1, -1 or -2 from saveCustomerAndNotify. onFailure is called only when the
	 * loginWithTaobao request fails.
	 */
	public interface TAuthCallBack{
		void onFailure();
		void onSucess(int bindLoginResult);
	}
}
