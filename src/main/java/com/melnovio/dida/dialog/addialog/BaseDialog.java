/*
 * Base for dialogs that build their view through subclass hooks and can run optional show and
 * dismiss animations. onCreate asks initView for the root view, sets it as content, binds
 * ButterKnife, then calls initData. Animations set through showAnim and dismissAnim play on that
 * root view when the window attaches and when dismiss is called. While either one runs, the back
 * key is ignored.
 */
package com.melnovio.dida.dialog.addialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import com.nineoldandroids.animation.Animator;
import com.melnovio.dida.R;

public abstract class BaseDialog extends Dialog {

    protected Context context;
    /**
     * Simple name of the runtime subclass, used as the log tag.
     */
    protected String TAG;
    /**
     * 屏幕尺寸
     **/
    protected DisplayMetrics dm;
    /**
     * show dismiss 动画
     **/
    private BaseAnimatorSet showAnim, dismissAnim;
    /**
     * 点击外部是否关闭
     **/
    protected boolean cancel;
    /*动画是否正在执行*/
    private boolean isShowAnim, isDismissAnim;

    public BaseDialog(Context context) {
        super(context, R.style.SettingDialog);
        this.context = context;
        TAG = getClass().getSimpleName();
    }

    /**
     * Root view from initView; null until onCreate has run, and the target of both animations.
     */
    private View initRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRootView = initView();
        getWindow().setBackgroundDrawableResource(R.color.black_transparent_20);
        // Content must be set before ButterKnife.bind and initData, since both look up views
        // inside it.
        setContentView(initRootView);
        ButterKnife.bind(this);
        initData();
    }


    /**
     * 设置点击外部是否关闭
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        this.cancel = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void dismiss() {
        Log.d(TAG, "dismiss");
        // With a dismiss animation, the real dismiss waits until the animation ends or is
        // cancelled.
        if (dismissAnim != null) {
            dismissAnim.listener(new BaseAnimatorSet.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isDismissAnim = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isDismissAnim = false;
                    superDismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isDismissAnim = false;
                    superDismiss();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).playOn(initRootView);
        } else {
            superDismiss();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on each attach to the window, so a show animation set before show() plays every
        // time the dialog appears.
        if (showAnim != null) {
            showAnim.listener(new BaseAnimatorSet.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isShowAnim = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isShowAnim = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isShowAnim = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).playOn(initRootView);
        } else {
            BaseAnimatorSet.reset(initRootView);
        }
    }


    /**
     * Closes the dialog at once, skipping any dismiss animation; the animation listeners finish
     * through here.
     */
    public void superDismiss() {
        super.dismiss();
    }

    public void show(int animaStyle) {
        Window window = getWindow();
        // The window animation style is set before show() so it applies to this showing.
        window.setWindowAnimations(animaStyle);
        show();
    }


    protected abstract void initData();


    /**
     * 加载视图布局
     */
    protected abstract View initView();

    /**
     * 设置进入动画
     */
    public void showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
    }

    /**
     * 设置退出动画
     */
    public void dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
    }

    /**
     * 显示动画或退出动画执行中时忽略返回键
     */
    @Override
    public void onBackPressed() {
        // The key press is dropped while either animation flag is set.
        if (isDismissAnim || isShowAnim) {
        } else {
            super.onBackPressed();
        }
    }

}
