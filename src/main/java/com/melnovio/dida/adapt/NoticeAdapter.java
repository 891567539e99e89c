/*
 * Renders a DelegateAdapter section that lists notices, one row each with a cover image, title and
 * creation time. setData swaps the list and triggers a rebind. Each row's image is either the
 * first URL of a JSON array held in the image field or the field itself used as a plain URL.
 * Tapping a row calls HttpRequest.noticeOnclick with the article id, then opens the notice's
 * target URL in WebViewActivity.
 */
package com.melnovio.dida.adapt;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.melnovio.dida.R;
import com.melnovio.dida.bean.NoticeBean;
import com.melnovio.dida.http.HttpRequest;
import com.melnovio.dida.ui.WebViewActivity;
import com.melnovio.dida.utils.CatchExceptionHandler;
import com.melnovio.dida.utils.GlideUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class NoticeAdapter extends DelegateAdapter.Adapter<NoticeAdapter.NoticeHolder> {
    private static final String TAG = "RecommendGoodsAdapter";
    private Context context;
    private LayoutHelper layoutHelper;
    private List<NoticeBean> list;

    /**
     * Takes a raw List whose elements are read as NoticeBean; notifyDataSetChanged rebinds every
     * row against the new list.
     */
    public void setData(List list) {
        this.list= list;
        notifyDataSetChanged();
    }

    public NoticeAdapter(Context context, LayoutHelper layoutHelper) {
        // Passes match-parent width and wrap-content height params on to the three-argument
        // constructor.
        this(context, layoutHelper, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public NoticeAdapter(Context context, LayoutHelper layoutHelper, RecyclerView.LayoutParams childLayoutParams) {
        super();
        this.context = context;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NoticeHolder noticeHolder = new NoticeHolder(LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false));
        return noticeHolder;
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so the section shows no rows until setData is first called.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(final NoticeHolder holder, final int position) {

        GlideUtils.LoadRoundImage(context, list.get(position).getImgurl(), holder.iv_image);
        // Uses the same substring test as GameNoticeAdapt: a quote followed by a comma marks a
        // JSON array of URLs. Only element 0 of that array is shown here.
        if (list.get(position).getImgurl().contains("\",")) {
            String result2 = list.get(position).getImgurl();
            try {
                JSONArray jsonArray = new JSONArray(result2);
                String str1 = jsonArray.getString(0);
                GlideUtils.LoadRoundImage6(context, str1, holder.iv_image);
            } catch (JSONException e) {
                e.printStackTrace();
                CatchExceptionHandler.getInstance().handleCatchException(e);
            }
        } else {
            GlideUtils.LoadRoundImage6(context, list.get(position).getImgurl(), holder.iv_image);
        }

        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_time.setText(list.get(position).getCreated_at());

        // The listener captures the position it was bound with. setData rebinds every row, so each
        // listener reads its row's current entry.
        holder.ll_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported first, with "0" and the article id converted to a string.
                // The web view then opens on the target URL passed in the "url" extra.
                HttpRequest.noticeOnclick(context, "0", list.get(position).getArticle_id() + "");
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", list.get(position).getPost_target_url());
                context.startActivity(intent);
            }
        });

    }

    /**
     * Keeps the row views found at inflation, so binding only has to set their values.
     */
    public static class NoticeHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        public TextView tv_title;
        public TextView tv_time;
        public LinearLayout ll_notice;

        public NoticeHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            ll_notice = itemView.findViewById(R.id.ll_notice);

        }
    }
}
