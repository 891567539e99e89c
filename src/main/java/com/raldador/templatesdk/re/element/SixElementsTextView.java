/*
 * Builds one line of app information: name, author and version, then three fixed link labels, each
 * made tappable when its URL is non-empty. Three parallel lists hold the text, URL and id of the
 * six parts and are read together by index in one loop. A tap logs the part and passes its id to
 * the callback from setAction. That field is read at click time, so the callback may be set after
 * construction.
 */
package com.raldador.templatesdk.re.element;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.seldenix.callback.Callback;
import com.seldenix.element.TextRenderer;
import com.seldenix.engine.Logger;

import java.util.ArrayList;
import java.util.List;

public class SixElementsTextView extends AppCompatTextView {
  private TextRenderer.AppInfoConfig config;
  private Callback<String> action;

  public SixElementsTextView(Context context, TextRenderer.AppInfoConfig config) {
    super(context);

    this.config = config;
    buildText();
  }

  public void setAction(Callback<String> action) {
    this.action = action;
  }

  private void buildText() {
    // 6 要素的样式和配置信息
    String textColor = config.getTextColor();
    // A null color leaves the view's default text color in place.
    if (textColor != null) {
      setTextColor(Color.parseColor(textColor));
    }
    setTextSize(config.getTextSize());
    setGravity(config.getTextGravity());

    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
    List<String> texts = new ArrayList<>();
    texts.add(config.getName() + " ");
    texts.add(config.getAuthor() + " ");
    texts.add(config.getVersion() + " ");
    texts.add("权限列表");
    texts.add("隐私协议");
    texts.add("产品介绍");
    List<String> urls = new ArrayList<>();
    // The first three parts have no URL or id, so they stay plain text.
    urls.add(null);
    urls.add(null);
    urls.add(null);
    urls.add(config.getPermissionUrl());
    urls.add(config.getPrivacyUrl());
    urls.add(config.getFunctionUrl());
    List<String> ids = new ArrayList<>();
    ids.add(null);
    ids.add(null);
    ids.add(null);
    ids.add("permission");
    ids.add("privacy");
    ids.add("foundation");
    int size = texts.size();
    for (int i = 0; i < size; i++) {
      String text = texts.get(i);
      String url = urls.get(i);
      String id = ids.get(i);
      // Captured before the append, so the span covers only this part's text and not the
      // separating space added after it.
      int startIndex = stringBuilder.length();
      stringBuilder.append(text); // text + 间隔符
      if (url != null && !TextUtils.isEmpty(url)) {
        stringBuilder.setSpan(
            new ClickableSpan() {
              @Override
              public void onClick(View widget) {
                Logger.info("6要素点击：" + text + ", " + id + ", " + url);
                if (action != null) {
                  action.accept(id);
                }
              }

              @Override
              public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true); // 显示下划线
                // Read on every redraw. When it is null, the link keeps the color set by
                // super.updateDrawState.
                String attrsLinkColor = config.getTextHighlightColor();
                if (attrsLinkColor != null) {
                  ds.setColor(Color.parseColor(attrsLinkColor));
                }
              }
            },
            startIndex,
            stringBuilder.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      // Name, author and version already end in a space, so two spaces follow them. Each label is
      // followed by one space, except the last.
      if (i < size - 1) {
        stringBuilder.append(" ");
      }
    }
    setText(stringBuilder);
    // Without LinkMovementMethod, the clickable spans would receive no taps.
    setMovementMethod(LinkMovementMethod.getInstance());
  }
}
