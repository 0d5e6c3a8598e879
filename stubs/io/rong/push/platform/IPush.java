// Stand-in for the IM push SDK's vendor channel handler (io.rong.push.platform.IPush).
package io.rong.push.platform;

import android.content.Context;

import io.rong.push.pushconfig.PushConfig;

public interface IPush {
    void register(Context context, PushConfig config);
}
