/*
 * Renders app-info text through SixElementsTextView, which receives the whole AppInfoConfig and
 * can read the name, author, version and link fields from its nested content object. createView
 * sizes and positions the view from the pixel rect and applies an optional background color. It
 * also wires the view's action callback to the AdComponent's value map, so actions the view
 * reports are passed on keyed by this renderer's component id.
 */
package com.seldenix.element;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.seldenix.engine.AdComponent;
import com.seldenix.engine.AdComponent.ComponentFlag;
import com.seldenix.engine.ComponentBuilder;
import com.seldenix.engine.ComponentData;
import com.seldenix.engine.LoadException;
import com.seldenix.engine.Logger;
import com.seldenix.layout.Size;
import com.raldador.templatesdk.re.element.SixElementsTextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @className: TextRenderer
 */
public class TextRenderer extends ComponentBuilder<TextRenderer.AppInfoConfig>{

    public TextRenderer(String id) {
        super(id);
    }

    @Override
    public AppInfoConfig buildModel(ComponentData json, Size parentSize) throws LoadException {
        AppInfoConfig config = new AppInfoConfig(json,parentSize);
        return config.isReady() ? config : null;
    }

    @Override
    public AdComponent createView(Context context, AppInfoConfig config) {
        Logger.info("start do render");
        SixElementsTextView v = new SixElementsTextView(context, config);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(config.getWidthPx(context), config.getHeightPx(context));
        params.leftMargin = config.getLeftMarginPx(context);
        params.topMargin = config.getTopMarginPx(context);
        v.setLayoutParams(params);

        if(config.getBackground()!=null){
            v.setBackgroundColor(Color.parseColor(config.getBackground()));
        }

        // SubAction is used regardless of the clickable key; actions arrive through the callback
        // below instead.
        int flags = ComponentFlag.SubAction.getFlagValue();
        AdComponent c = new AdComponent(v,getComponentId(),config.getId(),flags,config.getRect());
        // The value map is read each time an action fires, not when the view is built, so a
        // consumer attached to the component later still receives actions; while none is attached,
        // actions are dropped.
        v.setAction(action -> {
            if (c.getValueMap() != null)
            {
                c.getValueMap().accept(getComponentId(),action);
            }
        });
        return c;
    }




    /**
     * Holds the text styling keys and the nested content object read by the text view.
     */
    public static class AppInfoConfig extends BaseElement {
        public AppInfoConfig(ComponentData json, Size size) throws LoadException {
            super(json, size);
        }

        @Override
        public List<Object> getRequiredValues() {
            List<Object> result = super.getRequiredValues();
            result.add(getX());
            result.add(getY());
            result.add(getWidth());
            result.add(getHeight());
            return result;
        }

        // 文本颜色
        public String getTextColor() {
            String r = getJson().optString("textColor");
            return r.isEmpty() ? null : r;
        }

        //点击高亮颜色
        public String getTextHighlightColor() {
            String r = getJson().optString("textHighlightColor");
            return r.isEmpty() ? null : r;
        }

        public Integer getTextSize() {
            try {
                // null means the key is missing or not numeric, which is distinct from an explicit
                // 0.
                return getJson().getInt("textSize");
            } catch (JSONException e) {
                return null;
            }
        }

        public String getName() {
            // Each content getter returns null when content is absent or not an object, but an
            // empty string when only the named key is missing.
            JSONObject content = getJson().optJSONObject("content");
            if (content == null) return null;
            return content.optString("name");
        }

        public String getAuthor() {
            JSONObject content = getJson().optJSONObject("content");
            if (content == null) return null;
            return content.optString("author");
        }

        public String getPrivacyUrl() {
            JSONObject content = getJson().optJSONObject("content");
            if (content == null) return null;
            return content.optString("privacyUrl");
        }

        public String getVersion() {
            JSONObject content = getJson().optJSONObject("content");
            if (content == null) return null;
            return content.optString("version");
        }

        public String getPermissionUrl() {
            JSONObject content = getJson().optJSONObject("content");
            if (content == null) return null;
            return content.optString("permissionUrl");
        }

        public String getFunctionUrl() {
            JSONObject content = getJson().optJSONObject("content");
            if (content == null) return null;
            return content.optString("functionUrl");
        }

        public int getTextGravity() {
            // Same mapping as ControlConfig: values such as "justify" fall through the leading
            // default to Gravity.START.
            String gravity = getJson().optString("textAlign", "left");
            switch (gravity) {
                default:
                case "left":
                    return Gravity.START;
                case "right":
                    return Gravity.END;
                case "centerH":
                    return Gravity.CENTER_HORIZONTAL;
                case "centerV":
                    return Gravity.CENTER_VERTICAL;
                case "center":
                    return Gravity.CENTER;
            }
        }


    }
}
