/*
 * Lists installed apps so the user can pick a server region for one and submit an application
 * request. Tapping a row's region label opens a bottom popup grid of region names, and the chosen
 * name plus a marker suffix is written back into that label. The submit button reads the label,
 * rejects the placeholder, strips the suffix and shows a confirmation dialog. Its confirm button
 * sends the app's name, region, package, version code and signature through
 * HttpRequest.requestGame. The requesting and openDialog flags and the dialog field are shared by
 * all rows, and each HTTP callback or the cancel button resets the flags.
 */
package com.melnovio.dida.adapt;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnovio.dida.R;
import com.melnovio.dida.bean.PackageInfoBean;
import com.melnovio.dida.dialog.PopupDialog;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.ui.AppAddActivity;
import com.melnovio.dida.utils.ToastUtil;
import com.melnovio.dida.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AppDataAdapt extends RecyclerView.Adapter<AppDataAdapt.ViewHolder> {

    private AppAddActivity appAddActivity;

    /**
     * Installed apps shown one per row; getItemCount and onBindViewHolder index straight into this
     * list.
     */
    private List<PackageInfoBean> localApp;
    /**
     * Region names for the picker grid; the grid position indexes this list, so its order is the
     * order shown.
     */
    private List<String> list;

    private PopupWindow popupWindowBotton;

    private String onclick = ",";

    /**
     * Holds the last confirmation dialog created; the HTTP callbacks dismiss whatever dialog is
     * stored here when they run.
     */
    private PopupDialog dialog;
    /**
     * 是否正在请求接口
     */
    private boolean requesting = false;

    /**
     * 是否已经打开控制面板
     */
    private boolean openDialog = false;

    public AppDataAdapt(AppAddActivity appAddActivity, List<PackageInfoBean> eList) {
        this.appAddActivity = appAddActivity;
        this.localApp = eList;
        list = new ArrayList<>();
        list.add("台服");
        list.add("港服");
        list.add("国服");
        list.add("日服");
        list.add("韩服");
        list.add("欧服");
        list.add("美服");
        list.add("澳服");
        list.add("越南服");
        list.add("菲律宾服");
        list.add("新加坡服");
        list.add("东南亚服");
        list.add("其他");

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return new ViewHolder(LayoutInflater.from(appAddActivity).inflate(R.layout.item_game, parent, false));
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        final PackageInfoBean packageBean = localApp.get(i);

        viewHolder.tv_text.setText(packageBean.getName());

        // Every bind resets the label to the placeholder, so a region picked for a recycled row
        // does not carry over to another app, and a choice lasts only until the row is rebound.
        viewHolder.tv_desc.setText("请选择区服| \ufe40");

        viewHolder.button.setText("提交申请");

        viewHolder.iv_image.setImageDrawable(appAddActivity.getAppIcon(packageBean.getPackName()));

        viewHolder.tv_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclick(v);

            }
        });


        viewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The placeholder text is the only value rejected; any label written by the picker
                // passes this check.
                if (viewHolder.tv_desc.getText().toString().equals("请选择区服| \ufe40")) {
                    ToastUtil.showTextToast(appAddActivity, "请选择一个区服进行申请！");
                    return;
                }
                // 区服取自选择后显示的文字
                final String zone = viewHolder.tv_desc.getText().toString().replace(" | \ufe40", "");

                if (openDialog) {
                    return;
                }
                dialog = PopupDialog.create(appAddActivity, "确定要申请以下游戏", "游戏名称：" + packageBean.getName() + "\n区服：" + zone, true, "申请", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores further taps while a request is in flight; the flag is cleared
                        // only by the success, failure or cancel callbacks.
                        if (requesting) {
                            return;
                        }
                        requesting = true;
                        /** 获取应用签名 */
                        String key = Utils.getAppSign(appAddActivity, packageBean.getPackName());
                        // The request name is the row's app name followed by whatever
                        // Utils.getAllAppName returns for the package.
                        String apkName = packageBean.getName() + Utils.getAllAppName(appAddActivity, packageBean.getPackName());

                        HttpRequest.requestGame(appAddActivity,
                                apkName,
                                zone,
                                packageBean.getPackName(),
                                String.valueOf(packageBean.getCode()),
                                key,
                                "imageFile",
                                new HttpListener() {
                                    @Override
                                    public void OnSuccess(String str, int type) {
                                        // Both callbacks clear the flags before dismissing, so the
                                        // next confirm tap can send again.
                                        requesting = false;
                                        openDialog = false;
                                        ToastUtil.showTextToast(appAddActivity, "信息提交成功，我们正在快马加鞭审核中...");
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void OnFail(String str, int type) {
                                        requesting = false;
                                        openDialog = false;
                                        dialog.dismiss();
                                    }
                                });
                    }
                }, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requesting = false;
                        openDialog = false;
                    }
                });
                dialog.show();
            }
        });
    }


    @Override
    public int getItemCount() {
        return localApp.size();
    }

    /**
     * Opens a fresh bottom popup on each call, holding a grid of region names; views must be a
     * TextView, because the chosen name is written into it. For example, tapping the third cell
     * writes 国服 followed by the marker, which the submit handler later strips back to 国服.
     */
    public void onclick(final View views) {

        View view = LayoutInflater.from(appAddActivity).inflate(R.layout.zone_popuwindow, null);
        PopupWindow popupWindowBotton = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowBotton.setContentView(view);
        // A transparent background together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindowBotton.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindowBotton.setOutsideTouchable(true);
        popupWindowBotton.setAnimationStyle(R.style.anim_menu_bottom);
        popupWindowBotton.setClippingEnabled(true);
        popupWindowBotton.showAtLocation(views, Gravity.BOTTOM, 0, 0);

        GridView gridView = (GridView) view.findViewById(R.id.gridview);
        gridView.setAdapter(new GameUploadAdapter(appAddActivity, list));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ((TextView) views).setText(list.get(position) + " | \ufe40");
                // Dismisses the local popup created in this call, not the popupWindowBotton field.
                popupWindowBotton.dismiss();
            }
        });
        popupWindowBotton.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });

    }

    /**
     * Caches the row views of item_game once per holder, so binding only sets text, icon and
     * listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RadioGroup radioGroup;
        TextView tv_text;
        TextView tv_desc;
        TextView button;
        ImageView iv_image;


        public ViewHolder(View v) {
            super(v);
            tv_text = (TextView) v.findViewById(R.id.tv_name);
            button = (TextView) v.findViewById(R.id.button);
            tv_desc = (TextView) v.findViewById(R.id.tv_desc);
            iv_image = (ImageView) v.findViewById(R.id.iv_icon);
        }
    }
}
