/*
 * Checks connectivity in two stages each time check runs, which is at start and on every button
 * tap. If the device is offline, the check ends at once. If it is online, the screen shows the
 * network kind, then times one lastVersion request through a throwaway presenter and writes the
 * outcome into the server text when the callback arrives.
 */
package com.melrivel.sleep.module.mine.page;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.sleep.R;

/**
 * 网络检测: shows whether the device is online and on which network, then makes one request to the
 * app server (lastVersion) and shows whether it answered and how long it took.
 */
public class NetWorkCheckActivity extends BaseActivity {

    private TextView networkText;
    private TextView serverText;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_network_check;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("网络检测").setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        if (button == TitleBuilder.TitleButton.LEFT) {
            finish();
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        networkText = findViewById(R.id.network_state_text);
        serverText = findViewById(R.id.network_server_text);
        findViewById(R.id.network_check_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });
        check();
    }

    private void check() {
        // With no connection, no request is made and both lines say so.
        if (!NetWorkUtils.isNetworkConnected(this)) {
            networkText.setText("网络状态：未连接");
            serverText.setText("服务器：无法连接");
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // named by its type, as NetWorkReceiver names it (a type's name may be unset)
        networkText.setText("网络状态：已连接 " + (info == null ? "" : info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "移动数据"));
        serverText.setText("服务器：检测中...");
        // Taken just before the request so the shown time covers the round trip; e.g. an answer
        // 230 ms later shows 服务器：正常 230ms.
        final long start = System.currentTimeMillis();
        // An empty subclass exists only to reach requestDateNoLog. Each check builds a new one and
        // attaches this screen as its view.
        BasePresenter<IBaseView> presenter = new BasePresenter<IBaseView>() {
        };
        presenter.attachView(this);
        try {
            presenter.requestDateNoLog(NetService.getInstance().lastVersion(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    serverText.setText("服务器：正常 " + (System.currentTimeMillis() - start) + "ms");
                }

                // A failure reply still means the server answered, so it is timed and shown as
                // normal, just like a success.
                @Override
                public void onFaild(Object error) {
                    serverText.setText("服务器：正常 " + (System.currentTimeMillis() - start) + "ms");
                }

                @Override
                public void onNetWorkError(String message) {
                    // Only a transport error counts as unreachable, and its message, if any, is
                    // appended.
                    serverText.setText("服务器：无法连接 " + (message == null ? "" : message));
                }
            });
        } catch (OpensnsException e) {
            serverText.setText("服务器：无法连接");
        }
    }
}
