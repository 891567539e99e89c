/*
 * Binds ActivityGameMore's ten view fields by id from a source view and nulls them again in
 * unbind(), which may run only once.
 */
package com.melnovio.dida.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.melnovio.dida.R;

public class ActivityGameMore_ViewBinding implements Unbinder {
  private ActivityGameMore target;

  /**
   * Uses the window's decor view, so the activity's layout must already be set.
   */
  public ActivityGameMore_ViewBinding(ActivityGameMore target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException if its id is missing or the view has another type,
   * and the message names the field.
   */
  public ActivityGameMore_ViewBinding(ActivityGameMore target, View source) {
    this.target = target;

    target.recyleview = Utils.findRequiredViewAsType(source, R.id.recyleview, "field 'recyleview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    // split and split1 are plain View fields, so they are found without a type check.
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.split1 = Utils.findRequiredView(source, R.id.split1, "field 'split1'");
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind fail on the null check; the fields are then
    // nulled so the activity keeps no view references.
    ActivityGameMore target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyleview = null;
    target.refreshLayout = null;
    target.llContent = null;
    target.background = null;
    target.split = null;
    target.titletextview = null;
    target.leftimageview = null;
    target.titleRightText = null;
    target.titleLayout = null;
    target.split1 = null;
  }
}
