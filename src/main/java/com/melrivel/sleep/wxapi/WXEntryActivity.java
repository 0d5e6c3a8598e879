/*
 * Receives the WeChat SDK's callback for a login/bind authorization or a share, turns the result
 * into a tagged app event, and closes itself. onCreate and onNewIntent each create the API object
 * and pass the current intent to handleIntent, which calls onResp on this activity. onResp
 * branches first on the error code and then on the response type. For a successful auth it chooses
 * between a login and a bind event using the shared WxStateInstance state.
 */
package com.melrivel.sleep.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ActivityHook;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.melrivel.common.entity.user.LoginBean;
import com.android.baselibrary.event.WeixinShareEvent;
import com.melrivel.sleep.R;
import com.melrivel.sleep.event.BindWeiXinEvent;
import com.melrivel.sleep.event.WeiXinGetUserinfoEvent;

import org.simple.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	LoginBean user;
	String token;
	String uid;
	private Context mContext = WXEntryActivity.this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityHook.hookOrientation(this);
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		try {
			api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
			api.handleIntent(getIntent(), this);
		} catch (NullPointerException e) {
		}


	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		AsyncBaseLogs.makeLog(getClass(), "login-error:" + resp.errCode + resp.getType());
		if (resp == null) {
			return;
		}
		// type 1 is an auth (login/bind) response, type 2 a share response
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK: {
			// If the cast to SendAuth.Resp fails, the catch calls finish() and the finish() after
			// the branch still runs.
			if (resp.getType() == 1) {
				try {
					SendAuth.Resp authResp = ((SendAuth.Resp) resp);
					if (authResp != null) {
						String code = authResp.code;
						// If the shared state is neither "LOGIN" nor "BIND", the code is dropped
						// and no event is posted.
						if (WxStateInstance.getInstance().getState().equals("LOGIN")) {
							EventBus.getDefault().post(new WeiXinGetUserinfoEvent(code),"WeiXinGetUserinfoEvent");}
						else if (WxStateInstance.getInstance().getState().equals("BIND")) {
							EventBus.getDefault().post(new BindWeiXinEvent(code),"BindWeiXinEvent");
						}

					}

				} catch (Exception e) {
					finish();
				}
			} else if (resp.getType() == 2) {
				EventBus.getDefault().post(new WeixinShareEvent(),"WeixinShareEvent");
			}
			finish();
			break;
		}
		// An auth failure posts a WeiXinGetUserinfoEvent with an empty code, even when the state
		// was "BIND".
		case BaseResp.ErrCode.ERR_USER_CANCEL: {
			if (resp.getType() == 2) {
				ToastUtil.showToast(mContext.getString(R.string.share_cancel));
			} else if (resp.getType() == 1) {
				EventBus.getDefault().post(new WeiXinGetUserinfoEvent(""),"WeiXinGetUserinfoEvent");
			}
			finish();
			break;
		}
		case BaseResp.ErrCode.ERR_AUTH_DENIED: {
			if (resp.getType() == 2) {
				ToastUtil.showToast(mContext.getString(R.string.share_error));
			} else if (resp.getType() == 1) {
				EventBus.getDefault().post(new WeiXinGetUserinfoEvent(""),"WeiXinGetUserinfoEvent");
			}
			finish();
			break;
		}
		// For any other error code only an auth response posts an event; a share response just
		// closes the activity.
		default:
			if (resp.getType() == 1) {
				EventBus.getDefault().post(new WeiXinGetUserinfoEvent(""),"WeiXinGetUserinfoEvent");
			}
			finish();
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is required so that getIntent() below returns the new intent rather than the
		// one that first started the activity.
		setIntent(intent);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		api.handleIntent(getIntent(), this);
	}

}
