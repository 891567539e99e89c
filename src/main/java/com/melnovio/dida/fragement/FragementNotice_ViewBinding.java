/*
 * Binds FragementNotice's refresh layout, banner, list and jump image into its fields from the
 * given root view, and releases them in unbind(); each lookup runs once, in the constructor.
 */
package com.melnovio.dida.fragement;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.melnovio.dida.R;
import com.youth.banner.Banner;

/**
 * Binds the views of FragementNotice to its fields and clears them again in unbind().
 */
public class FragementNotice_ViewBinding implements Unbinder {
  private FragementNotice target;

  /**
   * Each lookup throws if its id is missing from source or the view has another class, so
   * fragement_notice must hold all of these ids.
   */
  public FragementNotice_ViewBinding(FragementNotice target, View source) {
    this.target = target;

    // Lookups run in this order, so when several ids are missing the exception names the first
    // one, refreshLayout before banner.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyleview = Utils.findRequiredViewAsType(source, R.id.recyleview, "field 'recyleview'", RecyclerView.class);
    target.ivJump = Utils.findRequiredViewAsType(source, R.id.iv_jump, "field 'ivJump'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared first while the fields below are still reached
    // through it.
    FragementNotice target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.banner = null;
    target.recyleview = null;
    target.ivJump = null;
  }
}
