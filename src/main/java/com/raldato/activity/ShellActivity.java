/*
 * Base activity that, on create, sets up logging and then the shell's analytics, online config and
 * push services, and later forwards resume, pause and destroy to them. It also keeps the most
 * recently created instance as a static context for code that has no activity at hand.
 */
package com.raldato.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.android.lib.Logger;
import com.android.lib.a.SdkConfig;
import com.raldato.shell.ShellLifecycle;

public class ShellActivity extends Activity {

    /**
     * Holds the activity itself, not the application context. It stays null until the first
     * onCreate and is replaced by each later one.
     */
    private static Context appContext = null;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = this;
        Logger.setEnabled(SdkConfig.isDebug(this));
        Logger.setTag(SdkConfig.getLogTag());

        ShellLifecycle.init(this);
        setup();
    }

    private void setup() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShellLifecycle.onResume(this);
    }

    @Override
    protected void onPause() {
        ShellLifecycle.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Logger.debug("=====ShellActivity::onDestroy() entry====");
        ShellLifecycle.onDestroy(this);
        super.onDestroy();
    }
}
