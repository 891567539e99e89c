/*
 * Copies the views of the recharge layout into RechargeActivity's fields once, at construction,
 * and sets them back to null in unbind. The only state kept is target, which tells a live binding
 * from a cleared one; a second unbind throws. Views are found by id under source, so the layout
 * must be set before either constructor runs, and each field must exist in RechargeActivity with a
 * type the view can be cast to.
 */
package com.melnovio.dida.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.melnovio.dida.R;
import com.youth.banner.Banner;

/**
 * Binds the views of RechargeActivity to its fields and clears them again in unbind().
 */
public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared mark.
   */
  private RechargeActivity target;

  /**
   * Looks views up in the window's decor view, so setContentView must come first.
   */
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // The decor view is the window's root, so a lookup finds any id inside the content set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing from source or the view has another class, so
   * recharge must hold all of these ids.
   */
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    // Lookups run in order. If one throws, the constructor fails, the fields after it stay
    // unassigned and no binding object exists to unbind.
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.tvUseragreement = Utils.findRequiredViewAsType(source, R.id.tv_useragreement, "field 'tvUseragreement'", TextView.class);
    target.buButton = Utils.findRequiredViewAsType(source, R.id.bu_button, "field 'buButton'", Button.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // split and split1 are bound as plain View, so any view class in the layout is accepted for
    // these two ids.
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    target.split1 = Utils.findRequiredView(source, R.id.split1, "field 'split1'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call to unbind throw.
    this.target = null;

    // After this the activity's view fields are null, so its code must not touch these views once
    // unbind has run.
    target.background = null;
    target.leftimageview = null;
    target.titletextview = null;
    target.titleRightText = null;
    target.titleLayout = null;
    target.banner = null;
    target.tvPrice = null;
    target.cbAgree = null;
    target.tvUseragreement = null;
    target.buButton = null;
    target.tvType = null;
    target.split = null;
    target.split1 = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
