/*
 * Connects RewardVideoActivity's annotated fields to the views in its layout, and later
 * disconnects them. One constructor uses the activity's window decor view as the root. The other
 * looks up each field's id under a given root and checks the view's type. unbind clears the stored
 * activity and every bound field, and works only once per binding.
 */
package com.melnovio.dida.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovio.dida.R;

public class RewardVideoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
     */
    private RewardVideoActivity target;

    /**
     * Searching from the decor view covers the whole window, so the layout must already be set, as
     * initView does with setContentView before binding.
     */
    public RewardVideoActivity_ViewBinding(RewardVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails with an error naming the quoted field when the id is absent or the view
     * has a different type. A layout change that drops or retypes a view therefore stops the bind
     * instead of leaving a null field; the tv_ ids ending in a digit are cast to ProgressBar.
     */
    public RewardVideoActivity_ViewBinding(RewardVideoActivity target, View source) {
        this.target = target;

        target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
        target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
        target.ivOne11 = Utils.findRequiredViewAsType(source, R.id.iv_one1, "field 'ivOne11'", ImageView.class);
        target.tvOne11 = Utils.findRequiredViewAsType(source, R.id.tv_one1, "field 'tvOne11'", TextView.class);
        target.tvOne1 = Utils.findRequiredViewAsType(source, R.id.tv_one_1, "field 'tvOne1'", ProgressBar.class);
        target.tvOne2 = Utils.findRequiredViewAsType(source, R.id.tv_one_2, "field 'tvOne2'", ProgressBar.class);
        target.tvOne3 = Utils.findRequiredViewAsType(source, R.id.tv_one_3, "field 'tvOne3'", ProgressBar.class);
        target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
        target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
        target.ivTwo11 = Utils.findRequiredViewAsType(source, R.id.iv_two1, "field 'ivTwo11'", ImageView.class);
        target.tvTwo11 = Utils.findRequiredViewAsType(source, R.id.tv_two1, "field 'tvTwo11'", TextView.class);
        target.tvTwo1 = Utils.findRequiredViewAsType(source, R.id.tv_two_1, "field 'tvTwo1'", ProgressBar.class);
        target.tvTwo2 = Utils.findRequiredViewAsType(source, R.id.tv_two_2, "field 'tvTwo2'", ProgressBar.class);
        target.tvTwo3 = Utils.findRequiredViewAsType(source, R.id.tv_two_3, "field 'tvTwo3'", ProgressBar.class);
        target.tvTwo4 = Utils.findRequiredViewAsType(source, R.id.tv_two_4, "field 'tvTwo4'", ProgressBar.class);
        target.tvTwo5 = Utils.findRequiredViewAsType(source, R.id.tv_two_5, "field 'tvTwo5'", ProgressBar.class);
        target.tvTwo6 = Utils.findRequiredViewAsType(source, R.id.tv_two_6, "field 'tvTwo6'", ProgressBar.class);
        target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
        target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
        target.rlgogame = Utils.findRequiredViewAsType(source, R.id.rlgogame, "field 'rlgogame'", RelativeLayout.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second call finds target already null and throws, so each binding can be unbound only
        // once.
        RewardVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views; none of these fields
        // may be used after this point.
        target.ivOne = null;
        target.tvOne = null;
        target.ivOne11 = null;
        target.tvOne11 = null;
        target.tvOne1 = null;
        target.tvOne2 = null;
        target.tvOne3 = null;
        target.ivTwo = null;
        target.tvTwo = null;
        target.ivTwo11 = null;
        target.tvTwo11 = null;
        target.tvTwo1 = null;
        target.tvTwo2 = null;
        target.tvTwo3 = null;
        target.tvTwo4 = null;
        target.tvTwo5 = null;
        target.tvTwo6 = null;
        target.titletextview = null;
        target.leftimageview = null;
        target.rlgogame = null;
        target.message = null;
    }
}
