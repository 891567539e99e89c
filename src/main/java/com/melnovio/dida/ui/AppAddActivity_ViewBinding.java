/*
 * Fills AppAddActivity's annotated fields from the window's decor view or a given root, one
 * required lookup per id, and nulls them in unbind. A missing id or a view of the wrong class
 * throws during lookup, and a second unbind throws because target is cleared first.
 */
package com.melnovio.dida.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovio.dida.R;

public class AppAddActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null once unbind has run.
   */
  private AppAddActivity target;

  public AppAddActivity_ViewBinding(AppAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppAddActivity_ViewBinding(AppAddActivity target, View source) {
    this.target = target;

    // Looked up as a RecyclerView, so the layout's view with id recyleview must be one.
    target.recyleview = Utils.findRequiredViewAsType(source, R.id.recyleview, "field 'recyleview'", RecyclerView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.split1 = Utils.findRequiredView(source, R.id.split1, "field 'split1'");
  }

  @Override
  public void unbind() {
    AppAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyleview = null;
    target.background = null;
    target.split = null;
    target.titletextview = null;
    target.leftimageview = null;
    target.titleRightText = null;
    target.titleLayout = null;
    target.split1 = null;
  }
}
