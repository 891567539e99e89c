/*
 * Builds control widgets (mute, close, call-to-action, countdown-skip and plain buttons) from a
 * ControlConfig. buildModel parses the JSON into a config and returns null instead of a config
 * that is not ready. createView picks a view type by the renderer's component id, wraps it in an
 * AdComponent or LifecycleComponent with flags, then sizes and positions it inside a FrameLayout
 * from the config's pixel rect. The mute case also writes the static field
 * VideoController2.muteState, which is shared beyond this component.
 */
package com.seldenix.element;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seldenix.engine.AdComponent;
import com.seldenix.engine.AdComponent.ComponentFlag;
import com.seldenix.engine.ComponentBuilder;
import com.seldenix.engine.ComponentData;
import com.seldenix.engine.LifecycleComponent;
import com.seldenix.engine.LoadException;
import com.seldenix.engine.Logger;
import com.seldenix.layout.Size;
import com.seldenix.video.VideoController2;
import com.seldenix.widget.DialogView;
import com.seldenix.widget.LabelView;
import com.raldador.templatesdk.re.element.CountDownSkipButton;

import java.util.List;

import org.json.JSONException;

/**
 * @className: ControlRenderer
 */
public class ControlRenderer extends ComponentBuilder<ControlRenderer.ControlConfig> {
    public ControlRenderer(String id) {
        super(id);
    }

    @Override
    public ControlConfig buildModel(ComponentData data, Size parentSize) throws LoadException {
        ControlConfig config = new ControlConfig(data, parentSize);
        return config.isReady() ? config : null;
    }

    @Override
    public AdComponent createView(Context context, ControlConfig config) {
        Logger.info("start do render");
        AdComponent c = null;
        View v = null;
        // Base flag: clickable controls report clicks and the rest only display. Most cases build
        // on this value.
        int flags = config.isClickable()?ComponentFlag.ClickAction.getFlagValue():ComponentFlag.OnlyShow.getFlagValue();
        // Switches on the id given to this renderer's constructor, not on the JSON id, so one
        // renderer class serves several control types.
        switch (getComponentId()) {
            case "mute":
                v = new ImageView(context);
                int muteFlags = ComponentFlag.Changeable.withFlag(flags);
                c = new AdComponent(v,"mute", config.getId(),muteFlags,config.getRect());
                // Set only when muteState is an integer in the JSON; otherwise the static value
                // left by earlier components stays as it was.
                if(config.getMuteState() != null){
                    VideoController2.muteState = config.getMuteState();
                }
                break;
            case "close":
                v = new ImageView(context);
                ((ImageView)v).setImageResource(context.getApplicationContext().getResources().getIdentifier("icon_closetext", "drawable", context.getPackageName()));
                int closeFlags = ComponentFlag.Changeable.withFlag(flags);
                c = new AdComponent(v,"close", config.getId(),closeFlags,config.getRect());
                break;
            case "ctaDownload":
                v = new LabelView(context,config.getContent());
                ((LabelView)v).setCornerRadius(20);
                c = new AdComponent(v,getComponentId(), config.getId(),flags,config.getRect());
                break;
            case "cta":
                v = new DialogView(context,config.getContent(), config.getContent2());
                ((DialogView)v).setCornerRadius(config.getHeightPx(context)/2);
                c = new AdComponent(v,getComponentId(), config.getId(),flags,config.getRect());
                break;
            case "countSkip":
                v = new CountDownSkipButton(context, config);
                int muteSkipFlags = ComponentFlag.Changeable.withFlag(flags);
                // Uses a LifecycleComponent instead of an AdComponent, with Changeable added on
                // top of the click or show flag.
                c = new LifecycleComponent<>(v,getComponentId(),config.getId(),muteSkipFlags,config.getRect());

                break;
            case "f_countSkip":
                v = new CountDownSkipButton(context, config);
                // The f_ variants use Changeable alone and ignore the clickable key.
                int sixCountDownSkip = ComponentFlag.Changeable.getFlagValue();
                c = new LifecycleComponent<>(v, getComponentId(), config.getId(), sixCountDownSkip, config.getRect());
                break;
            case "f_close":
                v = new ImageView(context);
                ((ImageView) v).setImageResource(context.getApplicationContext().getResources().getIdentifier("icon_closetext", "drawable", context.getPackageName()));
                int sixCloseFlags = ComponentFlag.Changeable.getFlagValue();
                c = new AdComponent(v, getComponentId(), config.getId(), sixCloseFlags, config.getRect());
                break;
            default:
                // Any other id falls back to a plain Button showing the content text.
                v = new Button(context);
                c = new AdComponent(v,getComponentId(), config.getId(),flags,config.getRect());
                ((Button)v).setText(config.getContent());
                break;
        }


        // Pixel size and margins place the view inside the parent FrameLayout; these values come
        // from the rect resolved in BaseElement.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(config.getWidthPx(context), config.getHeightPx(context));
        params.leftMargin = config.getLeftMarginPx(context);
        params.topMargin = config.getTopMarginPx(context);
        v.setLayoutParams(params);
        // INVISIBLE hides the view but keeps its space in the layout.
        if(config.isInvisible()){
            v.setVisibility(View.INVISIBLE);
        }
        if(config.getShape() != null) {
            v.setBackground(config.createBackground(context));
        }
        // A plain color replaces the shape drawable applied just above; Color.parseColor throws on
        // an unparseable string.
        if(config.getBackground()!=null){
            v.setBackgroundColor(Color.parseColor(config.getBackground()));
        }

        // Applying the shape again last means a configured shape decides the final background, and
        // its drawable already carries the background color as its fill.
        if (config.getShape() != null) v.setBackground(config.createBackground(context));


        return c;
    }

    public static class ControlConfig extends BaseElement {
        public ControlConfig(ComponentData json, Size size) throws LoadException {
            super(json, size);
        }

        @Override
        public List<Object> getRequiredValues() {
            // X, Y, width and height are appended to the inherited required values; each is null
            // when the rect lacks that piece.
            List<Object> result = super.getRequiredValues();
            result.add(getX());
            result.add(getY());
            result.add(getWidth());
            result.add(getHeight());
            return result;
        }

        public String getContent() {
            String r = getJson().optString("content");
            return r.isEmpty() ? null : r;
        }
        public String getContent2() {
            String r = getJson().optString("content2");
            return r.isEmpty() ? null : r;
        }

        public Integer getCountDown() {
            try {
                // getInt throws when the key is missing or not numeric, so null distinguishes an
                // absent value from 0.
                return getJson().getInt("countDown");
            } catch (JSONException e) {
                return null;
            }
        }
        public Integer getMuteState() {
            try {
                return getJson().getInt("muteState");
            } catch (JSONException e) {
                return null;
            }
        }

        public String getTextColor() {
            String r = getJson().optString("textColor");
            return r.isEmpty() ? null : r;
        }

        public Integer getTextSize() {
            try {
                return getJson().getInt("textSize");
            } catch (JSONException e) {
                return null;
            }
        }

        public int getNumberOfLines() {
            try {
                // Defaults to a single line when the key is missing or unreadable.
                return getJson().getInt("numberOfLines");
            } catch (JSONException e) {
                return 1;
            }
        }

        public int getTextGravity() {
            // Values not listed fall through the leading default to left; for example, "top"
            // yields Gravity.START.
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
