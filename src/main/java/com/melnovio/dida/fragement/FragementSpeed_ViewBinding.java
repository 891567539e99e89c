/*
 * Binds FragementSpeed's view fields from an inflated layout and releases them again. The
 * constructor looks up each view by id in source and writes it into the matching field, and unbind
 * sets the same fields back to null.
 */
package com.melnovio.dida.fragement;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovio.dida.R;
import com.youth.banner.Banner;

public class FragementSpeed_ViewBinding implements Unbinder {
  private FragementSpeed target;

  public FragementSpeed_ViewBinding(FragementSpeed target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the field from its description string when the id
    // is missing from source. The AsType variants also check the view's class.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyleview = Utils.findRequiredViewAsType(source, R.id.recyleview, "field 'recyleview'", RecyclerView.class);
    target.tvGetupload = Utils.findRequiredViewAsType(source, R.id.tv_getupload, "field 'tvGetupload'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.split1 = Utils.findRequiredView(source, R.id.split1, "field 'split1'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind call throw instead of running again. Afterwards
    // the fragment's view fields are null, so nothing may use them until views are bound again.
    FragementSpeed target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.recyleview = null;
    target.tvGetupload = null;
    target.background = null;
    target.split = null;
    target.titletextview = null;
    target.leftimageview = null;
    target.titleRightText = null;
    target.titleLayout = null;
    target.split1 = null;
    target.refreshLayout = null;
  }
}
