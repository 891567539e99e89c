package com.melnovio.dida.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melnovio.dida.R;

public class PermissDialog extends Dialog {
    TextView cancelTv,confirmTv;
    private ClickCallBack clickCallBack;

    public PermissDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_getpermiss);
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
        // The base call dismisses the cancelable dialog first. The back key is then reported to
        // the callback as cancalClick, just like the cancel button.
        super.onBackPressed();
        if (clickCallBack!=null){
            clickCallBack.cancalClick();
        }
    }
}
