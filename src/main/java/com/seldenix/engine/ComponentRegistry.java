/*
 * Maps template element ids to renderer classes and, once at class load, creates one factory per
 * id by reflection, passing the id to the constructor. Ids whose class cannot be instantiated are
 * silently left out, so getFactory returns null for them. Container factories are not cached:
 * getContainerFactory builds a fresh FrameRenderer on each call.
 */
package com.seldenix.engine;

import com.seldenix.element.ControlRenderer;
import com.seldenix.element.FrameRenderer;
import com.seldenix.element.ImageRenderer;
import com.seldenix.element.TextRenderer;
import com.seldenix.element.TextRenderer2;
import com.seldenix.element.VideoRenderer;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ComponentRegistry {
    /**
     * Several ids share one class, but each id gets its own factory instance that carries that id.
     */
    private static final Map<String, Class<?>> COMPONENT_TYPES = new HashMap<String, Class<?>>() {{
            put("adContainer", FrameRenderer.class);
            put("container", FrameRenderer.class);
            put("logoContainer", FrameRenderer.class);
            put("video", VideoRenderer.class);
            put("text", TextRenderer2.class);
            put("image", ImageRenderer.class);
            put("f_close", ControlRenderer.class);
            put("close", ControlRenderer.class);
            put("skip", ControlRenderer.class);
            put("cta", ControlRenderer.class);
            put("sixElements", TextRenderer.class);
            put("f_countSkip", ControlRenderer.class);
            put("countSkip", ControlRenderer.class);
            put("logo", ImageRenderer.class);
            put("defaultLogo", ImageRenderer.class);
            put("mainImage", ImageRenderer.class);
            put("mediaContainer", FrameRenderer.class);
            put("title", TextRenderer2.class);
            put("desc", TextRenderer2.class);
            put("appIcon", ImageRenderer.class);
            put("mute", ControlRenderer.class);
            put("countText", TextRenderer2.class);
            put("ctaDownload", ControlRenderer.class);
            put("shake", ImageRenderer.class);
            put("shakeBackground", FrameRenderer.class);
        }};
    private static final Map<String, ComponentFactory> factories;
    static {
        Map<String, ComponentFactory> mutableFactories = new HashMap<>();

        for(Map.Entry<String, Class<?>> entry : COMPONENT_TYPES.entrySet()) {
            Class<?> implClass = entry.getValue();
            ComponentFactory factory = instantiateFactory(implClass, entry.getKey());
            if(factory != null) {
                // Keyed by the id the factory reports rather than by the map key; for a
                // ComponentBuilder subclass that is the id passed to its constructor.
                mutableFactories.put(factory.getComponentId(), factory);
            }
        }

        // Frozen after the static block, so the set of factories cannot change at runtime.
        factories = Collections.unmodifiableMap(mutableFactories);
    }

    private static ComponentFactory instantiateFactory(Class<?> implClass, String id) {
        ComponentFactory factory = null;
        try {
            // Needs a public constructor taking one String. A missing constructor, a class that is
            // not a ComponentFactory, or a throwing constructor all end in null.
            Constructor<?> constructor = implClass.getConstructor(String.class);
            factory = (ComponentFactory) constructor.newInstance(id);
        } catch (Exception e) {
            // ignore
        }
        return factory;
    }

    public static ComponentFactory getFactory(String name) {
        return factories.get(name);
    }

    public static ComponentFactory getContainerFactory(String name) {
        // The id gets a prefix, so the name "banner" yields a factory with the id
        // "container/banner".
        return instantiateFactory(FrameRenderer.class, "container/" + name);
    }
}
