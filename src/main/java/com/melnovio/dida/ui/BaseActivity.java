/*
 * The base screen for the app's activities. onCreate stores the activity as the app-wide current
 * activity, then calls the three abstract hooks in a fixed order: view, data, listeners. So a
 * subclass must set its content and bind its views in initView before the other two hooks use
 * them. On each start it hides the action bar and makes the status bar translucent. On destroy it
 * cancels the requests tagged with the class's simple name. It also owns one progress dialog that
 * is shown and hidden through showDialog and dismissDialog.
 */
package com.melnovio.dida.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.melnovio.dida.MyApplication;
import com.melnovio.dida.dialog.CustomProgressDialog;
import com.melnovio.dida.utils.CatchExceptionHandler;
import com.melnovio.dida.utils.LogUtils;

import qiu.niorgai.StatusBarCompat;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Null when no dialog is tracked. showDialog assigns a new one, and dismissDialog sets it back
     * to null after dismissing it.
     */
    private CustomProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //将当Activity设置到APP中，便于管理
        MyApplication.currentActivity =this;

        // Order matters: NoticeListActivity's initlistener uses the adapter that its initData
        // creates, and both use views bound in initView.
        initView();
        initData();
        initlistener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        LogUtils.d("hello", "onSaveInstanceState");
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        LogUtils.d("hello", "onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 使应用程序的全屏屏幕
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        StatusBarCompat.translucentStatusBar(this, true);
    }

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化点击事件
     */
    protected abstract void initlistener();

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Only the View overload binds here. Subclasses that pass a layout id call
        // ButterKnife.bind themselves right after setContentView.
        ButterKnife.bind(this);
    }

    /**
     * 把系统的配置（包括字体比例）恢复为默认值
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Each call overwrites the resources' configuration with defaults, so a user-chosen font
        // scale never affects text sizes in this activity.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //以activity类名为tag，取消该页面发起的网络请求
        OkGo.cancelTag(OkGo.getInstance().getOkHttpClient(), this.getClass().getSimpleName());
        MyApplication.currentActivity=null;
    }

    /**
     * 显示对话框
     */
    public void showDialog(String showInfo) {
        try {
            // A dialog that is already visible is kept, so a second call during loading keeps the
            // first message.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                return;
            }
            mProgressDialog = new CustomProgressDialog(BaseActivity.this, showInfo);
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions are logged and passed to the app-wide handler instead of propagating to
            // the caller.
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
    }

    public void dismissDialog() {
        try {
            // Only a showing dialog is dismissed and released. A dialog that exists but is hidden
            // stays referenced.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
    }
}
