package com.garsatix.manager.adolescent;

/**
 * Answers of AdolescentManager's requests.
 */
public interface AdolescentInterface {

    interface AdolescentCallBack {
        /** t: the server's answer (closing answers the account's login, a LoginBean) */
        void onSuccess(Object t);

        void onError(String tips);
    }
}
