/*
 * Shows a first-launch guide as a swipeable ViewPager of five full-screen images and leaves for
 * MainActivity either from the skip text or from a button shown only on the last page. onCreate
 * binds views with ButterKnife before building the pager, because initViewPager reads the bound
 * viewpager field. Both exits go through gotoMain, which starts MainActivity and finishes this
 * screen so Back does not return to the guide.
 */
package com.melnovio.dida.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnovio.dida.MainActivity;
import com.melnovio.dida.R;
import com.melnovio.dida.utils.GlideUtils;

/**
 * 首次启动欢迎引导页
 */
public class WelcomeGuideActivity extends Activity {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_jump)
    TextView tv_jump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_guide);
        // Must run after setContentView and before initViewPager, otherwise viewpager is still
        // null when the adapter is set.
        ButterKnife.bind(this);
        initViewPager();
    }

    private void gotoMain() {
        startActivity(new Intent(WelcomeGuideActivity.this, MainActivity.class));
        finish();
    }

    private void initViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter();
        // The listener is stored before setAdapter, so it is already present when the last page is
        // instantiated and gets attached to its button.
        adapter.setLastViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMain();
            }
        });
        viewpager.setAdapter(adapter);
    }

    @OnClick({R.id.tv_jump})
    public void onViewClicked() {
        gotoMain();
    }

    private class ViewPagerAdapter extends PagerAdapter {
        private static final String TAG = "ViewPagerAdapter";
        /**
         * Array order is page order and getCount is its length, so adding an id adds a page and
         * moves the enter button to the new last page.
         */
        int[] imageIds = {
                R.mipmap.lanch1,
                R.mipmap.lanch2,
                R.mipmap.lanch3,
                R.mipmap.lanch4,
                R.mipmap.lanch5
        };

        @Override
        public int getCount() {
            return imageIds.length;
        }

        public void setLastViewClick(View.OnClickListener listener) {
            this.listener = listener;
        }

        View.OnClickListener listener;

        // Called when a page of the ViewPager is about to be destroyed.
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the inflated page view that instantiateItem returned, so the cast
            // always holds.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(WelcomeGuideActivity.this, R.layout.activity_guide, null);
            ImageView iv_bg = view.findViewById(R.id.iv_bg);
            GlideUtils.LoadImage2(WelcomeGuideActivity.this, imageIds[position], iv_bg);
            TextView tv_goto = view.findViewById(R.id.tv_goto);
            // With five images only position 4 shows the button; every other page hides it with
            // GONE.
            if (position==imageIds.length-1) {
                tv_goto.setVisibility(View.VISIBLE);
                if (listener != null) {
                    tv_goto.setOnClickListener(listener);
                }
            } else {
                tv_goto.setVisibility(View.GONE);
            }
            // The page view is added to the pager and returned as its own key, which is why
            // isViewFromObject can compare by identity.
            container.addView(view);
            return view;
        }

        //  Determines whether a page View is associated with a specific key object
        //  returned by instantiateItem(android.view.ViewGroup, int).
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
