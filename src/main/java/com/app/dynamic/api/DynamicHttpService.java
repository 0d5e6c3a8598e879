/*
 * Keeps one lazily created instance that builds the module's Retrofit API once and signs its
 * requests with RequestHelper. hotDynamicListMoments starts from the common request map, adds the
 * page and then the signature, and returns a Flowable subscribed on the io scheduler; the caller
 * picks where to observe it.
 */
package com.app.dynamic.api;

import com.garsatix.manager.net.http.RequestHelper;
import com.garsatix.manager.net.http.RetrofitManager;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.dynamic.DynamicBean;

import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The moments module's own requests, signed like NetService's: the hot list, shown to every user type.
 */
public class DynamicHttpService {

    interface DynamicApi {
        @FormUrlEncoded
        @POST("api/hotDynamicListMoments")
        Flowable<DynamicBean> hotDynamicListMoments(@FieldMap Map<String, String> params);
    }

    /**
     * Created on the first getInstance call; because the method is synchronized, two threads
     * cannot create two instances.
     */
    private static DynamicHttpService instance;
    private final DynamicApi api;
    private final RequestHelper requestHelper;

    public static synchronized DynamicHttpService getInstance() {
        if (instance == null) {
            instance = new DynamicHttpService();
        }
        return instance;
    }

    private DynamicHttpService() {
        requestHelper = new RequestHelper(UserStorage.getInstance());
        api = RetrofitManager.getInstance().getRetrofit().create(DynamicApi.class);
    }

    public Flowable<DynamicBean> hotDynamicListMoments(int page) throws OpensnsException {
        Map<String, String> requestMap = requestHelper.getHttpRequestMap(true);
        // getSig is given the map with page already in it, and sig is put in only afterwards.
        requestMap.put("page", String.valueOf(page));
        requestMap.put("sig", requestHelper.getSig(requestMap));
        return api.hotDynamicListMoments(requestMap).subscribeOn(Schedulers.io());
    }
}
