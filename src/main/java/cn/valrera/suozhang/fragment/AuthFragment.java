/*
 * Shows the details of one seal authorization and lets the user terminate it. The authorization
 * passed in the "deviceAuth" argument is placed in the activity-scoped MainViewModel. Observers
 * registered in onCreateView redraw the seal and authorization fields whenever those LiveData
 * values change. onViewCreated then fetches the same record by id and pushes the result into that
 * LiveData, so the screen first shows the argument copy and then the server copy. The stop button
 * calls cancelAuth and, on success, repeats the same fetch-and-push path.
 */
package cn.valrera.suozhang.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import cn.valrera.suozhang.R;
import cn.valrera.suozhang.activity.MainViewModel;
import cn.valrera.suozhang.base.BaseFragment;
import cn.valrera.suozhang.databinding.FragmentAuthBinding;
import cn.valrera.suozhang.http.APIUtils;
import cn.valrera.suozhang.http.SealAPI;
import cn.valrera.suozhang.model.DeviceAuthorize;
import cn.valrera.suozhang.model.DeviceInit;
import cn.valrera.suozhang.model.RestResult;
import cn.valrera.suozhang.observer.MyDisposableObserver;
import cn.valrera.suozhang.utils.ToastUtils2;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 授权详情
 */
public class AuthFragment extends BaseFragment {

	FragmentAuthBinding binding;

	SealAPI sealAPI = APIUtils.getInstance().getSealAPI();

	/**
	 * Obtained from requireActivity(), so the deviceInit and deviceAuthorize LiveData are shared
	 * with the activity and its other fragments rather than owned by this fragment.
	 */
	MainViewModel viewModel;

	/**
	 * Working copy of the authorization. It is replaced by each successful fetch, and the stop
	 * button reads its status and id.
	 */
	DeviceAuthorize deviceAuthorize;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

