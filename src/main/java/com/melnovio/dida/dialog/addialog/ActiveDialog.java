/*
 * Shows an ad image from an AdBeans in a dialog and, once it closes, puts the ad's logo into an
 * ImageView owned by the caller. Tapping the image sends a user without a cached token to the
 * login screen and leaves the dialog open. With a token, it opens the ad URL in a web view, shows
 * the logo and dismisses. The close button reports the ad as ignored, slides the logo in and
 * dismisses.
 */
package com.melnovio.dida.dialog.addialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.lzy.okgo.model.HttpParams;
import com.melnovio.dida.R;
import com.melnovio.dida.bean.AdBeans;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.ui.LoginMainActivity;
import com.melnovio.dida.ui.WebViewActivity;
import com.melnovio.dida.utils.CacheBean;
import com.melnovio.dida.utils.GlideUtils;

import java.util.TreeMap;

public class ActiveDialog extends BaseDialog {

    /**
     * The ad to show; its image, link, logo and id all come from here.
     */
    private AdBeans bean;
    Context context;
    private String type;
    /**
     * Caller's view, not part of this dialog; it receives the logo after the dialog goes.
     */
    private ImageView imageView;
    private HttpParams param;
    private TreeMap<String, String> treeParam;


    public ActiveDialog(Context context, int position, AdBeans bean, ImageView imageView) {
        super(context);
        this.context = context;
        this.bean = bean;
        this.imageView = imageView;
    }


    @Override
    protected View initView() {
        return View.inflate(getContext(), R.layout.dialog_acitve, null);
    }

    @Override
    protected void initData() {
        // initData runs from BaseDialog.onCreate after setContentView, so these lookups find the
        // inflated layout views.
        ImageView img = (ImageView) findViewById(R.id.iv_img);
        GlideUtils.LoadImage(context, bean.getImg_url(), img);
        ImageView iv_delect = (ImageView) findViewById(R.id.iv_delect);
        //点击图片进入详情
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty token is taken as logged out; in that case the dialog stays open
                // and the logo is not shown.
                if (TextUtils.isEmpty(CacheBean.getToken())) {
                    Intent intent = new Intent(getContext(), LoginMainActivity.class);
                    getContext().startActivity(intent);
                }else {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", bean.getUrl());
                    getContext().startActivity(intent);
                    imageView.setVisibility(View.VISIBLE);
                    GlideUtils.LoadImage(context, bean.getLogo_url(), imageView);
                    dismiss();
                }

            }
        });
        //点击关闭按钮消失
        iv_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpRequest.getAdIgnore(getContext(),bean.getId() , null);
                imageView.setVisibility(View.VISIBLE);
                GlideUtils.LoadImage(context, bean.getLogo_url(), imageView);
                // Moves the logo on the x axis from 200 pixels right of its place back to it;
                // fill-after keeps it at the end point once the 400 ms run finishes.
                TranslateAnimation translateAnimation = new TranslateAnimation(200, 0, 0, 0);
                translateAnimation.setDuration(400);
                translateAnimation.setFillAfter(true);
                imageView.startAnimation(translateAnimation);
                dismiss();
            }
        });
    }
}
