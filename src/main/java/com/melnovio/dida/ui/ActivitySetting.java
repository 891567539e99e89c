/*
 * Settings screen that shows the install channel and version, switches between normal and
 * compatible acceleration, and offers logout, account deregistration, network refresh, log upload,
 * the two policy pages and a long-press update download. initView sets the starting state of the
 * bound views from stored preferences, the VPN SDK state and the cached token, and initlistener
 * attaches the click, long-press and switch handlers. Login state is carried by the logout
 * button's text: initView sets it to "未登录" when no token is cached, and the logout handler
 * branches on that same text. Logout and deregistration clear the same cached token, profile and
 * preferences and post the same two EventBus strings before opening the login screen.
 */
package com.melnovio.dida.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.shadowsocks.utils.SS_SDK;
import com.melnovio.dida.Constant;
import com.melnovio.dida.MyApplication;
import com.melnovio.dida.R;
import com.melnovio.dida.dialog.PopupDialog;
import com.melnovio.dida.http.HttpManager;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.CatchExceptionHandler;
import com.melnovio.dida.utils.CrashExceptionHandler;
import com.melnovio.dida.utils.DevicesUtils;
import com.melnovio.dida.utils.PreferencesUtils;
import com.melnovio.dida.utils.SettingUtils;
import com.melnovio.dida.utils.ToastUtil;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

//设置
public class ActivitySetting extends BaseActivity {