		if (getArguments() != null) {
			deviceAuthorize = (DeviceAuthorize) getArguments().getSerializable("deviceAuth");
			// This is set before any observer exists. LiveData hands the latest value to the
			// observer once it becomes active, so the argument data is drawn before the network
			// reply arrives.
			viewModel.deviceAuthorize.setValue(deviceAuthorize);
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		binding = FragmentAuthBinding.inflate(inflater, container, false);

		//标题
		binding.actionbar.tvActionbarTitle.setText("授权详情");
		//返回
		binding.actionbar.ivActionbarLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NavHostFragment
						.findNavController(AuthFragment.this)
						.navigateUp();
			}
		});

		//终止授权
		binding.stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only not-yet-active and active authorizations can be terminated; finished,
				// expired and cancelled ones just get a toast. This matches the enabled and
				// disabled stop icons chosen in the status switch below.
				if (deviceAuthorize.status != DeviceAuthorize.status_no_active && deviceAuthorize.status != DeviceAuthorize.status_active) {
					ToastUtils2.showShort("该授权已终止！");
					return;
				}

				new AlertDialog.Builder(requireContext())
						.setTitle("提示")
						.setMessage("确定终止用印授权吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								// subscribeOn moves the request to an io thread and observeOn
								// returns the result to the main thread, which the toast and
								// LiveData.setValue below require.
								sealAPI.cancelAuth(deviceAuthorize.id)
										.observeOn(AndroidSchedulers.mainThread())
										.subscribeOn(Schedulers.io())
										.subscribe(new MyDisposableObserver<RestResult<String>>() {
											@Override
											public void onNext(@NonNull RestResult<String> stringRestResult) {
												if (stringRestResult.resultCode == RestResult.OK) {
													ToastUtils2.showShort("终止成功！");

													// The record is fetched again rather than edited
													// locally, so the new status comes from the server
													// and the observer switches the stop icon to its
													// disabled form.
													sealAPI.getAuthorize(deviceAuthorize.id)
															.observeOn(AndroidSchedulers.mainThread())
															.subscribeOn(Schedulers.io())
															.subscribe(new MyDisposableObserver<RestResult<DeviceAuthorize>>() {
																@Override
																public void onNext(@NonNull RestResult<DeviceAuthorize> deviceAuthorizeRestResult) {
																	// Non-OK replies are ignored, so the screen keeps
																	// the values it already shows.
																	if (deviceAuthorizeRestResult.resultCode == RestResult.OK) {
																		deviceAuthorize = deviceAuthorizeRestResult.data;

																		viewModel.deviceAuthorize.setValue(deviceAuthorize);
																	}
																}
															});
												}
											}
										});
							}
						})
						.setNegativeButton("取消", null)
						.show();
			}
		});

		// 印
		viewModel.deviceInit.observe(this, new Observer<DeviceInit>() {
			@Override
			public void onChanged(DeviceInit deviceInit) {
				Glide.with(binding.sealImage)
						.load(deviceInit.sealImgUrl)
						.into(binding.sealImage);
				// A null custom name is shown as an empty string rather than the text "null".
				binding.sealName.setText(deviceInit.deviceCustomName == null ? "" : deviceInit.deviceCustomName);
			}
		});

		// 授权
		viewModel.deviceAuthorize.observe(this, new Observer<DeviceAuthorize>() {
			@Override
			public void onChanged(DeviceAuthorize deviceAuthorize) {
				// 授权人
				String authByUser = deviceAuthorize.nickNameAuth == null ? deviceAuthorize.authByUser : deviceAuthorize.nickNameAuth;
				// The authorizer falls back from nickNameAuth to authByUser to "暂无". For example,
				// nickNameAuth null and authByUser "u1" displays "u1".
				authByUser = authByUser == null ? "暂无" : authByUser;

				binding.authByUser.setText(authByUser);

				// 被授权人
				String auth4User = deviceAuthorize.nickNameOper;
				// The grantee's nickname wins. Without it, auth4Mobile is tried, then auth4User,
				// then "暂无".
				if (auth4User == null) {
					auth4User = deviceAuthorize.auth4Mobile == null ? deviceAuthorize.auth4User : deviceAuthorize.auth4Mobile;
					auth4User = auth4User == null ? "暂无" : auth4User;
				}

				binding.auth4User.setText(auth4User);

				// 状态
				switch (deviceAuthorize.status) {
					// A status matching no case leaves the previous text and icon in place.
					case DeviceAuthorize.status_no_active:{
						binding.status.setText("未生效");
						binding.stop.setImageResource(R.mipmap.ic_stop);
						break;
					}
					case DeviceAuthorize.status_active:{
						binding.status.setText("生效");
						binding.stop.setImageResource(R.mipmap.ic_stop);
						break;
					}
					case DeviceAuthorize.status_finish:{
						binding.status.setText("完成");
						binding.stop.setImageResource(R.mipmap.ic_stop_disabled);
						break;
					}
					case DeviceAuthorize.status_expire:{
						binding.status.setText("失效");
						binding.stop.setImageResource(R.mipmap.ic_stop_disabled);
						break;
					}
					case DeviceAuthorize.status_cancel:{
						binding.status.setText("取消");
						binding.stop.setImageResource(R.mipmap.ic_stop_disabled);
						break;
					}
				}

				// 超时
				if (deviceAuthorize.authUseTime == null) {
					// A null authUseTime means the timeout is off. In that case the authUseTime
					// view is not written and keeps whatever it held before. Otherwise, for
					// example, 30 is shown as "30分钟".
					binding.timeout.setText("关闭");
				} else {
					binding.timeout.setText("开启");
					binding.authUseTime.setText(String.format("%d分钟", deviceAuthorize.authUseTime)); //分钟
				}

				// 授权方式 1 微信 2短信 3账号
				switch (deviceAuthorize.authMethod){
					// An authMethod outside these three values leaves the text unchanged.
					case DeviceAuthorize.method_wechat: binding.authMethod.setText("微信分享");break;
					case DeviceAuthorize.method_mobile: binding.authMethod.setText("短信");break;
					case DeviceAuthorize.method_username: binding.authMethod.setText("账号");break;
				}

				// 授权时间
				binding.time.setText(deviceAuthorize.createTime == null ? "" : TimeUtils.date2String(deviceAuthorize.createTime, "yyyy-MM-dd HH:mm:ss"));

				// 授权次数
				binding.authTimes.setText(String.valueOf(deviceAuthorize.authTimes));

				// 可用次数
				binding.availableTimes.setText(String.valueOf(deviceAuthorize.availableTimes));

				// 备注
				binding.remarks.setText(StringUtils.isEmpty(deviceAuthorize.remarks) ? "暂无" : deviceAuthorize.remarks);
			}
		});

		return binding.getRoot();
	}


	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		// The fetch below runs every time the view is created, including on return from the back
		// stack. Its id comes from the authorization read out of the arguments in onCreate.
		super.onViewCreated(view, savedInstanceState);

		// 更新
		sealAPI.getAuthorize(deviceAuthorize.id)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new MyDisposableObserver<RestResult<DeviceAuthorize>>() {
					@Override
					public void onNext(@NonNull RestResult<DeviceAuthorize> deviceAuthorizeRestResult) {
						if (deviceAuthorizeRestResult.resultCode == RestResult.OK) {
							deviceAuthorize = deviceAuthorizeRestResult.data;

							viewModel.deviceAuthorize.setValue(deviceAuthorize);
						}
					}
				});
	}
}
