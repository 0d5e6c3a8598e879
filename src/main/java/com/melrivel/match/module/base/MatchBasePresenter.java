/*
 * Runs a network Flowable with results delivered on the Android main thread and maps each emitted
 * item to the success, failure or network-error callback of a BaseCallBack. Every subscription
 * made is kept in a list so cancelRequest can dispose all of them together.
 */
package com.melrivel.match.module.base;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.event.LoginOutBySexEvent;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.NetWorkUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.http.Subscription;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MatchBasePresenter {
	public Subscription mSubscription;
	private final List<Subscription> mSubscriptions = new ArrayList<>();

	/*
	 * 网络请求的统一回调
	 */
	public synchronized Subscription requestData(Flowable flowable, final BaseCallBack baseCallBack) {
		// With no connection the request is never subscribed: onNetWorkError is called at once and
		// the caller gets null.
		if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())) {
			baseCallBack.onNetWorkError("无网络");
			return null;
		}
		// mSubscription holds the latest subscription; cancelRequest disposes every tracked one.
		mSubscription = new Subscription() {
			@Override
			public void onNext(Object o) {
				if (o != null && o instanceof BaseBean) {
					BaseBean baseBean = (BaseBean) o;
					if (baseBean == null) {
						baseCallBack.onFaild(o);
					} else {
						// Only code 200 counts as success; 1800 posts a LoginOutBySexEvent and
						// calls neither callback, and any other code goes to onFaild.
						if (baseBean.getCode() == 200) {
							baseCallBack.onSuccess(o);
						} else if(baseBean.getCode() == 1800){
							EventBusUtil.postEventByEventBus(new LoginOutBySexEvent(),"LoginOutBySexEvent");
						}else {
							baseCallBack.onFaild(o);
						}
					}
				} else {
					// Payloads that are not a BaseBean succeed whenever they are non-null.
					if (o == null) {
						baseCallBack.onFaild(o);
					} else {
						baseCallBack.onSuccess(o);
					}
				}

			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
				baseCallBack.onNetWorkError(e.getMessage());
			}

			@Override
			public void onComplete() {

			}
		};
		// Tracked before subscribing; the list only grows until cancelRequest clears it.
		mSubscriptions.add(mSubscription);
		flowable.observeOn(AndroidSchedulers.mainThread()).subscribeWith(mSubscription);
		return mSubscription;
	}


	public void cancelRequest(){
		synchronized (this) {
			for (Subscription subscription : mSubscriptions) {
				subscription.dispose();
			}
			mSubscriptions.clear();
		}
		if(mSubscription!=null){
			mSubscription.dispose();
		}
	}
}
