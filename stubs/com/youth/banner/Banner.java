// Stand-in for banner 1.4's Banner (that API is not on Maven Central; 2.x has another one): a ViewPager of images shown through the caller's ImageLoader, turning on its own, reporting taps by position.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Set the loader, images and options, then start(). Any style but BannerConfig.NOT_INDICATOR shows a bar at the
 * bottom with the page's title (when titles are set) and "page/count".
 */
public class Banner extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout bar;
    private final TextView titleView;
    private final TextView indicatorView;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1) {
                // After the last page the pager jumps straight back to the first page without
                // animation, since smoothScroll is false when next is 0: with 3 images it goes 0,
                // 1, 2, 0. Banner 1.4 instead pads the pages so the loop runs on without a visible
                // jump.
                int next = (viewPager.getCurrentItem() + 1) % count;
                viewPager.setCurrentItem(next, next != 0);
                postDelayed(this, delayTime);
            }
        }
    };
    private ImageLoader imageLoader;
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private int bannerStyle = BannerConfig.NOT_INDICATOR;
    private boolean autoPlay = true;
    private boolean playing;
    private int delayTime = 2000;
    private OnBannerListener listener;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar = new LinearLayout(context);
        bar.setBackgroundColor(0x80000000);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        bar.setPadding(pad * 2, pad, pad * 2, pad);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        indicatorView = new TextView(context);
        indicatorView.setTextColor(Color.WHITE);
        bar.addView(indicatorView);
        bar.setVisibility(View.GONE);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** The images, as the ImageLoader takes them (the app gives URLs). */
    public Banner setImages(List<?> images) {
        this.images = images == null ? new ArrayList<>() : new ArrayList<>(images);
        return this;
    }

    /** One title per image, in the same order. */
    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles == null ? new ArrayList<String>() : new ArrayList<>(titles);
        return this;
    }

    public Banner setBannerAnimation(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(false, transformer);
        return this;
    }

    /** Whether start() also starts turning the pages. */
    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Milliseconds each page stays before the next one. */
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /** Where the bar's page counter sits; here it always sits at the bottom right, after the title. */
    public Banner setIndicatorGravity(int gravity) {
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds the pages from the images set so far and shows the first. */
    public Banner start() {
        viewPager.setAdapter(new Pages());
        viewPager.setCurrentItem(0, false);
        showPosition(0);
        if (autoPlay) {
            startAutoPlay();
        }
        return this;
    }

    /** Puts other images in place of the old ones and starts again from the first. */
    public void update(List<?> images) {
        setImages(images);
        start();
    }

    /** Turns to the next page every delay time, back to the first after the last, while the banner is on screen. */
    public void startAutoPlay() {
        playing = true;
        removeCallbacks(turn);
        postDelayed(turn, delayTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            removeCallbacks(turn);
            postDelayed(turn, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private void showPosition(int position) {
        int count = images.size();
        // Every style except NOT_INDICATOR gets the same text bar in this stub, while banner 1.4
        // draws circle dots, a number indicator or a title, depending on the style chosen.
        boolean shown = bannerStyle != BannerConfig.NOT_INDICATOR && count > 0;
        bar.setVisibility(shown ? View.VISIBLE : View.GONE);
        titleView.setText(position < titles.size() ? titles.get(position) : "");
        indicatorView.setText(count > 0 ? (position + 1) + "/" + count : "");
    }

    private class Pages extends PagerAdapter {

        @Override
        public int getCount() {
            return imageLoader == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), images.get(position), imageView);
            imageView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.OnBannerClick(position);
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
