/*
 * Shows a countdown in whole seconds with an optional prefix and suffix, driven by
 * elapsed-millisecond ticks passed to onProgress. The constructor shows the full total. Each tick
 * within the total shows the seconds left, or the finish text once less than a second remains.
 */
package com.raldador.templatesdk.re.element;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import com.seldenix.element.TextRenderer2;
import com.seldenix.engine.LifecycleAware;

import java.util.Locale;

public class CountDownTextView extends AppCompatTextView implements LifecycleAware<Integer> {
  private final String prefix;
  private final String suffix;
  private final String finishText;
  private final int totalMillis;

  public CountDownTextView(Context context, TextRenderer2.TextAttributes config) {
    super(context);
    if (config.getCountDownText() == null) {
      prefix = "";
      suffix = "";
      finishText = "";
    } else {
      prefix = config.getCountDownText().getBeforeText();
      suffix = config.getCountDownText().getAfterText();
      finishText = config.getCountDownText().getCdFinishText();
    }
    totalMillis = config.getCountDown();
    showTotalTime();
  }

  private void showTotalTime() {
    setText(String.format(Locale.US, "%s%d%s", prefix, totalMillis / 1000, suffix));
  }

  @Override
  public void onProgress(Integer milliseconds) {
    // Ticks past the total leave the last shown text unchanged.
    if (milliseconds <= totalMillis) {
      // Integer division floors, so 5999 ms left gives 5, and anything under 1000 ms gives 0,
      // which selects the finish text.
      int second = (totalMillis - milliseconds) / 1000;
      if (second == 0) {
        setText(finishText);
      } else {
        setText(String.format("%s%d%s", prefix, second, suffix));
      }
    }
  }

  @Override
  public void onStart() {}

  @Override
  public void onStop() {}
}
