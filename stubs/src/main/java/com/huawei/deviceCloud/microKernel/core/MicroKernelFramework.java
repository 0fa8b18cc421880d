/*
 * Stand-in for the Huawei plugin framework. Its one service is a pay plugin with no billing
 * service behind it: every payment is answered unpaid, with a returnCode other than "0".
 */
package com.huawei.deviceCloud.microKernel.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.android.huawei.pay.plugin.IHuaweiPay;
import com.huawei.deviceCloud.microKernel.manager.update.IUpdateNotifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MicroKernelFramework {
    public static final String UNPAID = "{\"returnCode\":\"30099\",\"errMsg\":\"no pay service\"}";

    private final PluginContext pluginContext = new PluginContext();

    public static MicroKernelFramework getInstance(Context context) {
        return new MicroKernelFramework();
    }

    public void start() {
    }

    public void checkSinglePlugin(String name, IUpdateNotifier notifier) {
    }

    public List<Object> getService(String name) {
        return pluginContext.getService(name);
    }

    public void loadPlugin(String name) {
    }

    public PluginContext getPluginContext() {
        return pluginContext;
    }

    public static class PluginContext {
        private final List<Object> services = new ArrayList<Object>();

        PluginContext() {
            services.add(new PayPlugin());
        }

        public List<Object> getService(String name) {
            return services;
        }
    }

    static class PayPlugin implements IHuaweiPay {
        @Override
        public void startPay(Activity activity, Map<String, Object> params, Handler handler, int requestType) {
            handler.obtainMessage(requestType, UNPAID).sendToTarget();
        }
    }
}
