/*
 * Exposes three static entry points, each taking a context or parameter map and a callback type
 * from com.pay.dispatch. Every body is empty, so none of them calls its callback or reads its
 * arguments, and a caller that waits for a callback gets none.
 */
package com.android.lib.callback;

import android.content.Context;

import com.pay.dispatch.RequestCallback;
import com.pay.dispatch.StartCallback;
import com.pay.dispatch.SubmitCallback;

import java.util.Map;

public class Dispatcher {

    public static void request(Context context, String url,
                               RequestCallback callback) {

    }

    public static void submit(Map<String, String> parameters,
                              SubmitCallback callback) {

    }

    public static void start(Context context, String url,
                             StartCallback callback) {

    }
}
