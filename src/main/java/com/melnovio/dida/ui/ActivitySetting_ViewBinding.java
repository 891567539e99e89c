/*
 * Binds ActivitySetting's annotated view fields to views looked up by id, and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as the search root,
 * so the layout must already be set. Each lookup is required: ButterKnife's Utils throws an
 * IllegalStateException naming the field when an id is missing, and the AsType variant also fails
 * when the view is of the wrong class. unbind works once: it drops the target first and throws on
 * a second call.
 */
package com.melnovio.dida.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovio.dida.R;

public class ActivitySetting_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which also marks the binding as
   * cleared.
   */
  private ActivitySetting target;

  public ActivitySetting_ViewBinding(ActivitySetting target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivitySetting_ViewBinding(ActivitySetting target, View source) {
    this.target = target;

    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    // Plain View fields use findRequiredView with no class check, since any view fits them.
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.split1 = Utils.findRequiredView(source, R.id.split1, "field 'split1'");
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvSystem = Utils.findRequiredViewAsType(source, R.id.tv_system, "field 'tvSystem'", TextView.class);
    target.tvResetnet = Utils.findRequiredViewAsType(source, R.id.tv_resetnet, "field 'tvResetnet'", TextView.class);
    target.tvYS = Utils.findRequiredViewAsType(source, R.id.tv_ys, "field 'tvYS'", TextView.class);
    target.tvYh = Utils.findRequiredViewAsType(source, R.id.tv_yh, "field 'tvYh'", TextView.class);
    target.buLogout = Utils.findRequiredViewAsType(source, R.id.bu_logout, "field 'buLogout'", Button.class);
    target.tvZhuxiao = Utils.findRequiredViewAsType(source, R.id.tv_zhuxiao, "field 'tvZhuxiao'", TextView.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.ll_version = Utils.findRequiredViewAsType(source, R.id.ll_version, "field 'll_version'", LinearLayout.class);
    target.tv_log = Utils.findRequiredViewAsType(source, R.id.tv_log, "field 'tv_log'", TextView.class);
    target.view_log = Utils.findRequiredView(source, R.id.view_log, "field 'view_log'");
    target.tv_log1 = Utils.findRequiredViewAsType(source, R.id.tv_log1, "field 'tv_log1'", TextView.class);
    target.view_log1 = Utils.findRequiredView(source, R.id.view_log1, "field 'view_log1'");
    target.llSwitchMode = Utils.findRequiredViewAsType(source, R.id.ll_switchMode, "field 'llSwitchMode'", LinearLayout.class);
    // The field switchMode is matched to the id switchs_mode; only the id must match the layout,
    // not the field name.
    target.switchMode = Utils.findRequiredViewAsType(source, R.id.switchs_mode, "field 'switchMode'", Switch.class);
    target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    target.viewLine0 = Utils.findRequiredView(source, R.id.view_line0, "field 'viewLine0'");
  }

  @Override
  public void unbind() {
    ActivitySetting target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind fail fast instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree.
    target.background = null;
    target.split = null;
    target.titletextview = null;
    target.leftimageview = null;
    target.titleRightText = null;
    target.titleLayout = null;
    target.split1 = null;
    target.tvVersion = null;
    target.tvSystem = null;
    target.tvResetnet = null;
    target.tvYS = null;
    target.tvYh = null;
    target.buLogout = null;
    target.tvZhuxiao = null;
    target.view_line = null;
    target.ll_version = null;
    target.tv_log = null;
    target.view_log = null;
    target.tv_log1 = null;
    target.view_log1 = null;
    target.llSwitchMode = null;
    target.switchMode = null;
    target.tvSwitch = null;
    target.viewLine0 = null;
  }
}
