/*
 * Wires the twenty views of FragementPersion into its fields and nulls each of them in unbind():
 * images, texts, the two ScaleClickView buttons, the banner, layouts, the switch and three plain
 * views. The constructor stops at the first missing or mistyped id. Fields bound before that id
 * stay set and the rest stay untouched. Unbind may run only once per binding.
 */
package com.melnovio.dida.fragement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovio.dida.R;
import com.melnovio.dida.view.ScaleClickView;
import com.youth.banner.Banner;

/**
 * Binds the views of FragementPersion to its fields and clears them again in unbind().
 */
public class FragementPersion_ViewBinding implements Unbinder {
  private FragementPersion target;

  /**
   * Each lookup throws if its id is missing from source or the view has another class, so
   * fragement_persion must hold all of these ids.
   */
  public FragementPersion_ViewBinding(FragementPersion target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // buRecharge and buAdtime are checked against the app's own ScaleClickView, so a view of
    // another class with those ids fails the check.
    target.buRecharge = Utils.findRequiredViewAsType(source, R.id.bu_recharge, "field 'buRecharge'", ScaleClickView.class);
    target.buAdtime = Utils.findRequiredViewAsType(source, R.id.bu_adtime, "field 'buAdtime'", ScaleClickView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Here llTop must be a RelativeLayout, although FragementHome's llTop is a LinearLayout; each
    // binding checks against its own layout only.
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.llQq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
    target.tvMima = Utils.findRequiredViewAsType(source, R.id.tv_mima, "field 'tvMima'", TextView.class);
    // findRequiredView has no class check, so viewMima, tvLine1, tvLine2 and tvLine3 accept any
    // View, and the fragment's fields hold them as plain View.
    target.viewMima = Utils.findRequiredView(source, R.id.view_mima, "field 'viewMima'");
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
    target.tvLine1 = Utils.findRequiredView(source, R.id.tv_line1, "field 'tvLine1'");
    target.tvLine2 = Utils.findRequiredView(source, R.id.tv_line2, "field 'tvLine2'");
    target.ll_pop = Utils.findRequiredViewAsType(source, R.id.ll_pop, "field 'll_pop'", LinearLayout.class);
    // The check is against android.widget.Switch, so a view of an unrelated switch class with this
    // id fails it.
    target.speedSwitch = Utils.findRequiredViewAsType(source, R.id.speed_switch, "field 'speedSwitch'", Switch.class);
    target.tvLine3 = Utils.findRequiredView(source, R.id.tv_line3, "field 'tvLine3'");
  }

  @Override
  public void unbind() {
    FragementPersion target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a field added above must be added here
    // too, or it keeps its view after unbind.
    target.ivImage = null;
    target.ivSetting = null;
    target.tvDesc = null;
    target.buRecharge = null;
    target.buAdtime = null;
    target.tvTitle = null;
    target.llTop = null;
    target.banner = null;
    target.tvQq = null;
    target.llQq = null;
    target.tvMima = null;
    target.viewMima = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvOnline = null;
    target.tvLine1 = null;
    target.tvLine2 = null;
    target.ll_pop = null;
    target.speedSwitch = null;
    target.tvLine3 = null;
  }
}
