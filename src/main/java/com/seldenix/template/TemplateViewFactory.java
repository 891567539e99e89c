/*
 * Registers a loader that turns a JSON template into a component tree and renders it into a root
 * view. Each JSON object becomes a JsonNode that tells the engine its id, name and child objects;
 * buildTree walks these depth first, building a node and adding each built child in list order. An
 * engine error while building becomes a LoadException, so nothing is added to the root when the
 * tree fails.
 */
package com.seldenix.template;

import android.content.Context;
import android.view.ViewGroup;

import com.seldenix.engine.ApplicationHolder;
import com.seldenix.engine.ComponentData;
import com.seldenix.engine.ComponentRenderer;
import com.seldenix.engine.EngineException;
import com.seldenix.engine.LoadException;
import com.seldenix.engine.Loader;
import com.seldenix.engine.LoaderFactory;
import com.seldenix.engine.RequestContext;
import com.seldenix.engine.TemplateNode;
import com.seldenix.engine.ViewTemplateRenderer;
import com.seldenix.layout.Size;
import com.seldenix.q0.DisplayUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders native templates: a JSON tree whose nodes name their element ("id", the registry key),
 * carry a "name" and their config, and list their "children".
 */
public class TemplateViewFactory implements LoaderFactory {

    @Override
    public Loader createLoader(ApplicationHolder holder) {
        // A new renderer for each createLoader call, bound to the given holder.
        return new ViewTemplateRenderer<JSONObject>(holder) {
            @Override
            public Class<JSONObject> getModelClass() {
                return JSONObject.class;
            }

            @Override
            public ComponentRenderer renderTemplate(Context context, ViewGroup root, JSONObject template, RequestContext request) throws LoadException {
                ComponentRenderer renderer;
                try {
                    // The whole tree is built before any view exists, so a bad node anywhere
                    // aborts the render.
                    renderer = new ComponentRenderer(buildTree(new JsonNode(template, request)));
                } catch (EngineException e) {
                    throw new LoadException(e.getMessage(), e);
                }
                // The root view is sized to DisplayUtil's width and height for the context, and is
                // added to root before the renderer is returned.
                root.addView(renderer.renderView(context, Size.create(DisplayUtil.getWidth(context), DisplayUtil.getHeight(context))));
                return renderer;
            }
        };
    }

    /**
     * Recursive, so nesting depth is bounded by the thread's stack; children keep the order the
     * node yields them in.
     */
    public static ComponentRenderer.ComponentNode buildTree(TemplateNode<JSONObject> node) throws EngineException {
        ComponentRenderer.ComponentNode built = node.buildNode();
        for (TemplateNode<JSONObject> child : node) {
            built.addChild(buildTree(child));
        }
        return built;
    }

    public static class JsonNode extends TemplateNode<JSONObject> {
        public JsonNode(JSONObject source, RequestContext context) {
            super(source, context);
        }

        @Override
        public ComponentData createComponent(JSONObject source, RequestContext context) {
            return new ComponentData(source);
        }

        @Override
        public String getComponentId(JSONObject source) throws EngineException {
            // optString returns "" when "id" is missing, so a missing and an empty id both throw.
            String id = source.optString("id");
            if (id.isEmpty()) {
                throw new EngineException("template node without id: " + source);
            }
            return id;
        }

        @Override
        public String getComponentName(JSONObject source) {
            // A node without "name" gets "".
            return source.optString("name");
        }

        @Override
        public TemplateNode<JSONObject> createChild(JSONObject source, RequestContext context) {
            return new JsonNode(source, context);
        }

        @Override
        public List<JSONObject> getChildSources(JSONObject source) {
            List<JSONObject> children = new ArrayList<>();
            // optJSONArray gives null when "children" is missing or not an array; the null check
            // in the loop makes that an empty list.
            JSONArray array = source.optJSONArray("children");
            for (int i = 0; array != null && i < array.length(); i++) {
                children.add(array.optJSONObject(i));
            }
            return children;
        }
    }
}
