/*
 * Looks up FragementGameHome's banner and list in its inflated layout and stores them in the
 * fragment's fields; unbind() later nulls those fields so the fragment holds no views once they
 * are gone.
 */
package com.melnovio.dida.fragement;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovio.dida.R;
import com.youth.banner.Banner;

/**
 * Binds the views of FragementGameHome to its fields and clears them again in unbind().
 */
public class FragementGameHome_ViewBinding implements Unbinder {
  private FragementGameHome target;

  /**
   * Each lookup throws if its id is missing from source or the view has another class, so
   * fragement_game_home must hold all of these ids.
   */
  public FragementGameHome_ViewBinding(FragementGameHome target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyleview = Utils.findRequiredViewAsType(source, R.id.recyleview, "field 'recyleview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragementGameHome target = this.target;
    // A second unbind() on the same binding throws here, because this.target is already null after
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.recyleview = null;
  }
}