	@BindView(R.id.background)
	ImageView background;
	@BindView(R.id.split)
	View split;
	@BindView(R.id.titletextview)
	TextView titletextview;
	@BindView(R.id.leftimageview)
	ImageView leftimageview;
	@BindView(R.id.title_right_text)
	TextView titleRightText;
	@BindView(R.id.title_layout)
	RelativeLayout titleLayout;
	@BindView(R.id.split1)
	View split1;
	@BindView(R.id.tv_version)
	TextView tvVersion;
	@BindView(R.id.tv_system)
	TextView tvSystem;
	@BindView(R.id.tv_resetnet)
	TextView tvResetnet;
	@BindView(R.id.tv_ys)
	TextView tvYS;
	@BindView(R.id.tv_yh)
	TextView tvYh;
	@BindView(R.id.bu_logout)
	Button buLogout;
	@BindView(R.id.tv_zhuxiao)
	TextView tvZhuxiao;
	@BindView(R.id.view_line)
	View view_line;
	@BindView(R.id.ll_version)
	LinearLayout ll_version;
	@BindView(R.id.tv_log)
	TextView tv_log;
	@BindView(R.id.view_log)
	View view_log;
	@BindView(R.id.tv_log1)
	TextView tv_log1;
	@BindView(R.id.view_log1)
	View view_log1;
	@BindView(R.id.ll_switchMode)
	LinearLayout llSwitchMode;
	@BindView(R.id.switchs_mode)
	Switch switchMode;
	@BindView(R.id.tv_switch)
	TextView tvSwitch;
	@BindView(R.id.view_line0)
	View viewLine0;
	/**
	 * Maps install channel ids to display names; filled in initView and read once to build the
	 * version label.
	 */
	private HashMap<String, String> channelMap = new HashMap<String, String>();
	/**
	 * Whether the log-upload rows may be shown; initView overwrites it from the launching intent's
	 * "showLog" extra, which defaults to true when absent.
	 */
	private boolean showLog = true;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_setting);
		ButterKnife.bind(this);

		//更改不兼容加速提示
		boolean showSEsb = PreferencesUtils.getBoolean(this, Constant.ALWAY_SHOWMODE7, false);
		boolean stopSEsb = PreferencesUtils.getBoolean(this, "STOPSSR_RESB_SHOW", false);
		boolean stopSsrs = PreferencesUtils.getBoolean(this, "STOPSSR_RESB", false);
		// The mode row and its divider appear when any of the three stored flags is true: all
		// false gives GONE, while only STOPSSR_RESB set gives VISIBLE.
		llSwitchMode.setVisibility(!showSEsb && !stopSEsb && !stopSsrs ? View.GONE : View.VISIBLE);
		viewLine0.setVisibility(!showSEsb && !stopSEsb && !stopSsrs ? View.GONE : View.VISIBLE);
		//没有开启vpn时，才可来回切换
		switchMode.setChecked(stopSsrs);
		// The label offers the opposite of the current mode: checked means compatible mode is on,
		// so it offers switching back to normal.
		tvSwitch.setText(stopSsrs ? "切换至普通加速" : "切换至兼容加速");
		if (SS_SDK.getInstance().getVPNstate() == 2) {
			switchMode.setEnabled(false);
		}

		Intent intent = this.getIntent();
		showLog = intent.getBooleanExtra("showLog", true);
		leftimageview.setVisibility(View.VISIBLE);
		leftimageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		channelMap.put("xiaomi", "小米");
		channelMap.put("yingyongbao", "应用宝");
		channelMap.put("baidu", "百度");
		channelMap.put("dd", "官方");
		channelMap.put("sj360", "360商店");
		channelMap.put("vivo", "VIVO");
		channelMap.put("oppo", "OPPO");
		channelMap.put("wdj", "豌豆荚");
		String channel = ChannelReaderUtil.getChannel(getApplicationContext());
		String cn = channelMap.get(channel);
		// Channels not in the map, including a null channel read, fall back to the official label
		// because HashMap.get returns null for missing keys, e.g. "oppo" gives "OPPO" but "huawei"
		// gives "官方".
		if (cn == null) {
			cn = "官方";
		}

		// The display name is joined straight onto the version name with no separator.
		String version = "" + cn + DevicesUtils.getVersionName(this);

		tvVersion.setText(version);
		String token = CacheBean.getToken();
		// TextUtils.isEmpty treats null and "" alike, so a token cleared to "" by logout also
		// counts as logged out; deregistration and its divider are hidden since they need a
		// session.
		if (TextUtils.isEmpty(token)) {
			buLogout.setText("未登录");
			tvZhuxiao.setVisibility(View.GONE);
			view_line.setVisibility(View.GONE);
		}
	}

	/**
	 * Reveals both log-upload rows and their dividers only when showLog is true; when it is false
	 * their visibility stays as the layout defines it.
	 */
	public void showLogView() {
		if (showLog) {
			tv_log.setVisibility(View.VISIBLE);
			view_log.setVisibility(View.VISIBLE);

			tv_log1.setVisibility(View.VISIBLE);
			view_log1.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	protected void initlistener() {
		// Long-pressing the version row starts an update download; the current millisecond time is
		// appended to the URL so each request URL differs. Returning false leaves the long press
		// unconsumed.
		ll_version.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ToastUtil.showTextToast(ActivitySetting.this, "正在更新...");
				String url = Constant.UPDATE_GF_DIDA + System.currentTimeMillis();
				HttpManager.down(ActivitySetting.this, url);
				return false;
			}
		});
		buLogout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The button's own text decides the branch: "未登录" was set in initView when no
				// token existed, so a tap opens login instead of logging out.
				String str = buLogout.getText().toString();
				if (str.equals("未登录")) {
					Intent intent = new Intent(ActivitySetting.this, LoginMainActivity.class);
					startActivity(intent);
					finish();
				} else {
					// Logout asks for confirmation first because it drops any game being
					// accelerated; the cancel handler does nothing, leaving state untouched.
					PopupDialog.create(ActivitySetting.this,
							"温馨提示",
							"退出登录后将会导致正在加速的游戏掉线",
							false,
							"确定",
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// Clears the in-memory token and profile and the stored
									// left_time, is_recharge and token preferences, so both this
									// run and a later restart see the user as logged out; the two
									// EventBus posts let subscribers refresh.
									CacheBean.setToken("");
									CacheBean.setPersionInfoBean(null);
									//通知更新信息
									EventBus.getDefault().post("update_userinfo");
									PreferencesUtils.putLong(ActivitySetting.this, "left_time", 0);
									PreferencesUtils.putBoolean(ActivitySetting.this, "is_recharge", false);
									PreferencesUtils.putString(ActivitySetting.this, Constant.TOKER, "");
									EventBus.getDefault().post("pwd_change");
									Intent intent = new Intent(ActivitySetting.this, LoginMainActivity.class);
									startActivity(intent);
									finish();
								}
							},
							"取消",
							new View.OnClickListener() {
								@Override
								public void onClick(View view) {

								}
							}).show();
				}
			}
		});
		tvResetnet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The progress dialog is shown before the ping check starts; this handler does not
				// dismiss it.
				showDialog("更新网络数据中...");
				((MyApplication) getApplication()).checkPing(ActivitySetting.this);
			}
		});
		tvSystem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SettingUtils.enterWhiteListSetting(ActivitySetting.this);
			}
		});
		tvYh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both policy rows open WebViewActivity and differ only in the "url" extra: FWTK
				// here, YSZC below.
				Intent intent = new Intent(ActivitySetting.this, WebViewActivity.class);
				intent.putExtra("url", Constant.FWTK);
				startActivity(intent);
			}
		});
		tvYS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ActivitySetting.this, WebViewActivity.class);
				intent.putExtra("url", Constant.YSZC);
				startActivity(intent);
			}
		});
		tv_log.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The two log rows upload through different handlers, CrashExceptionHandler here
				// and CatchExceptionHandler below, each after the same upload dialog.
				showDialog(getString(R.string.text_upload_log));
				CrashExceptionHandler.getInstance().uploadExceptionToServer(ActivitySetting.this);
			}
		});
		tv_log1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDialog(getString(R.string.text_upload_log));
				CatchExceptionHandler.getInstance().uploadExceptionToServer(ActivitySetting.this);
			}
		});
		switchMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				//记录用户手动切换开关
				PreferencesUtils.putBoolean(getApplicationContext(), "STOPSSR_RESB", b);
				// The value is stored under the same STOPSSR_RESB key initView reads, so the
				// screen reopens in the chosen mode; the label follows the same rule as in
				// initView.
				if (b) {
					ToastUtil.showTextToast(getApplicationContext(), "已切换为兼容加速模式");
				} else {
					ToastUtil.showTextToast(getApplicationContext(), "已切换为普通加速模式");
				}
				tvSwitch.setText(b ? "切换至普通加速" : "切换至兼容加速");
			}
		});
		tvZhuxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

				// Deregistration goes through a non-cancelable confirmation dialog, and only its
				// positive button calls the server.
				new AlertDialog.Builder(ActivitySetting.this)
						.setTitle(getString(R.string.info))
						.setMessage(getString(R.string.logout_info))
						.setIcon(R.mipmap.logo_app)
						.setCancelable(false)
						.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialogInterface, int i) {
								// Local state is cleared only in OnSuccess, with the same steps as
								// logout; OnFail changes nothing, so the user stays logged in.
								HttpRequest.setAccountLogOut(ActivitySetting.this, new HttpListener() {
									@Override
									public void OnSuccess(String data, int type) {
										ToastUtil.showShortTextToast(ActivitySetting.this, getString(R.string.logout_success));
										dialogInterface.cancel();
										CacheBean.setToken("");
										CacheBean.setPersionInfoBean(null);
										//通知更新信息
										EventBus.getDefault().post("update_userinfo");
										PreferencesUtils.putBoolean(ActivitySetting.this, "is_recharge", false);
										PreferencesUtils.putLong(ActivitySetting.this, "left_time", 0);
										PreferencesUtils.putString(ActivitySetting.this, Constant.TOKER, "");
										EventBus.getDefault().post("pwd_change");

										Intent intent = new Intent(ActivitySetting.this, LoginMainActivity.class);
										startActivity(intent);
										finish();
									}

									@Override
									public void OnFail(String data, int type) {

									}
								});
							}
						})
						.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								dialogInterface.cancel();
							}
						}).create().show();
			}
		});
	}

	/**
	 * No data loading here; initView and initlistener do all the setup.
	 */
	@Override
	protected void initData() {

	}
}
