/*
 * Screen for game requests that lists locally queried apps in a vertical RecyclerView with
 * dividers. initView sets the layout, binds views and loads the app list into localApp; initData
 * then builds the layout manager, animator, divider and AppDataAdapt from that list, so initView
 * must run first. getAppIcon resolves a package name to its application icon and returns null when
 * the package is not installed.
 */
package com.melnovio.dida.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnovio.dida.R;
import com.melnovio.dida.adapt.AppDataAdapt;
import com.melnovio.dida.bean.PackageInfoBean;
import com.melnovio.dida.utils.CatchExceptionHandler;
import com.melnovio.dida.utils.Utils;
import com.melnovio.dida.view.RecyclerViewDivider;

import java.util.List;

public class AppAddActivity extends BaseActivity {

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
	@BindView(R.id.recyleview)
	RecyclerView recyleview;
	private AppDataAdapt adapt;
	/**
	 * Filled from Utils.queryFilterApp in initView and handed to the adapter in initData.
	 */
	private List<PackageInfoBean> localApp;

	@Override
	protected void initlistener() {
		leftimageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * Looks the package up through PackageManager; a missing package is printed, reported to
	 * CatchExceptionHandler and yields null, so callers must handle null.
	 */
	public Drawable getAppIcon(String packname) {
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(packname, 0);
			return info.loadIcon(getPackageManager());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			CatchExceptionHandler.getInstance().handleCatchException(e);
		}
		return null;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_addgame);
		ButterKnife.bind(this);
		localApp = Utils.queryFilterApp(false, "", "");
		titletextview.setText("游戏申请");
		leftimageview.setVisibility(View.VISIBLE);
		//RecyclerView
		recyleview = (RecyclerView) findViewById(R.id.recyleview);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override
	protected void initData() {
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyleview.setLayoutManager(manager);
		//设置动画效果
		recyleview.setItemAnimator(new DefaultItemAnimator());
		// 设置分割线
		recyleview.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL,
				3, getResources().getColor(R.color.colcor11)));
		adapt = new AppDataAdapt(this, localApp);
		recyleview.setAdapter(adapt);
	}
}
