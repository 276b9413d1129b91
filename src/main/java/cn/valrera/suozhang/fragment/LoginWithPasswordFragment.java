/*
 * Runs login with a phone number and password. The agreement text gets the same two clickable
 * spans as the SMS login screen, each opening a web page. The login tap validates the number, the
 * password and the checkbox in that order, then calls login. On RestResult.OK the returned string
 * is wrapped in a Token, stored in App, and the fragment navigates to main and finishes the
 * activity; other codes show the server's message.
 */
package cn.valrera.suozhang.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import cn.valrera.suozhang.App;
import cn.valrera.suozhang.BuildConfig;
import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.WebActivity;
import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentLoginWithPasswordBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.model.Token;
import cn.valrera.suozhang.observer.MyDisposableObserver;
import cn.valrera.suozhang.utils.ToastUtils2;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginWithPasswordFragment extends BaseFragment {
    FragmentLoginWithPasswordBinding binding;
    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLoginWithPasswordBinding.inflate(inflater, container, false);
        // Characters 7 to 12 and 14 to 19 of the resource text (end index excluded) become links,
        // so the string must be at least 20 characters long.
        SpannableString spannableString = new SpannableString(getString(R.string.text_read_and_agree));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.startActivity(getContext(), "https://app-docs.example/user_agreement.htm");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.green_text));
                ds.setUnderlineText(false);
            }
        }, 7, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.startActivity(getContext(), "https://app-docs.example/privacy_policy.htm");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.green_text));
                ds.setUnderlineText(false);
            }
        }, 14, 20, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvAgree.setText(spannableString);
        // Needed so taps on the spans reach their onClick.
        binding.tvAgree.setMovementMethod(LinkMovementMethod.getInstance());

        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = binding.etMobile.getText().toString();
                String password = binding.etPassword.getText().toString();
                boolean isAgree = binding.cb.isChecked();
                // The first failing check shows a toast and returns before any request is made.
                if (!RegexUtils.isMobileSimple(mobile)) {
                    ToastUtils2.showShort("请输入正确的手机号");
                    return;
                }
                if (StringUtils.isEmpty(password)) {
                    ToastUtils2.showShort("请输入正确的密码");
                    return;
                }
                if (!isAgree) {
                    ToastUtils2.showShort("请阅读并同意《用户协议》、《隐私政策》");
                    return;
                }
                // The 1 and the app code from BuildConfig.CONFIG are passed unchanged.
                sealAPI.login(mobile, password, 1, BuildConfig.CONFIG.appCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MyDisposableObserver<RestResult<String>>(){
                            @Override
                            public void onNext(@NonNull RestResult<String> result) {
                                // Skips the reply if the fragment was detached while the request
                                // was running.
                                if (!isAdded()) return;
                                if (result.resultCode == RestResult.OK) {
                                    NavHostFragment.findNavController(LoginWithPasswordFragment.this).navigate(R.id.to_main);
                                    // The reply carries a single string, which is placed in both
                                    // token and refresh_token of a new Token before it is stored.
                                    Token token = new Token();
                                    token.token = result.data;
                                    token.refresh_token = result.data;
                                    App.getInstance().setToken(token);
                                    getActivity().finish();
                                } else {
                                    // A failed login shows the server's resultMessage and stays on
                                    // this screen.
                                    ToastUtils2.showShort(result.resultMessage);
                                }
                            }
                        });
            }
        });
        return binding.getRoot();
    }
}
