/*
 * Checks WebActivity, both as the login screen opens it and as it is started directly with a "url"
 * extra. It tests the page it loads, that JavaScript is on, and that back steps back inside the
 * page before the screen closes. It also tests the orientation asked for while a video plays full
 * screen, chosen from the width and height MediaMetadataRetriever reads from the video.
 */
package cn.valrera.suozhang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import cn.valrera.suozhang.AppTestBase;
import cn.valrera.suozhang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowWebView;

public class WebActivityTest extends AppTestBase {
    /** The agreement links of the login screen open the page they name; back steps back in the page, then closes. */
    @Test
    public void showsThePageItIsHanded() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView agree = current(login).requireView().findViewById(R.id.tv_agree);
        ClickableSpan[] links = ((Spanned) agree.getText()).getSpans(0, agree.length(), ClickableSpan.class);
        // The second span opens the privacy page. getNextStartedActivity removes that intent, so
        // next() below sees the one the first span starts.
        links[1].onClick(agree);
        assertEquals("https://app-docs.example/privacy_policy.htm", shadowOf(login).getNextStartedActivity().getStringExtra("url"));
        links[0].onClick(agree);
        WebActivity web = next(login, WebActivity.class);
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.web_view));
        assertEquals("https://app-docs.example/user_agreement.htm", page.getLastLoadedUrl());
        assertTrue(((WebView) web.findViewById(R.id.web_view)).getSettings().getJavaScriptEnabled());

        // When the page has history, back calls goBack once and keeps the screen open. The action
        // bar's left icon closes the screen either way.
        page.setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.findViewById(R.id.iv_actionbar_left).performClick();
        assertTrue(web.isFinishing());
    }

    /** A landscape video turns the screen to landscape while it plays full screen, and back after. */
    @Test
    public void landscapeVideoPlaysFullScreenInLandscape() {
        String url = "http://127.0.0.1/files/record.mp4";
        // This metadata is registered for this URL only, so the retriever reports 1280 by 720 for
        // it, wider than tall.
        ShadowMediaMetadataRetriever.addMetadata(url, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(url, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", url)).setup().get();
        WebChromeClient chrome = shadowOf((WebView) web.findViewById(R.id.web_view)).getWebChromeClient();
        boolean[] hidden = {false};
        // The callback records whether the screen calls it when leaving full screen, which the
        // last assertion checks.
        chrome.onShowCustomView(new View(web), () -> hidden[0] = true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, web.getRequestedOrientation());
        chrome.onHideCustomView();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, web.getRequestedOrientation());
        assertTrue(hidden[0]);
    }

    /** A video whose size can't be read still opens, and plays full screen as it is. */
    @Test
    public void videoOfUnknownSizeOpens() {
        // No metadata is registered for this URL, so the retriever has no size to give. The screen
        // must still load the URL and leave the orientation unspecified.
        String url = "http://127.0.0.1/files/missing.mp4";
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", url)).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        shadowOf((WebView) web.findViewById(R.id.web_view)).getWebChromeClient().onShowCustomView(new View(web), () -> { });
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, web.getRequestedOrientation());
    }
}
