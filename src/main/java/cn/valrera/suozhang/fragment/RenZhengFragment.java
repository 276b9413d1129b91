/*
 * Runs the unit certification form: the user picks three images (ID card front, ID card back and
 * the yyzz image), enters the legal person's ID number, name, mobile, SMS code, the company name
 * and the tydm code, then submits everything to companyAuthentication. Each image slot opens the
 * select dialog with its own requestKey. One FragmentResultListener, registered under all three
 * keys, uploads the picked file and stores the returned URL in cardFace, cardBack or yyzz. A
 * CountDownTimer blocks new code requests for 60 seconds after a successful send. On submit,
 * fields are checked in a fixed order, then a DeviceInit and a user are read from arguments or the
 * shared view model.
 */
package cn.valrera.suozhang.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainViewModel;
import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentRenZhengBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.DeviceInit;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.model.User;
import cn.valrera.suozhang.observer.MyDisposableObserver;
import cn.valrera.suozhang.utils.ToastUtils2;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RenZhengFragment extends BaseFragment {
    FragmentRenZhengBinding binding;

    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();

    /**
     * cardFace, cardBack and yyzz hold the server URLs returned by upload; each stays null until
     * its upload succeeds, and submit refuses to proceed while any is null.
     */
    String cardFace;
    String cardBack;
    String yyzz;

    MainViewModel viewModel;

    /**
     * Runs 60000 ms in 1000 ms ticks; each tick shows whole seconds left, e.g. 45300 ms shows
     * "45". onFinish restores the label and makes the button clickable again. It writes to
     * binding, so it is cancelled in onDestroyView.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            binding.tvGetCode.setText(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            binding.tvGetCode.setText(R.string.text_get_code);
            binding.tvGetCode.setClickable(true);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        // One listener serves all three image slots; the requestKey it is called with decides
        // which ImageView and which field receive the result.
        FragmentResultListener listener = new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
                Uri uri = bundle.getParcelable("uri");
                File file = UriUtils.uri2File(uri);
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(file, MediaType.parse("multipart/form-data;charset=UTF-8")));
                sealAPI.upload(part).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyDisposableObserver<RestResult<String>>() {
                    @Override
                    public void onNext(RestResult<String> result) {
                        if (result.resultCode == RestResult.OK) {
                            // The upload runs for every delivered key, but only these three keys
                            // are registered, so exactly one branch matches.
                            if (requestKey.equals("idCardFront")) {
                                Glide.with(binding.idCardFront).load(uri).into(binding.idCardFront);
                                cardFace = result.data;
                            } else if (requestKey.equals("idCardBack")) {
                                Glide.with(binding.idCardBack).load(uri).into(binding.idCardBack);
                                cardBack = result.data;
                            } else if (requestKey.equals("yyzz")) {
                                Glide.with(binding.yyzz).load(uri).into(binding.yyzz);
                                yyzz = result.data;
                            }
                        }
                    }
                });
            }
        };

        // These keys must equal the requestKey strings put on the bundles in the click handlers,
        // or the picked image never comes back here.
        getParentFragmentManager().setFragmentResultListener("idCardFront", this, listener);

        getParentFragmentManager().setFragmentResultListener("idCardBack", this, listener);

        getParentFragmentManager().setFragmentResultListener("yyzz", this, listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRenZhengBinding.inflate(inflater, container, false);

        binding.actionbar.tvActionbarTitle.setText("单位认证");
        binding.actionbar.ivActionbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the activity's back handling instead of the NavController, so any
                // back callbacks registered on the activity still run.
                requireActivity().onBackPressed();
            }
        });

        binding.idCardFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("requestKey", "idCardFront");
                    NavHostFragment.findNavController(RenZhengFragment.this).navigate(R.id.to_select_dialog, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        binding.idCardBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("requestKey", "idCardBack");
                    NavHostFragment.findNavController(RenZhengFragment.this).navigate(R.id.to_select_dialog, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        binding.yyzz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("requestKey", "yyzz");
                    NavHostFragment.findNavController(RenZhengFragment.this).navigate(R.id.to_select_dialog, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The mobile number is checked here before a code is requested, and checked again on
        // submit because the field may change after the code was sent.
        binding.tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = binding.mobile.getText() == null ? "" : binding.mobile.getText().toString();
                if (!RegexUtils.isMobileSimple(mobile)) {
                    ToastUtils2.showShort("请输入正确的法人手机号");
                    return;
                }
                sealAPI.sendVCode(mobile).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyDisposableObserver<RestResult<Void>>() {
                    @Override
                    public void onNext(RestResult<Void> result) {
                        if (result.resultCode == RestResult.OK) {
                            // The button is disabled only after the server accepts the request, so
                            // a failed send can be retried at once; the timer re-enables it after
                            // 60 seconds.
                            countDownTimer.start();
                            binding.tvGetCode.setClickable(false);
                        } else {
                            ToastUtils2.showShort(result.resultMessage);
                        }
                    }
                });
            }
        });

        binding.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: front, back, 18-digit ID number, name, mobile,
                // code, yyzz image, company name, tydm. The first failure shows its toast and
                // returns, so the user sees one message at a time.
                if (cardFace == null) {
                    ToastUtils2.showShort("请上传身份证正面");
                    return;
                }
                if (cardBack == null) {
                    ToastUtils2.showShort("请上传身份证背面");
                    return;
                }
                String idCardNo = binding.idCardNo.getText() == null ? "" : binding.idCardNo.getText().toString();
                if (!RegexUtils.isIDCard18(idCardNo)) {
                    ToastUtils2.showShort("请输入正确的法人身份证号");
                    return;
                }
                String name = binding.name.getText() == null ? "" : binding.name.getText().toString();
                if (StringUtils.isEmpty(name)) {
                    ToastUtils2.showShort("请输入法人姓名");
                    return;
                }

                String mobile = binding.mobile.getText() == null ? "" : binding.mobile.getText().toString();
                if (!RegexUtils.isMobileSimple(mobile)) {
                    ToastUtils2.showShort("请输入正确的法人手机号");
                    return;
                }

                String code = binding.code.getText() == null ? "" : binding.code.getText().toString();
                if (StringUtils.isEmpty(code)) {
                    ToastUtils2.showShort("请输入验证码");
                    return;
                }

                if (yyzz == null) {
                    ToastUtils2.showShort("请上传营业执照");
                    return;
                }

                String companyName = binding.companyName.getText() == null ? "" : binding.companyName.getText().toString();
                if (StringUtils.isEmpty(companyName)) {
                    ToastUtils2.showShort("请输入单位名称");
                    return;
                }

                String tydm = binding.tydm.getText() == null ? "" : binding.tydm.getText().toString();
                if (StringUtils.isEmpty(tydm)) {
                    ToastUtils2.showShort("请输入统一代码");
                    return;
                }

                // A seal handed on by the company list wins over the one ConnectFragment opened.
                DeviceInit deviceInit = getArguments() != null && getArguments().getSerializable("deviceInit") != null
                        ? (DeviceInit) getArguments().getSerializable("deviceInit") : viewModel.deviceInit.getValue();
                User user = viewModel.user.getValue();
                // With no device or user available the submit ends silently, without a toast.
                if (deviceInit == null || user == null) return;

                // Besides the form data, the device's companyName and the user's username are
                // sent.
                sealAPI.companyAuthentication(companyName, cardBack, cardFace, code, idCardNo, yyzz, name, tydm, mobile, deviceInit.companyName, user.username).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyDisposableObserver<RestResult<String>>() {
                    @Override
                    public void onNext(RestResult<String> restResult) {
                        // If the fragment left before the response, neither the toast nor the
                        // navigation runs; on success the toast shows the server message before
                        // navigating up.
                        if (!isAdded()) return;
                        ToastUtils2.showShort(restResult.resultMessage);
                        if (restResult.resultCode == RestResult.OK) {
                            NavHostFragment.findNavController(RenZhengFragment.this).navigateUp();
                        }
                    }
                });
            }
        });

        return binding.getRoot();
    }

    /**
     * Fields survive view recreation, for example when returning from the back stack, so images
     * already uploaded are shown again from their server URLs; otherwise a sample image fills each
     * slot. All three slots use center crop with 5 dp rounded corners.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Show the uploaded image if there is one, otherwise a sample placeholder
        Glide
                .with(binding.idCardFront)
                .load(StringUtils.isEmpty(cardFace) ? "https://images.example/2023/02/01/7580238b4d984ebca8833860a73b2f45.png" : cardFace)
                .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(5)))
                .into(binding.idCardFront);

        // Same rule for the back of the ID card: the uploaded URL if present, otherwise its sample
        // image.
        Glide
                .with(binding.idCardBack)
                .load(StringUtils.isEmpty(cardBack) ? "https://images.example/2023/02/01/2693704de901414388705a4cb30c0a53.png" : cardBack)
                .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(5)))
                .into(binding.idCardBack);

        // Same rule for the yyzz slot.
        Glide
                .with(binding.yyzz)
                .load(StringUtils.isEmpty(yyzz) ? "https://images.example/2023/02/14/2839a60ef2704858ad2759a1b4458bda.png" : yyzz)
                .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(5)))
                .into(binding.yyzz);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled here so onTick and onFinish never write to the binding of a destroyed view;
        // the next view starts with a fresh, clickable label.
        countDownTimer.cancel();
    }
}
