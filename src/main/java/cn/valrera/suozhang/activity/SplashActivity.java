/*
 * Shows a full-screen launch screen that holds the app behind a one-time privacy consent dialog,
 * then sends the user to the main or login screen. onCreate checks a stored consent flag: without
 * consent it shows a dialog that cannot be cancelled, with two clickable links that open
 * WebActivity, and agreeing calls next(). next() records consent, initializes Umeng analytics,
 * and, if a token is stored, refreshes it over the network, opening MainActivity on success and
 * LoginActivity otherwise. Every route out of next() finishes this activity, so Back never returns
 * to it.
 */
package cn.valrera.suozhang.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import cn.valrera.suozhang.App;
import cn.valrera.suozhang.BuildConfig;
import cn.valrera.suozhang.base.BaseActivity;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.model.Token;
import cn.valrera.suozhang.observer.MyDisposableObserver;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SplashActivity extends BaseActivity {

    /**
     * Taken from the shared APIUtils instance when the activity is constructed; only next() uses
     * it, to refresh the token.
     */
    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BarUtils.transparentStatusBar(this);
        BarUtils.transparentNavBar(this);

        // 0 is the default when nothing is stored, so the first launch or cleared app data always
        // shows the dialog; next() writes 1.
        int agreeVersion = SPUtils.getInstance().getInt("agreeVersion", 0);

        if (agreeVersion == 0) {
            showAgreeDialog();
        } else {
            next();
        }
    }

    private void showAgreeDialog() {
        String str = "在使用示例锁章前，请您务必仔细阅读并同意《隐私政策》和《用户协议》";
        SpannableString span = new SpannableString(str);
        // The first link runs from the first 《 to the first 》; the end index gets +1 because a
        // span's end is exclusive, so the closing bracket is included.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.startActivity(SplashActivity.this, "https://docs.example/privacy.htm");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link's default colour but drops the underline.
                ds.setUnderlineText(false);
            }
        }, str.indexOf("《"), str.indexOf("》") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Each search starts one past the first bracket's index, so this span covers the second
        // bracketed title.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.startActivity(SplashActivity.this, "https://docs.example/agreement.htm");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, str.indexOf("《", str.indexOf("《") + 1), str.indexOf("》", str.indexOf("》") + 1) + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("隐私政策和用户协议");
        builder.setMessage(span);
        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                next();
            }
        });
        builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Back and taps outside cannot dismiss the dialog, so the user must press one of its two
        // buttons.
        builder.setCancelable(false);
        AlertDialog dialog = builder.show();
        // The message view exists only after show(); without LinkMovementMethod the ClickableSpans
        // never get taps, and the transparent highlight hides the tap colour.
        TextView textView = dialog.findViewById(android.R.id.message);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    private void next() {
        // Consent is saved first, so the dialog is not shown again even if the token refresh below
        // fails.
        SPUtils.getInstance().put("agreeVersion", 1);

        // Analytics starts only after consent; the manufacturer name is passed as the channel,
        // with an empty push secret.
        UMConfigure.init(SplashActivity.this, BuildConfig.CONFIG.umAppKey, DeviceUtils.getManufacturer(), UMConfigure.DEVICE_TYPE_PHONE, "");

        if (App.getInstance().getToken() != null) {
            // The request runs on the io scheduler and its results arrive on the main thread,
            // where the callbacks can start activities.
            sealAPI.refreshToken(App.getInstance().getToken().refresh_token)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new MyDisposableObserver<RestResult<Token>>() {
                        @Override
                        public void onNext(RestResult<Token> result) {
                            // Any result code other than OK falls through to the login screen; the
                            // return stops the success path from also opening login.
                            if (result.resultCode == RestResult.OK) {
                                App.getInstance().setToken(result.data);
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                finish();
                                return;
                            }
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                            // A network or parsing failure also ends on the login screen, so the
                            // user is never left on the launch screen.
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            finish();
                        }
                    });
        } else {
            // With no stored token there is nothing to refresh, so the app goes straight to login.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
