/*
 * Covers two kinds of SplashActivity start. The first start, on the fresh install that AppTestBase
 * sets up before each test, asks for agreement to the privacy policy and the user agreement in a
 * dialog. Once that is agreed, later starts skip the dialog and route by the saved token. A token
 * the server refreshes leads to MainActivity, and one it refuses leads to LoginActivity.
 */
package cn.valrera.suozhang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import cn.valrera.suozhang.App;
import cn.valrera.suozhang.AppTestBase;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.model.Token;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppTestBase {
    /** The first start asks for agreement; its two links open the pages, 拒绝 closes, 同意 goes on. */
    @Test
    public void firstStartAsksForAgreement() {
        SplashActivity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(dialogText(), dialogText().startsWith("隐私政策和用户协议|在使用示例锁章前"));
        click(refused, "拒绝");
        assertTrue(refused.isFinishing());
        // 拒绝 closes the splash without starting any other screen.
        assertNull(shadowOf(refused).getNextStartedActivity());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The dialog's message carries two ClickableSpans. Each onClick starts an activity with
        // its page in the "url" extra, and getNextStartedActivity takes those intents out one at a
        // time.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(message);
        assertEquals("https://docs.example/privacy.htm", shadowOf(splash).getNextStartedActivity().getStringExtra("url"));
        links[1].onClick(message);
        assertEquals("https://docs.example/agreement.htm", shadowOf(splash).getNextStartedActivity().getStringExtra("url"));
        click(splash, "同意");
        next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    /** Once agreed, a saved token is refreshed and leads to Main; a token the server refuses leads to Login. */
    @Test
    public void savedTokenIsRefreshedAndLeadsToMain() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(first, "同意");
        next(first, LoginActivity.class);
        login(PHONE).finish();
        Token saved = App.getInstance().getToken();
        // Counted here so the next start can be shown to open no new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        waitUntil(splash::isFinishing);
        next(splash, MainActivity.class);
        // The splash swapped the saved token for a new one, and the server accepts the new one:
        // the call below gets the account's nickname with it.
        assertNotEquals(saved.token, App.getInstance().getToken().token);
        assertEquals("张三", APIUtils.getInstance().getSealAPI().getUserBasicInfo().blockingFirst().data.nickname);

        // The old token was used up by the refresh above, so the server refuses it and this start
        // falls back to the login screen.
        App.getInstance().setToken(saved); // already spent on the refresh above
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(again::isFinishing);
        next(again, LoginActivity.class);
    }
}
