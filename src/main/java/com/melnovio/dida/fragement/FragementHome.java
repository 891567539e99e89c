/*
 * Top-level home screen with a tab strip and a ViewPager, whose pages are built from a menu list
 * fetched from the server. initview only requests the menu. When the menu arrives, the tabs are
 * rebuilt with one custom view per entry, the pager adapter is installed, and a page-change
 * listener keeps the selected tab in step with swipes. The tab listener in turn moves the pager
 * and recolors the tab text. Page 0 is the combined game home, and every other page is a
 * FragementGameItem whose category is that menu entry's name.
 */
package com.melnovio.dida.fragement;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnovio.dida.R;
import com.melnovio.dida.bean.MenuBean;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.listener.HttpListener;
import com.melnovio.dida.ui.SearchActivity;
import com.melnovio.dida.utils.LogUtils;
import com.melnovio.dida.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FragementHome extends FragmentBase {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    /**
     * Null until getMenu succeeds; building the tabs and PageAdapter's getItem and getCount all
     * read it.
     */
    private List<MenuBean> menuList;

    public FragementHome() {
    }

    public int getlaoutView() {
        return R.layout.fragement_home;
    }

    void initview() {
        getMenu();
    }

    @Override
    void initlistener() {
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom view always comes from getTabView, so tv_text is present. Selected
                // tabs use colcor2 and unselected tabs colcor3.
                TextView textView = tab.getCustomView().findViewById(R.id.tv_text);
                textView.setTextColor(getResources().getColor(R.color.colcor2));
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogUtils.d("hello", "onTabUnselected");
                TextView textView = tab.getCustomView().findViewById(R.id.tv_text);
                textView.setTextColor(getResources().getColor(R.color.colcor3));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    void initdata() {
    }

    public void initTabview() {
        // Existing tabs are removed first, so a second menu response rebuilds the strip instead of
        // adding to it.
        tablayout.removeAllTabs();
        for (int i = 0; i < menuList.size(); i++) {
            tablayout.addTab(tablayout.newTab().setCustomView(getTabView(i)));
        }
        TabLayout.Tab tab = tablayout.getTabAt(0);
        tablayout.setMinimumWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        Utils.reflex(tablayout, 10);

    }

    private View getTabView(int i) {
        // The tab layout is inflated without a parent, and getTabView then puts menu entry i's
        // name into its text view.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.tablayout_item, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_text);
        tv.setText(menuList.get(i).getMenu_name());
        return v;
    }

    private void getMenu() {
        HttpRequest.getMenu(getContext(), new HttpListener() {
            @Override
            public void OnSuccess(String response, int code) {
                // The response is parsed as a JSON array of MenuBean into a new list before any
                // tab or page is built.
                Gson gson = new Gson();
                menuList = new ArrayList<>();
                menuList.addAll(gson.fromJson(response, new TypeToken<List<MenuBean>>() {
                }.getType()));
                initTabview();
                // The pager adapter is only created after menuList is set, because getCount and
                // getItem read it.
                viewPager.setAdapter(new PageAdapter(getChildFragmentManager()));

                // Swiping selects the matching tab, which fires onTabSelected and so recolors the
                // tab text as well.
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));

            }

            @Override
            public void OnFail(String message, int code) {
            }
        });
    }


    /**
     * FragmentPagerAdapter keeps the pages it creates in the child fragment manager and calls
     * getItem only for a page that is not already there.
     */
    public class PageAdapter extends FragmentPagerAdapter {


        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The first menu entry's name is shown on its tab, but that page is always the
            // combined game home and not a category list.
            if (position == 0) {
                return new FragementGameHome();
            }
            return FragementGameItem.newInstance(menuList.get(position).getMenu_name());
        }

        @Override
        public int getCount() {
            return menuList.size();
        }
    }


}
