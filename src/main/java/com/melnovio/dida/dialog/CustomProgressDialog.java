/*
 * Shows a centred, title-less loading dialog built from a layout resource; the tip text is
 * replaced only when a non-empty string was passed in. The back key cancels it and a touch outside
 * does not. The dialog is also its own cancel listener.
 */
package com.melnovio.dida.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melnovio.dida.R;

/**
 * 加载进度dialog
 */
public class CustomProgressDialog extends Dialog implements
        DialogInterface.OnCancelListener {

    private Context mContext;
    private String tips;

    /**
     * A null or empty string keeps the tip text defined in the layout.
     */
    public CustomProgressDialog(Context context, String string) {
        super(context, R.style.loading_dialog);
        this.tips = string;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        if(!TextUtils.isEmpty(tips)){
            ((TextView)findViewById(R.id.pd_tips)).setText(tips);
        }
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        this.setOnCancelListener(this);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
    }


    @Override
    public void onCancel(DialogInterface dialog) {

    }


}
