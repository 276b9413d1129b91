/*
 * Keeps a static handle to itself, set in onCreate, for code without a Context. The login token is
 * held in memory and in SharedPreferences as JSON under "token": onCreate restores it, and
 * setToken writes it or, for null, removes it.
 */
package cn.valrera.suozhang;

import android.app.Application;
import android.speech.tts.TextToSpeech;

import cn.valrera.suozhang.model.Token;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;

/**
 * The application: keeps the login token across starts and speaks prompts.
 */
public class App extends Application {
    private static App instance;
    private Token token;
    private TextToSpeech tts;
    public boolean isInPIPMode;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String json = SPUtils.getInstance().getString("token", null);
        if (json != null) token = GsonUtils.fromJson(json, Token.class);
    }

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
        if (token == null) SPUtils.getInstance().remove("token");
        else SPUtils.getInstance().put("token", GsonUtils.toJson(token));
    }

    public void say(String text) {
        if (tts == null) {
            // The engine is built on first use, and that first text is spoken only once the engine
            // reports SUCCESS. Later calls speak at once, and QUEUE_FLUSH drops whatever was still
            // queued.
            tts = new TextToSpeech(this, status -> {
                if (status == TextToSpeech.SUCCESS) tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "say");
            });
        } else {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "say");
        }
    }

    public void stopSay() {
        if (tts != null) tts.stop();
    }
}
