/*
 * Stores the list, the pull-to-refresh layout and the content container of FragementGameItem's
 * view in its fields, and clears them on unbind(); the binding is made once the view exists and
 * may be unbound only once.
 */
package com.melnovio.dida.fragement;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.melnovio.dida.R;

/**
 * Binds the views of FragementGameItem to its fields and clears them again in unbind().
 */
public class FragementGameItem_ViewBinding implements Unbinder {
  private FragementGameItem target;

  /**
   * Each lookup throws if its id is missing from source or the view has another class, so
   * activity_more must hold all of these ids.
   */
  public FragementGameItem_ViewBinding(FragementGameItem target, View source) {
    this.target = target;

    // The third argument is only the text used in the exception when this lookup fails.
    target.recyleview = Utils.findRequiredViewAsType(source, R.id.recyleview, "field 'recyleview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullToRefreshLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragementGameItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind() hits the check above and throws instead
    // of clearing the fields a second time.
    this.target = null;

    target.recyleview = null;
    target.refreshLayout = null;
    target.llContent = null;
  }
}
