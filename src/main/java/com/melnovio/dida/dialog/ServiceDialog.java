package com.melnovio.dida.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnovio.dida.Constant;
import com.melnovio.dida.R;
import com.melnovio.dida.ui.SplashActivity;
import com.melnovio.dida.ui.WebViewActivity;

public class ServiceDialog extends Dialog {
    /**
     * The cancel and back paths cast this to SplashActivity, so the dialog must be built with that
     * activity or those paths throw ClassCastException.
     */
    private Activity activity;
    RelativeLayout commonDialogBottomLl;
    TextView commonDialogCancelTv;
    TextView commonDialogConfirmTv;
    TextView commonDialogMessageTv;
    TextView commonDialogMessageTv2;
    TextView commonDialogMessageTv3;
    TextView commonDialogMessageTv4;
    TextView commonDialogTitleTv;
    View commonDialogVerticalLine;

    public interface OnActionListener {
        public void onAgreeClickListener();//好的
    }

    private OnActionListener onActionListener;

    public ServiceDialog(Activity activity) {
        super(activity);
        this.activity = activity;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_service);
        // A transparent window background means the window adds nothing behind the layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Because the dialog is not cancelable, the base onBackPressed does not close it; the
        // override below handles the back key.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        commonDialogTitleTv = findViewById(R.id.common_dialog_title_tv);
        commonDialogMessageTv = findViewById(R.id.common_dialog_message_tv);
        commonDialogVerticalLine = findViewById(R.id.common_dialog_vertical_line);
        commonDialogConfirmTv = findViewById(R.id.confirm_tv);
        commonDialogCancelTv = findViewById(R.id.cancel_tv);
        commonDialogBottomLl = findViewById(R.id.common_dialog_bottom_ll);
        commonDialogMessageTv2 = findViewById(R.id.common_dialog_message_tv2);
        commonDialogMessageTv3 = findViewById(R.id.common_dialog_message_tv3);
        commonDialogMessageTv4 = findViewById(R.id.common_dialog_message_tv4);
        initView();

    }

    private void initView() {
        commonDialogCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ((SplashActivity) activity).finish();
            }
        });
        commonDialogConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs. With no listener, the tap only
                // closes the dialog.
                dismiss();
                if (onActionListener != null) {
                    onActionListener.onAgreeClickListener();
                }

            }
        });
        commonDialogMessageTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the three links starts the web view activity from the dialog's context
                // and does not dismiss the dialog.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", Constant.FWTK);
                getContext().startActivity(intent);
            }
        });
        commonDialogMessageTv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", Constant.YSZC);
                getContext().startActivity(intent);
            }
        });
        commonDialogMessageTv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("url", Constant.SDKZC);
                getContext().startActivity(intent);
            }
        });
    }

    public void setOnActionListener(OnActionListener onActionistener) {
        this.onActionListener = onActionistener;
    }

    @Override
    public void onBackPressed() {
        // With cancelable set to false, this base call does not dismiss the dialog, so finishing
        // the splash activity is what ends the flow.
        super.onBackPressed();
        ((SplashActivity) activity).finish();
    }
}
