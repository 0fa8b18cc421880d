/*
 * Starts the shell's services in order: first the Umeng SDK and its online config, then the ad
 * switches that are read from that online config into ShellConfig, and last push. Activities
 * forward resume and pause so that Umeng analytics sees when each screen is in front. The switches
 * are read once per init call, so a later change in the online config takes effect only on the
 * next init.
 */
package com.raldato.shell;

import android.content.Context;

import com.android.lib.StringUtil;
import com.android.push.PushManager;
import com.raldato.shell.config.ShellConfig;
import com.umeng.UmengImpl;

public class ShellLifecycle {

    public static void init(Context ctx) {
        initUmengSdk(ctx);
        // Must run after initUmengSdk, because it reads values through the online config set up
        // there. Push is started last, after the switches are set.
        loadOnlineConfig(ctx);

        PushManager.init(ctx);
    }

    public static void onResume(Context ctx) {
        // Called from ShellActivity.onResume after the framework's resume. onPause forwards before
        // the framework's pause, so the two calls bracket the time the screen is in front.
        UmengImpl.Analytics.onResume(ctx);
    }

    public static void onPause(Context ctx) {
        UmengImpl.Analytics.onPause(ctx);
    }

    public static void onDestroy(Context ctx) {
    }

    private static void initUmengSdk(Context ctx) {
        UmengImpl.init(ctx);
        UmengImpl.OnlineConfig.init(ctx);
    }

    private static void loadOnlineConfig(Context ctx) {
        // Each key is read with the current switch value passed as its default, and a blank result
        // is skipped. Boolean.parseBoolean returns true only for "true" in any letter case, so
        // "TRUE" turns a switch on while "1" or "yes" turns it off.
        String config_ads_enable = UmengImpl.OnlineConfig.getConfig(ctx, "ads_enable",
                String.valueOf(ShellConfig.adsEnabled));
        if (!StringUtil.isBlank(config_ads_enable)) {
            // Only this switch goes through a setter that takes the context. The switches below
            // are set by assigning static fields directly.
            ShellConfig.setAdsEnabled(ctx, Boolean.parseBoolean(config_ads_enable));
        }

        // Each key below sets its own switch.
        String config_ads_yimeng_enable = UmengImpl.OnlineConfig.getConfig(ctx, "ads_yimeng_enable",
                String.valueOf(ShellConfig.yimengEnabled));
        if (!StringUtil.isBlank(config_ads_yimeng_enable)) {
            ShellConfig.yimengEnabled = Boolean.parseBoolean(config_ads_yimeng_enable);
        }

        String config_ads_yimeng_ypush_enable = UmengImpl.OnlineConfig.getConfig(ctx,
                "ads_yimeng_ypush_enable", String.valueOf(ShellConfig.yimengPushEnabled));
        if (!StringUtil.isBlank(config_ads_yimeng_ypush_enable)) {
            ShellConfig.yimengPushEnabled = Boolean.parseBoolean(config_ads_yimeng_ypush_enable);
        }

        String config_ads_yimeng_unlock_enable = UmengImpl.OnlineConfig.getConfig(ctx,
                "ads_yimeng_unlock_enable", String.valueOf(ShellConfig.yimengUnlockEnabled));
        if (!StringUtil.isBlank(config_ads_yimeng_unlock_enable)) {
            ShellConfig.yimengUnlockEnabled = Boolean.parseBoolean(config_ads_yimeng_unlock_enable);
        }

        String config_ads_yimeng_yb_enable = UmengImpl.OnlineConfig.getConfig(ctx,
                "ads_yimeng_yb_enable", String.valueOf(ShellConfig.yimengYbEnabled));
        if (!StringUtil.isBlank(config_ads_yimeng_yb_enable)) {
            ShellConfig.yimengYbEnabled = Boolean.parseBoolean(config_ads_yimeng_yb_enable);
        }

        String config_ads_iadpush_enable = UmengImpl.OnlineConfig.getConfig(ctx,
                "ads_iadpush_enable", String.valueOf(ShellConfig.iadPushEnabled));
        if (!StringUtil.isBlank(config_ads_iadpush_enable)) {
            ShellConfig.iadPushEnabled = Boolean.parseBoolean(config_ads_iadpush_enable);
        }

        String config_ads_yotian_enable = UmengImpl.OnlineConfig.getConfig(ctx,
                "ads_yotian_enable", String.valueOf(ShellConfig.yotianEnabled));
        if (!StringUtil.isBlank(config_ads_yotian_enable)) {
            ShellConfig.yotianEnabled = Boolean.parseBoolean(config_ads_yotian_enable);
        }

    }
}
