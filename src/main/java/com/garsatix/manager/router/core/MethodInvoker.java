package com.garsatix.manager.router.core;

import android.content.Context;
import android.os.Bundle;

public interface MethodInvoker {

    /**
     * 反射注解方法
     *
     * @param context context
     * @param parameters 参数
     */
    void invoke(Context context, Bundle parameters);
}
