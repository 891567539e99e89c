/*
 * The login host screen. initView inflates the layout, parses the country-code list from the
 * code.json asset into a static list, and then places a login fragment chosen by the "nexttype"
 * extra into the frame. The static startLogin and startActivity methods are the entry points that
 * put that extra into the launching intent. Touches that no child view handles close the soft
 * keyboard.
 */
package com.melnovio.dida.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnovio.dida.Constant;
import com.melnovio.dida.R;
import com.melnovio.dida.bean.CodeBean;
import com.melnovio.dida.fragement.FragementOverSeaCodeLogin;
import com.melnovio.dida.fragement.FragementOverSeaPasswordLogin;
import com.melnovio.dida.utils.PreferencesUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class LoginMainActivity extends BaseActivity {

   @BindView(R.id.framelayout)
    FrameLayout framelayout;
    /**
     * Static and recreated on every initView, so getList returns the list parsed by the most
     * recently created instance, or null if no instance has been created yet.
     */
    public static ArrayList<CodeBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_main_login);
        ButterKnife.bind(this);
        initAssets();
        getView();
    }

    public static void startLogin(Context context, String type){
        Bundle bundle = new Bundle();
        bundle.putString("nexttype", type);
        startActivity(context,bundle);
    }

    /**
     * Copies every extra in the bundle into the intent. startLogin passes a bundle holding only
     * "nexttype".
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LoginMainActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    public static List<CodeBean> getList(){
        return list;
    }
    @Override
    protected void initData() {
    }

    @Override
    protected void initlistener() {

    }

    public void initAssets() {
        // The saved locale code, or an empty string when none is stored. It is only compared
        // against entries in the loop below.
        String code = PreferencesUtils.getString(this,Constant.CODE,"");
        list = new ArrayList<>();
        //读取assets下的json文件
        try {
            InputStream in = getAssets().open("code.json");
            InputStreamReader isr = null;
            try {
                isr = new InputStreamReader(in, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            BufferedReader br = new BufferedReader(isr);
            String line = "";
            StringBuffer sb = new StringBuffer("");
            // Lines are rejoined with newlines, so the text handed to Gson matches the file apart
            // from the final line ending.
            while ((line = br.readLine()) != null){
                sb.append(line);
                sb.append("\n");
            }
            String json = sb.toString();
            com.google.gson.Gson gson =new Gson();
            // Gson maps the top-level JSON array to CodeBean objects. Because list is created
            // before the try, an IOException leaves it empty but not null.
            list.addAll(gson.fromJson(json,new TypeToken<List<CodeBean>>(){}.getType()));
            for (int i = 0; i <list.size() ; i++) {
                if(list.get(i).getLocale().equals(code.trim())){
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    public void getView() {
        String stringExtra = getIntent().getStringExtra("nexttype");
        // A missing or empty extra falls back to "2", the password login.
        if(TextUtils.isEmpty(stringExtra)){
            stringExtra= "2";
        }

        // For example, "3" opens the code-login fragment with "3". Any value other than "1", "2"
        // or "3" adds no fragment and leaves the frame empty.
        switch (stringExtra){
            case "1":
            case "3":
                tranToFragment(FragementOverSeaCodeLogin.newInstance(stringExtra));
                break;
            case "2":
                tranToFragment(FragementOverSeaPasswordLogin.newInstance(stringExtra));
                break;
        }
    }

    public void tranToFragment(Fragment fragment) {
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.framelayout, fragment);
        // Allowing state loss lets the swap run even after the activity's state has been saved,
        // but then the change is not part of the saved state.
        transaction.commitAllowingStateLoss();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(framelayout.getWindowToken(), 0);
        return true;
    }

}
