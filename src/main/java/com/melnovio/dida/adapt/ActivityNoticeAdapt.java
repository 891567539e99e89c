/*
 * Binds notice rows: each row shows one rounded image plus the title, creation time and reading
 * count of a NoticeBean. The image field may hold a single URL or a JSON array of URLs, and
 * onUpdate decides which before passing the first URL to GlideUtils.
 */
package com.melnovio.dida.adapt;

import android.content.Context;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.melnovio.dida.R;
import com.melnovio.dida.bean.NoticeBean;
import com.melnovio.dida.utils.CatchExceptionHandler;
import com.melnovio.dida.utils.GlideUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ActivityNoticeAdapt extends CommonRecyclerAdapter<NoticeBean> {
    private Context context;

    public ActivityNoticeAdapt(Context context, int layoutResId, List<NoticeBean> list) {
        super(context, layoutResId, list);
        this.context = context;
    }


    @Override
    public void onUpdate(BaseAdapterHelper baseAdapterHelper, NoticeBean item, final int position) {
        ImageView imageView = baseAdapterHelper.getView(R.id.iv_image);
        // A quote followed by a comma marks a JSON array with at least two entries, so
        // ["a.jpg","b.jpg"] loads a.jpg; any other string is used as the URL itself.
        if (item.getImgurl().contains("\",")) {
            String imgurl = item.getImgurl();
            try {
                JSONArray jsonArray = new JSONArray(imgurl);
                String string = jsonArray.getString(0);
                GlideUtils.LoadRoundImage6(context, string, imageView);
            } catch (JSONException e) {
                // On a parse failure the image is left unloaded and the exception is passed to the
                // shared exception handler.
                e.printStackTrace();
                CatchExceptionHandler.getInstance().handleCatchException(e);
            }
        } else {
            GlideUtils.LoadRoundImage6(context, item.getImgurl(), imageView);
        }

        baseAdapterHelper.setText(R.id.tv_desc,item.getTitle());
        baseAdapterHelper.setText(R.id.tv_time,item.getCreated_at());
        baseAdapterHelper.setText(R.id.tv_hot,"" + item.getReading_volume());
    }

}
