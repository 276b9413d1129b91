/*
 * Builds the account tab: a header with avatar and name, a logout button, and rows that navigate
 * inside the nav graph, open a page in WebActivity, or launch a mini-program page. Profile data
 * flows through the activity-scoped MainViewModel. onViewCreated fetches the basic user info and
 * posts it to viewModel.user. The observer registered in onCreateView redraws the header from that
 * value. Because the view model is shared, a user posted by any other screen of the same activity
 * also refreshes this header.
 */
package cn.valrera.suozhang.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import cn.valrera.suozhang.App;
import cn.valrera.suozhang.BuildConfig;
import cn.valrera.suozhang.Config;
import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainViewModel;
import cn.valrera.suozhang.activity.WebActivity;
import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentMyBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.model.User;
import cn.valrera.suozhang.observer.MyDisposableObserver;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyFragment extends BaseFragment {

    /**
     * Taken from the APIUtils singleton when the fragment object is constructed, so it exists
     * before any lifecycle callback runs.
     */
    SealAPI sealAPI = APIUtils.getInstance().getSealAPI();

    MainViewModel viewModel;
    FragmentMyBinding binding;

    NavController navController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to requireActivity() instead of this returns the same MainViewModel instance
        // that sibling fragments get, so the user value outlives this fragment's view and is
        // shared with them.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        // Looked up once in onCreate so every click handler below reuses the same controller.
        navController = NavHostFragment.findNavController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentMyBinding.inflate(inflater, container, false);

        binding.clProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // navigate throws when the action is not valid from the current destination, for
                // example on a second quick tap after the first already left this screen, so the
                // call is wrapped to keep that from crashing.
                try {
                    navController.navigate(R.id.to_profile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        binding.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The token is cleared before navigating so the login destination starts with
                    // no credentials, and the host activity is finished afterwards so it does not
                    // stay underneath.
                    App.getInstance().setToken(null);
                    navController.navigate(R.id.to_login);
                    getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 贴心会员
        binding.vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The API object is built per click with the app id taken from the build's config,
                // and the request is sent straight away.
                IWXAPI api = WXAPIFactory.createWXAPI(v.getContext(), BuildConfig.CONFIG.wxAppId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_USERNAME"; // 填小程序原始id
                req.path = "/pages/personal/vipServices/vipServices";                        //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                // The build config decides the mini-program flavour: only a build whose CONFIG
                // equals Config.Release opens the released version, and every other build opens
                // the preview one.
                if (BuildConfig.CONFIG.equals(Config.Release))
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                else
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                api.sendReq(req);
            }
        });

        // 我的优惠券
        binding.coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    navController.navigate(R.id.to_coupon_list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 我的订单
        binding.order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same launch sequence as the member row above, differing only in the page path.
                IWXAPI api = WXAPIFactory.createWXAPI(v.getContext(), BuildConfig.CONFIG.wxAppId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_USERNAME"; // 填小程序原始id
                req.path = "/pages/personal/orderList/orderList";                        //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                if (BuildConfig.CONFIG.equals(Config.Release))
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                else
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                api.sendReq(req);
            }
        });
        // These three rows are hidden right after their listeners are wired, so those handlers
        // only fire if something makes the rows visible again.
        binding.vip.setVisibility(View.GONE);
        binding.coupon.setVisibility(View.GONE);
        binding.order.setVisibility(View.GONE);

        binding.clRenzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    navController.navigate(R.id.to_company_list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 查看用章说明
        binding.clManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manual and feedback rows open fixed addresses in WebActivity instead of a
                // nav destination, so they need no try/catch around navigation.
                WebActivity.startActivity(getContext(), "https://www.vendor.example/newsinfo/4789145.html");
            }
        });

        // 意见反馈
        binding.clFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startActivity(getContext(), "https://support.qq.com/product/460102");
            }
        });

        // 关于我们
        binding.clAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    navController.navigate(R.id.to_about);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Observing with the view lifecycle owner removes this observer when the view is
        // destroyed. A recreated view's observer receives the cached user at once, so the header
        // fills without waiting for the network.
        viewModel.user.observe(getViewLifecycleOwner(), new Observer<User>() {
            @Override
            public void onChanged(User user) {
                // The avatar loads only for a non-empty URL, otherwise the layout's own image
                // stays. The transforms apply centre-crop first, then 5 dp rounded corners; at a
                // density of 3 that is 15 px.
                if (!StringUtils.isEmpty(user.avatarUrl)) {
                    Glide.with(binding.iv).load(user.avatarUrl)
                            .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(5))))
                            .into(binding.iv);
                }
                // An empty or null nickname falls back to the mobile number.
                binding.nickname.setText(StringUtils.isEmpty(user.nickname) ? user.mobile : user.nickname);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // subscribeOn puts the request on the IO scheduler and observeOn delivers the result on
        // the main thread, which setValue on LiveData requires.
        sealAPI.getUserBasicInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyDisposableObserver<RestResult<User>>() {
                    @Override
                    public void onNext(RestResult<User> result) {
                        // A non-OK result code leaves the current user untouched; errors go to
                        // MyDisposableObserver's own handling.
                        if (result.resultCode == RestResult.OK) {
                            viewModel.user.setValue(result.data);
                        }
                    }
                });
    }
}
