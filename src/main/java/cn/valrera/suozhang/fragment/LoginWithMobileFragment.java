/*
 * Runs phone-number login with an SMS code. The get-code tap validates the number and asks the
 * server for a code; on success it starts a 60-second countdown that is shown in the same view and
 * blocks further taps until it finishes. The login tap checks the number, the code and the
 * agreement checkbox, calls loginSms, stores the returned Token in App, navigates to main and
 * finishes the activity. Two clickable spans in the agreement text open web pages, another link
 * navigates to password login, and onDestroyView cancels the timer.
 */
package cn.valrera.suozhang.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import cn.valrera.suozhang.databinding.FragmentLoginWithMobileBinding;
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

public class LoginWithMobileFragment extends BaseFragment {

    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();
    FragmentLoginWithMobileBinding binding;
    /**
     * Counts down 60000 ms in 1000 ms steps. The timer is created once per fragment instance, so
     * start() can be called again after it finishes.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, because integer division truncates; for example, 45300 ms
            // left shows "45".
            binding.tvGetCode.setText(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables the click that the success handler disabled.
            binding.tvGetCode.setText(R.string.text_get_code);
            binding.tvGetCode.setClickable(true);
        }
    };
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLoginWithMobileBinding.inflate(inflater, container, false);
        // Characters 7 to 12 and 14 to 19 of the resource text (end index excluded) become links.
        // The string must be at least 20 characters long, or setSpan throws.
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
        // Without LinkMovementMethod, taps on the spans are not delivered to their onClick.
        binding.tvAgree.setMovementMethod(LinkMovementMethod.getInstance());

        binding.tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = binding.etMobile.getText().toString();
                // An invalid number stops the tap before any request is made.
                if (!RegexUtils.isMobileSimple(mobile)) {
                    ToastUtils2.showShort("请输入正确的手机号");
                    return;
                }
                sealAPI.sendVCode4Login(mobile)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MyDisposableObserver<RestResult<Void>>(){
                            @Override
                            public void onNext(@NonNull RestResult<Void> result) {
                                // The countdown starts only on resultCode 1; any other code shows
                                // a failure toast and leaves the view clickable.
                                if (result.resultCode==1) {
                                    countDownTimer.start();
                                    // The view stays disabled until the timer's onFinish
                                    // re-enables it.
                                    binding.tvGetCode.setClickable(false);
                                } else {
                                    ToastUtils2.showShort("验证码发送失败");
                                }
                            }
                        });
            }
        });

        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = binding.etMobile.getText().toString();
                String code = binding.etCode.getText().toString();
                boolean isAgree = binding.cb.isChecked();
                // Checks run in order (number, code, agreement), and the first failure toasts and
                // returns.
                if (!RegexUtils.isMobileSimple(mobile)) {
                    ToastUtils2.showShort("请输入正确的手机号");
                    return;
                }
                if (StringUtils.isEmpty(code)) {
                    ToastUtils2.showShort("请输入正确的验证码");
                    return;
                }
                if (!isAgree) {
                    ToastUtils2.showShort("请阅读并同意《用户协议》、《隐私政策》");
                    return;
                }
                // The 2 and the app code from BuildConfig.CONFIG are passed as given; on success
                // the whole Token object from the reply is stored.
                sealAPI.loginSms(2, code, mobile, BuildConfig.CONFIG.appCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MyDisposableObserver<RestResult<Token>>(){
                            @Override
                            public void onNext(@NonNull RestResult<Token> result) {
                                // Skips the reply if the fragment was detached while the request
                                // was running, since navigation and getActivity need an attached
                                // fragment.
                                if (!isAdded()) return;
                                if (result.resultCode == RestResult.OK) {
                                    // The steps run in this order: navigate to main, store the
                                    // token, then finish the host activity.
                                    NavHostFragment.findNavController(LoginWithMobileFragment.this).navigate(R.id.to_main);
                                    App.getInstance().setToken(result.data);
                                    getActivity().finish();
                                } else {
                                    // Any other code shows the server's own message.
                                    ToastUtils2.showShort(result.resultMessage);
                                }
                            }
                        });
            }
        });
        // setFlags replaces every paint flag with underline only, which clears anti-aliasing; the
        // next line turns it back on.
        binding.loginPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        binding.loginPassword.getPaint().setAntiAlias(true);
        binding.loginPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation errors, such as the action not being valid from the current
                // destination, are caught and only printed.
                try {
                    NavHostFragment.findNavController(LoginWithMobileFragment.this).navigate(R.id.to_login_with_password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timer stops onTick and onFinish from touching the views of a destroyed
        // view hierarchy.
        countDownTimer.cancel();
    }
}
