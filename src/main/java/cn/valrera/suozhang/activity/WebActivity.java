/*
 * Hosts a WebView that shows the URL passed in the "url" extra, with its own full-screen handling
 * for HTML5 video. startActivity packs the extra; onCreate sets up the WebView and a chrome client
 * that moves the page's full-screen view into a container on the window's decor view, then loads
 * the URL. If the URL's extension maps to a video MIME type, the video's width and height decide
 * whether full screen turns to landscape. onCreate and the two chrome callbacks share
 * shouldLandscape, customViewContainer and mCustomViewCallback. Back walks the WebView history
 * before it closes the screen.
 */
package cn.valrera.suozhang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.valrera.suozhang.R;
import cn.valrera.suozhang.base.BaseActivity;
import cn.valrera.suozhang.databinding.ActivityWebBinding;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;

public class WebActivity extends BaseActivity {

    ActivityWebBinding binding;
    /**
     * Non-null only while a full-screen view is shown, so both chrome callbacks use it as the
     * "showing" flag.
     */
    FrameLayout customViewContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Set once in onCreate and false by default, so pages that are not video, and videos that
     * cannot be read, stay in portrait.
     */
    boolean shouldLandscape;

    /**
     * Entry point for other screens; onCreate reads the URL back under the same "url" key.
     */
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BarUtils.setStatusBarColor(this, getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);

        binding = ActivityWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.actionbar.ivActionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings webSettings = binding.webView.getSettings();
        //设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        //设置允许访问文件数据
        webSettings.setAllowFileAccess(true);
        //设置http https混用
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        //设置html5 localstorage
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Lets media start without a tap from the user.
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();

                // No container means nothing was added, so there is nothing to undo.
                if (customViewContainer == null)
                    return;

                // Undoes onShowCustomView: removes the container from the decor view, tells the
                // WebView the custom view is gone, then shows the bars again and frees the
                // orientation.
                if (getWindow().getDecorView() instanceof ViewGroup) {
                    customViewContainer.removeAllViews();
                    ((ViewGroup) getWindow().getDecorView()).removeView(customViewContainer);
                    customViewContainer = null;
                    mCustomViewCallback.onCustomViewHidden();
                    mCustomViewCallback = null;
                    BarUtils.setStatusBarVisibility(WebActivity.this, true);
                    BarUtils.setNavBarVisibility(WebActivity.this, true);
                    if (shouldLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                }
            }

            @Nullable
            @Override
            public Bitmap getDefaultVideoPoster() {
                return super.getDefaultVideoPoster();
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);

                // Only one full-screen view is allowed at a time; a second request is turned down
                // at once through its own callback.
                if (customViewContainer != null) {
                    callback.onCustomViewHidden();
                    return;
                }

                // The container goes on the decor view, so it covers the whole window, including
                // the action bar.
                if (getWindow().getDecorView() instanceof ViewGroup) {
                    mCustomViewCallback = callback;
                    customViewContainer = new FrameLayout(WebActivity.this);
                    customViewContainer.addView(view);
                    ((ViewGroup) getWindow().getDecorView()).addView(customViewContainer);
                    BarUtils.setStatusBarVisibility(WebActivity.this, false);
                    BarUtils.setNavBarVisibility(WebActivity.this, false);
                    if (shouldLandscape) {
                        // Forced only for videos wider than tall: 1920×1080 sets shouldLandscape
                        // true, while 720×1280 leaves it false.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            }
        });

        String url = getIntent().getStringExtra("url");
        binding.webView.loadUrl(url);
        Log.d("url", url);

        // Takes the extension from the URL path; for example, a path ending in ".mp4" gives "mp4",
        // whose MIME type "video/mp4" contains "video".
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        if (!StringUtils.isEmpty(ext)) {
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if (mimeType != null && mimeType.contains("video")) {
                MediaMetadataRetriever retriever = null;
                try {
                    retriever = new MediaMetadataRetriever();
                    // Reads the remote file's metadata; the empty map adds no request headers.
                    retriever.setDataSource(url, new HashMap<String, String>());
                    String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

                    // If a dimension is missing, extractMetadata gives null and parseInt throws;
                    // the catch below leaves shouldLandscape false.
                    shouldLandscape = Integer.parseInt(width) > Integer.parseInt(height);
                } catch (RuntimeException e) {
                    // 视频无法读取或缺少宽高时按竖屏处理
                    e.printStackTrace();
                } finally {
                    // The retriever is released on both success and failure; release declares
                    // IOException, so it has its own catch.
                    if (retriever != null) {
                        try {
                            retriever.release();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView once the activity is torn down.
        binding.webView.destroy();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the screen only when there is none.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
