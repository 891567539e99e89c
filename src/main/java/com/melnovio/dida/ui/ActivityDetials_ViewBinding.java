/*
 * Binds the detail screen's views to fields of ActivityDetials. Each constructor looks up twenty
 * views by id in a source view and assigns them, cast to each field's type, and unbind() nulls the
 * same fields. The binding holds its target until unbind runs, and unbind works only once: a
 * second call throws because target is already null.
 */
package com.melnovio.dida.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovio.dida.R;
import com.melnovio.dida.view.JZVideoPlayerStandardLoopVideo;
import com.melnovio.dida.view.ProgressDownLoad;

public class ActivityDetials_ViewBinding implements Unbinder {
  private ActivityDetials target;

  /**
   * Searches the window's decor view, so the layout holding these ids must already be the content
   * view; if it is not, the first required lookup fails.
   */
  public ActivityDetials_ViewBinding(ActivityDetials target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id or a view of another class throws
   * IllegalStateException, with the quoted field name in its message, and the fields after it stay
   * unset.
   */
  public ActivityDetials_ViewBinding(ActivityDetials target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", JZVideoPlayerStandardLoopVideo.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivFree = Utils.findRequiredViewAsType(source, R.id.iv_free, "field 'ivFree'", ImageView.class);
    target.tvGamedesc = Utils.findRequiredViewAsType(source, R.id.tv_gamedesc, "field 'tvGamedesc'", TextView.class);
    target.tvNoticemore = Utils.findRequiredViewAsType(source, R.id.tv_noticemore, "field 'tvNoticemore'", TextView.class);
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
    target.llNotice1 = Utils.findRequiredViewAsType(source, R.id.ll_notice1, "field 'llNotice1'", LinearLayout.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
    target.llNotic2 = Utils.findRequiredViewAsType(source, R.id.ll_notic2, "field 'llNotic2'", LinearLayout.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    target.tvDesc3 = Utils.findRequiredViewAsType(source, R.id.tv_desc3, "field 'tvDesc3'", TextView.class);
    target.llNotic3 = Utils.findRequiredViewAsType(source, R.id.ll_notic3, "field 'llNotic3'", LinearLayout.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", ProgressDownLoad.class);
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are nulled, so a
    // repeated unbind hits the null check and throws instead of running twice.
    ActivityDetials target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields drops the activity's references to its views; code that touches them
    // afterwards gets a NullPointerException.
    target.ivImage = null;
    target.jzVideo = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.ivFree = null;
    target.tvGamedesc = null;
    target.tvNoticemore = null;
    target.llNotice = null;
    target.tvTitle1 = null;
    target.tvDesc1 = null;
    target.llNotice1 = null;
    target.tvTitle2 = null;
    target.tvDesc2 = null;
    target.llNotic2 = null;
    target.tvTitle3 = null;
    target.tvDesc3 = null;
    target.llNotic3 = null;
    target.button = null;
    target.leftimageview = null;
  }
}
