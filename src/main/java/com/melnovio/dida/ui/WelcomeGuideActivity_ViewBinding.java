/*
 * Binds the guide pager and the skip text of WelcomeGuideActivity and routes taps on tv_jump to
 * onViewClicked. Besides target it keeps the tapped view itself, because unbind nulls the
 * activity's field but still has to remove the listener from that view.
 */
package com.melnovio.dida.ui;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovio.dida.R;

/**
 * Binds the views of WelcomeGuideActivity to its fields and its click handler and clears them again
 * in unbind().
 */
public class WelcomeGuideActivity_ViewBinding implements Unbinder {
  private WelcomeGuideActivity target;

  /**
   * The same object as tv_jump, kept here because the activity's field is gone after unbind.
   */
  private View viewTvJump;

  /**
   * Looks views up in the window's decor view, so setContentView must come first.
   */
  public WelcomeGuideActivity_ViewBinding(WelcomeGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing from source or the view has another class, so
   * activity_welcome_guide must hold all of these ids.
   */
  public WelcomeGuideActivity_ViewBinding(final WelcomeGuideActivity target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // Looked up once as a plain View, so the same object serves both as the click source and,
    // after the cast, as the TextView field.
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tv_jump' and method 'onViewClicked'");
    target.tv_jump = Utils.castView(view, R.id.tv_jump, "field 'tv_jump'", TextView.class);
    viewTvJump = view;
    // DebouncingOnClickListener drops taps that arrive before its pending re-enable runs on the
    // main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tv_jump = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds
    // target.
    viewTvJump.setOnClickListener(null);
    viewTvJump = null;
  }
}
