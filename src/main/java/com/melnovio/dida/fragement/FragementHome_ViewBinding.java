/*
 * Fills FragementHome's tab bar, pager, search text and top bar fields from its view and nulls
 * them in unbind(), so a fragment whose view is destroyed keeps no reference to it.
 */
package com.melnovio.dida.fragement;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.melnovio.dida.R;

/**
 * Binds the views of FragementHome to its fields and clears them again in unbind().
 */
public class FragementHome_ViewBinding implements Unbinder {
  private FragementHome target;

  /**
   * Each lookup throws if its id is missing from source or the view has another class, so
   * fragement_home must hold all of these ids.
   */
  public FragementHome_ViewBinding(FragementHome target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // etSearch is checked only as a TextView, so any TextView subclass with this id, an EditText
    // included, passes the type check.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragementHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's four fields read null, so code that touches them after unbind must
    // check for null first.
    target.tablayout = null;
    target.viewPager = null;
    target.etSearch = null;
    target.llTop = null;
  }
}
