/*
 * Implements e by passing class and method name strings for the Aliyun player SDK to i. The
 * constructor first runs e(), then creates the player through AliPlayerFactory.createAliPlayer. It
 * registers four listeners, each built from a binding that the adapter b returns, and forces a
 * global audio render format. Every control method then forwards one SDK call on the stored
 * player, and a(long) hands the handler to the adapter instead.
 */
package com.alivc.component.player.a;

import android.content.Context;
import android.util.Log;

/**
 * Player backend reached only through class and method name strings. When the constructor returns
 * early, aliPlayer stays null, every control method does nothing and c() returns 0.
 */
class a implements e {

    /**
     * Typed as Object because the SDK classes appear here only as name strings; it is set once, in
     * the constructor.
     */
    private Object aliPlayer = null;
    /**
     * Created only after the player, so a(long) tests this field rather than aliPlayer.
     */
    private b listenerAdapter = null;

    // 构造函数利用反射创建阿里播放器
    a(Context context) {
        // e() throws a RuntimeException when the version check fails, and that exception leaves
        // the constructor, so no instance is built.
        if (!e()) {
            return;
        }
        // 创建播放器
        aliPlayer = i.a(null,
                "com.aliyun.player.AliPlayerFactory", "createAliPlayer",
                Context.class, context);

        // 监听器适配
        listenerAdapter = new b();
        // Listeners are registered in the order info, state change, error, render frame, each from
        // a separate adapter method.
        final h bindingInfo = listenerAdapter.b();
        i.a(aliPlayer, "com.aliyun.player.AliPlayer",
                "setOnInfoListener", bindingInfo.a, bindingInfo.b);
        final h bindingState = listenerAdapter.d();
        i.a(aliPlayer, "com.aliyun.player.AliPlayer",
                "setOnStateChangedListener", bindingState.a, bindingState.b);
        final h bindingError = listenerAdapter.a();
        i.a(aliPlayer, "com.aliyun.player.AliPlayer",
                "setOnErrorListener", bindingError.a, bindingError.b);
        final h bindingRender = listenerAdapter.c();
        i.a(aliPlayer, "com.aliyun.player.AliPlayer",
                "setOnRenderFrameCallback", bindingRender.a, bindingRender.b);

        // 强制设置SDK的音频格式为44.1k, 16bit, 2-channel
        i.a(
                null, "com.aliyun.player.AliPlayerGlobalSettings",
                "forceAudioRendingFormat", new Class[]{
                    boolean.class, String.class, int.class, int.class},
                new Object[]{true, "s16", 2, 44100});
    }

    @Override
    public void a() {
        if (aliPlayer == null) {
            return; // 说明阿里云播放器没有创建成功
        }
        i.a(aliPlayer, "com.aliyun.player.AliPlayer", "start");
    }

    @Override
    public void a(long handler) {
        // 阿里云播放器的消息需要转发给SDK
        if (listenerAdapter == null) {
            return; // 说明阿里云播放器没有创建成功
        }

        // Forwarding needs the listener adapter, which is set only after the player is created.
        listenerAdapter.a(handler);
    }

    @Override
    public void a(String dataSource) {
        // 构建UrlSource对象，设置uri
        if (aliPlayer == null) {
            return; // 说明阿里云播放器没有创建成功
        }

        // A fresh UrlSource is built for each call. setDataSource is named with the object's
        // runtime class as its parameter type.
        final Object urlSource =
                i.b("com.aliyun.player.source.UrlSource");
        i.a(urlSource, "com.aliyun.player.source.UrlSource",
                "setUri", String.class, dataSource);
        // 设置数据源
        i.a(aliPlayer, "com.aliyun.player.AliPlayer",
                "setDataSource", urlSource.getClass(), urlSource);
    }

    @Override
    public void a(boolean autoPlay) {
        if (aliPlayer == null) {
            return; // 说明阿里云播放器没有创建成功
        }

        // 设置SDK的自动播放策略
        i.a(aliPlayer, "com.aliyun.player.AliPlayer",
                "setAutoPlay", boolean.class, autoPlay);
    }

    @Override
    public void b() {
        if (aliPlayer == null) {
            return; // 说明阿里云播放器没有创建成功
        }

        // 设置静音
        i.a(aliPlayer, "com.aliyun.player.AliPlayer",
                "setMute", boolean.class, true);
        // setMute is only ever called with true in this class, so every prepare here is preceded
        // by muting the player.
        i.a(aliPlayer, "com.aliyun.player.AliPlayer", "prepare");
    }

    @Override
    public void b(boolean looping) {
        if (aliPlayer == null) {
            return; // 说明阿里云播放器没有创建成功
        }

        i.a(aliPlayer, "com.aliyun.player.AliPlayer",
                "setLoop", boolean.class, looping);
    }

    @Override
    public long c() {
        // The reflective result is unboxed as a Long. Without a player the duration reads 0.
        return aliPlayer != null ? (long) i.a(aliPlayer,
                "com.aliyun.player.AliPlayer", "getDuration") : 0;
    }

    @Override
    public void pause() {
        if (aliPlayer == null) {
            return; // 说明阿里云播放器没有创建成功
        }

        i.a(aliPlayer, "com.aliyun.player.AliPlayer", "pause");
    }

    @Override
    public void d() {
        if (aliPlayer == null) {
            return; // 说明阿里云播放器没有创建成功
        }

        i.a(aliPlayer, "com.aliyun.player.AliPlayer", "stop");
    }

    /**
     * Checks for the player and factory classes, logs the SDK version, and compares it through
     * com.alivc.live.utils.a.a against "5.4.1".
     */
    public boolean e() {
        // 检查阿里云SDK是否导入
        boolean installed = i.a(
                "com.aliyun.player.AliPlayer")
                && i.a("com.aliyun.player.AliPlayerFactory");
        // Missing classes are only logged here; the version query below still runs.
        if (!installed) {
            Log.e("BGMPlayerDynamic", "Can't find player SDK");
        }

        // 检查SDK的版本
        final String version = (String) i.a(null,
                "com.aliyun.player.AliPlayerFactory", "getSdkVersion");
        Log.i("BGMPlayerDynamic", "player SDK version = " + version);
        // A negative comparison result throws with the current version in the message; otherwise
        // the method returns true.
        if (com.alivc.live.utils.a.a(version, "5.4.1")
                < 0) {
            throw new RuntimeException(
                    "Please use [5.4.1+] version of AliPlayer SDK, current " +
                            "is using:" + version);
        }

        return true;
    }
}
