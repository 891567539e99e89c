/*
 * Supplies a single-row section holding an image carousel to a vlayout DelegateAdapter. setdata
 * stores the banner beans and requests a rebind. onBindViewHolder then collects each bean's
 * picture URL in order, configures and starts the Banner, and routes a tap on picture n to bean n,
 * either inside WebViewActivity or through a system view intent.
 */
package com.melnovio.dida.adapt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.melnovio.dida.R;
import com.melnovio.dida.bean.BannerTypeBean;
import com.melnovio.dida.ui.WebViewActivity;
import com.melnovio.dida.view.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends DelegateAdapter.Adapter<BannerAdapter.BannerViewHolder> {

    private static final String TAG = "BannerAdapter";

    private Context context;

    /**
     * Returned by onCreateLayoutHelper, which is how the DelegateAdapter decides where and how
     * this section is laid out.
     */
    private LayoutHelper layoutHelper;

    /**
     * Stays null until setdata is called; while it is null, binding leaves the banner
     * unconfigured.
     */
    private List<BannerTypeBean> imagesList;

    List<String> imagesdata = new ArrayList<>();

    public BannerAdapter(Context context, LayoutHelper layoutHelper, RecyclerView.LayoutParams layoutParams) {
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    public BannerAdapter(Context context, LayoutHelper layoutHelper) {
        this(context, layoutHelper, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_banner,parent,false));
    }

    @Override
    public void onBindViewHolder(final BannerViewHolder holder, int position) {

        if (imagesList != null){

            List<String> imlist = new ArrayList<>();

            // Pictures are added in list order, so a carousel position maps back to the same index
            // in imagesList for the click handler.
            for (int i = 0; i < imagesList.size(); i++) {
                imlist.add(imagesList.get(i).getPic());
            }

            //设置样式，里面有很多种样式可以自己都看看效果
            holder.banner.setBannerStyle(0);
            //设置图片加载器
            holder.banner.setImageLoader(new GlideImageLoader());
            //设置图片网址或地址的集合
            holder.banner.setImages(imlist);
            //设置轮播的动画效果，内含多种特效，可点入方法内查找后内逐一体验
            holder.banner.setBannerAnimation(Transformer.Default);

            //设置自动轮播
            holder.banner.isAutoPlay(true);
            //设置轮播间隔时间
            holder.banner.setDelayTime(2000);
            //设置指示器的位置，小点点，左中右。
            holder.banner.setIndicatorGravity(6);
            //以上代码都必须在.banne.start()之前

            holder.banner.start();

            holder.banner.startAutoPlay();

            holder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // An url_external of exactly "0" opens the link inside the app; any other
                    // value opens it with whichever app handles the URI. The value must not be
                    // null, since equals is called on it.
                    if (imagesList.get(position).getUrl_external().equals("0")) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", imagesList.get(position).getUrl());
                        context.startActivity(intent);
                    }else{
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri url = Uri.parse(imagesList.get(position).getUrl());
                        // FLAG_ACTIVITY_NEW_TASK lets the view intent start even when context is
                        // not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(url);
                        context.startActivity(intent);
                    }
                }

            });
        }
    }

    /**
     * Takes a raw List, so the element type is not checked here; elements that are not
     * BannerTypeBean fail with a ClassCastException only later, when binding reads them.
     */
    public void setdata(List data){

        List<BannerTypeBean> data1 = new ArrayList<>();

        imagesList = data;

        // Rebinds the single row, which rebuilds the carousel from the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always one row: the whole carousel lives in it, however many pictures there are.
        return 1;
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        public Banner banner;
        public BannerViewHolder(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.banner);
        }
    }
}
