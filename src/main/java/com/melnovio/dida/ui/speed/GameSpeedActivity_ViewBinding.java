/*
 * Fills the twenty-eight view fields of GameSpeedActivity from the speed layout, title bar
 * included, and clears them in unbind. All lookups happen in the constructor, so the layout must
 * be set before the binding is built. The binding holds no state besides target, whose null marks
 * a cleared binding.
 */
package com.melnovio.dida.ui.speed;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovio.dida.R;
import com.melnovio.dida.view.LoadingLineView;

/**
 * Binds the views of GameSpeedActivity to its fields and clears them again in unbind().
 */
public class GameSpeedActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind.
   */
  private GameSpeedActivity target;

  /**
   * Looks views up in the window's decor view, so setContentView must come first.
   */
  public GameSpeedActivity_ViewBinding(GameSpeedActivity target) {
    // The decor view covers the whole window, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing from source or the view has another class, so
   * activity_speed must hold all of these ids.
   */
  public GameSpeedActivity_ViewBinding(GameSpeedActivity target, View source) {
    this.target = target;

    // LoadingLineView is the app's own view class; a layout element of another class under this id
    // makes the constructor throw.
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", LoadingLineView.class);
    // leftimageview, titletextview, titleRightText and titleLayout use the same ids as the
    // recharge screen's title bar, so both layouts must contain them.
    target.leftimageview = Utils.findRequiredViewAsType(source, R.id.leftimageview, "field 'leftimageview'", ImageView.class);
    target.titletextview = Utils.findRequiredViewAsType(source, R.id.titletextview, "field 'titletextview'", TextView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    target.llLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'llLine'", LinearLayout.class);
    target.ivSpeed = Utils.findRequiredViewAsType(source, R.id.iv_speed, "field 'ivSpeed'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.ivSpeedbg = Utils.findRequiredViewAsType(source, R.id.iv_speedbg, "field 'ivSpeedbg'", ImageView.class);
    target.rlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rlImage'", RelativeLayout.class);
    target.guide = Utils.findRequiredViewAsType(source, R.id.guide, "field 'guide'", ImageView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    // split and split1 are taken as plain View, so these ids accept any view class.
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    target.split1 = Utils.findRequiredView(source, R.id.split1, "field 'split1'");
    // The field type is Chronometer, so the element under tv_time must be a Chronometer or a
    // subclass.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", Chronometer.class);
    target.tvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", TextView.class);
    target.tvDown = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tvDown'", TextView.class);
    // The element under seekbar must be a SeekBar or a subclass.
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
    target.tvPin1 = Utils.findRequiredViewAsType(source, R.id.tv_pin1, "field 'tvPin1'", TextView.class);
    // background comes late in the order. If any earlier lookup throws, this field and the ones
    // after it stay unassigned.
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.tvPin2 = Utils.findRequiredViewAsType(source, R.id.tv_pin2, "field 'tvPin2'", TextView.class);
  }

  @Override
  public void unbind() {
    GameSpeedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes every later unbind throw instead of clearing twice.
    this.target = null;

    // The activity's code must not touch any of these fields after this point.
    target.button = null;
    target.leftimageview = null;
    target.titletextview = null;
    target.titleRightText = null;
    target.titleLayout = null;
    target.tvLine = null;
    target.tvService = null;
    target.tvChange = null;
    target.llLine = null;
    target.ivSpeed = null;
    target.tvProgress = null;
    target.ivSpeedbg = null;
    target.rlImage = null;
    target.guide = null;
    target.text2 = null;
    target.text3 = null;
    target.llData = null;
    target.split = null;
    target.split1 = null;
    target.tvTime = null;
    target.tvUp = null;
    target.tvDown = null;
    target.seekbar = null;
    target.rlBottom = null;
    target.llState = null;
    target.tvPin1 = null;
    target.background = null;
    target.tvPin2 = null;
  }
}
