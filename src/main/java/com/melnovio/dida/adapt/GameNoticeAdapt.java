/*
 * Adapts notice entries into recycler rows with two layouts. Within the first three positions, an
 * entry whose image field holds a JSON array of URLs gets a three-image layout; every other row
 * gets a single-image layout. getLayoutResId and onUpdate must apply the same test, so that the
 * image views looked up in onUpdate exist in the inflated layout. Every row also shows the title,
 * creation time and reading count.
 */
package com.melnovio.dida.adapt;

import android.content.Context;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.melnovio.dida.R;
import com.melnovio.dida.bean.FragementNoticeBean;
import com.melnovio.dida.utils.CatchExceptionHandler;
import com.melnovio.dida.utils.GlideUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GameNoticeAdapt extends CommonRecyclerAdapter<FragementNoticeBean> {
    private Context context;

    public GameNoticeAdapt(Context context, int layoutResId, List<FragementNoticeBean> data) {


        super(context, layoutResId, data);

        this.context = context;

    }

    @Override
    public int getLayoutResId(FragementNoticeBean item, int position) {
        // The array test is only a substring check for a quote followed by a comma, so
        // ["a","b","c"] matches and a single plain URL does not. From position 3 on, the
        // single-image layout is used whatever the field holds.
        return position < 3 ? (item.getImgurl().contains("\",") ? R.layout.item_fragement_mynotice : R.layout.item_fragement_notice) : R.layout.item_fragement_notice;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final FragementNoticeBean item, final int position) {

        if (position < 3) {
            // Must stay identical to the condition in getLayoutResId; if the two differed, the
            // image ids looked up here would belong to the other layout.
            if (item.getImgurl().contains("\",")) {
                String result2 = item.getImgurl();
                try {
                    JSONArray jsonArray = new JSONArray(result2);

                    // Only the first three array entries are read. All three are fetched before
                    // any image is loaded, so an array with fewer than three entries throws
                    // JSONException here and no image in the row is loaded.
                    String str1 = jsonArray.getString(0);
                    String str2 = jsonArray.getString(1);
                    String str3 = jsonArray.getString(2);

                    ImageView iv_image1 = helper.getView(R.id.iv_image1);
                    ImageView iv_image2 = helper.getView(R.id.iv_image2);
                    ImageView iv_image3 = helper.getView(R.id.iv_image3);

                    GlideUtils.LoadRoundImage6(context, str1, iv_image1);
                    GlideUtils.LoadRoundImage6(context, str2, iv_image2);
                    GlideUtils.LoadRoundImage6(context, str3, iv_image3);

                } catch (JSONException e) {
                    // The failure is printed and passed to the shared handler, then binding
                    // continues, so the title, time and count below are still filled.
                    e.printStackTrace();
                    CatchExceptionHandler.getInstance().handleCatchException(e);
                }

            } else {
                ImageView iv_image = helper.getView(R.id.iv_image);
                GlideUtils.LoadRoundImage6(context, item.getImgurl(), iv_image);
            }
        } else {
            ImageView iv_image = helper.getView(R.id.iv_image);
            GlideUtils.LoadRoundImage6(context, item.getImgurl(), iv_image);
        }

        //标题、发布时间和浏览量
        helper.setText(R.id.tv_desc, item.getTitle());
        helper.setText(R.id.tv_time, item.getCreated_at());
        // Appending "" converts the reading count into the String that setText takes.
        helper.setText(R.id.tv_hot, item.getReading_volume() + "");
    }

}
