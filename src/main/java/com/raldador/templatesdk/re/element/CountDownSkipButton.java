/*
 * A text view that counts down from a configured total, driven by elapsed-millisecond ticks passed
 * to onProgress. The constructor reads prefix, suffix and finish text, using empty strings when no
 * countdown text is configured. It applies color, size and gravity, then shows the full total.
 * Each tick turns the remaining time into a string through refreshDisplay.
 */
package com.raldador.templatesdk.re.element;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.widget.AppCompatTextView;

import com.seldenix.element.ControlRenderer;
import com.seldenix.engine.LifecycleAware;

import java.util.Locale;

/** 带计时器的倒计时控件 */
public class CountDownSkipButton extends AppCompatTextView implements LifecycleAware<Integer> {
  private final String prefix;
  private final String suffix;
  private final String finishText;
  private final int totalMillis;
  private final boolean longFormat;

  public CountDownSkipButton(Context context, ControlRenderer.ControlConfig config) {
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
    // 超过一分钟时使用 分:秒 格式
    longFormat = totalMillis > 60000;
    // Color.parseColor throws IllegalArgumentException when the configured string is not a
    // parseable color.
    setTextColor(Color.parseColor(config.getTextColor()));
    setTextSize(config.getTextSize());
    setGravity(config.getTextGravity());

    showTotalTime();
  }

  private void showTotalTime() {
    refreshDisplay(totalMillis);
  }

  @Override
  public void onStart() {}

  @Override
  public void onProgress(Integer milliseconds) {
    // Tick values are elapsed milliseconds; once they reach the total, the finish text is shown if
    // configured, otherwise the display is clamped to zero instead of going negative.
    if (milliseconds >= totalMillis && finishText != null && !finishText.isEmpty()) {
      setText(finishText);
      return;
    }
    refreshDisplay(milliseconds <= totalMillis ? (totalMillis - milliseconds) : 0);
  }

  private void refreshDisplay(Integer milliseconds) {
    // Rounds up to whole seconds for the minutes:seconds form, so 61500 ms gives 62 s, shown as
    // 01:02.
    int total = (int) Math.ceil(milliseconds / 1000d);

    if (longFormat) {
      int minute = total / 60;
      int second = total % 60;
      setText(String.format(Locale.US, "%s%02d:%02d%s", prefix, minute, second, suffix));
    } else {
      // The short form divides the raw milliseconds and does not use the rounded total, so 4500 ms
      // shows 4.
      setText(String.format(Locale.US, "%s%d%s", prefix, milliseconds / 1000, suffix));
    }
  }

  @Override
  public void onStop() {}
}
