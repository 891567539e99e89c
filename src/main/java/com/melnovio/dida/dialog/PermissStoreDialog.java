package com.melnovio.dida.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melnovio.dida.R;

public class PermissStoreDialog extends Dialog {
    TextView cancelTv,confirmTv;
    private ClickCallBack clickCallBack;

    public PermissStoreDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_store_permiss);
        cancelTv=findViewById(R.id.cancel_tv);
        confirmTv=findViewById(R.id.confirm_tv);
        initView();

    }
    private void initView(){
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickCallBack!=null){
                    clickCallBack.cancalClick();
                }

            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickCallBack!=null){
                    clickCallBack.sureClick();
                }
            }
        });
    }
    public void setOnClickCallBack(ClickCallBack clickCallBack){
        this.clickCallBack=clickCallBack;
    }
    public interface ClickCallBack{
        void cancalClick();
        void sureClick();
    }
    @Override
    public void onBackPressed() {
        // The base call dismisses the dialog, and the back key is then reported to the callback as
        // a cancel, the same as the cancel view.
        super.onBackPressed();
        if (clickCallBack!=null){
            clickCallBack.cancalClick();
        }
    }
}
