/*
 * Fills SearchActivity's view fields from the search layout in one pass and sets them back to null
 * in unbind. It keeps only target, to tell a live binding from a cleared one. The layout must
 * already be in place under source when the binding is built.
 */
package com.melnovio.dida.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovio.dida.R;

/**
 * Binds the views of SearchActivity to its fields and clears them again in unbind().
 */
public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Null only after unbind, and that null makes a second unbind throw.
   */
  private SearchActivity target;

  /**
   * Looks views up in the window's decor view, so setContentView must come first.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing from source or the view has another class, so
   * activity_search must hold all of these ids.
   */
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // The order of lookups matters only on failure: the first missing or mistyped id throws, and
    // the fields after it keep whatever they held before.
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.callus = Utils.findRequiredViewAsType(source, R.id.callus, "field 'callus'", Button.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.llNone = Utils.findRequiredViewAsType(source, R.id.ll_none, "field 'llNone'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above catches any repeated unbind.
    this.target = null;

    // From here on the activity's view fields are null.
    target.tvHot = null;
    target.etSearch = null;
    target.callus = null;
    target.tvBack = null;
    target.gridview = null;
    target.llTop = null;
    target.llNone = null;
    target.llContent = null;
  }
}
