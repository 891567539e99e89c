/*
 * Binds the grid view in FragmentFirst's layout to its gridview field and clears it on unbind().
 */
package com.melnovio.dida.fragement;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovio.dida.R;
import com.melnovio.dida.view.MyGridView;

/**
 * Binds the views of FragmentFirst to its fields and clears them again in unbind().
 */
public class FragmentFirst_ViewBinding implements Unbinder {
  private FragmentFirst target;

  /**
   * Each lookup throws if its id is missing from source or the view has another class, so
   * fragment_first must hold all of these ids.
   */
  public FragmentFirst_ViewBinding(FragmentFirst target, View source) {
    this.target = target;

    // The view must be the app's MyGridView or a subclass; a plain GridView with this id fails the
    // type check.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
  }

  @Override
  public void unbind() {
    FragmentFirst target = this.target;
    // Calling unbind() a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
  }
}
