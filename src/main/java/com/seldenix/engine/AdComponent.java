/*
 * Represents one rendered element as a node in a tree: each node wraps an Android View, its Rect2
 * layout, a name, an id and a bit set of ComponentFlag values. Children are linked with addChild,
 * and prepareView later adds each child's view to the parent's ViewGroup once, recursively. The
 * tree must therefore be complete before the first prepareView call. destroy walks the tree
 * depth-first and empties every child list.
 */
package com.seldenix.engine;

import android.view.View;
import android.view.ViewGroup;

import com.seldenix.callback.SubstitutionMap;
import com.seldenix.layout.Rect2;

import java.util.ArrayList;
import java.util.List;

public class AdComponent implements Destroyable {
    private final List<AdComponent> children = new ArrayList<>();
    private AdComponent parent;
    private final View view;
    private final Rect2 config;
    private String name;
    private String id;
    /**
     * Set by the first prepareView, so later calls return the view without adding the child views
     * again; Android rejects adding a view that already has a parent.
     */
    private boolean attached = false;
    private final int typeFlags;
    private SubstitutionMap<String, String> valueMap;
    private Object tag;

    public AdComponent(View view, String name, String id, int typeFlags, Rect2 config) {
        this.view = view;
        this.name = name;
        this.id = id;
        this.typeFlags = typeFlags;
        this.config = config;
    }

    /**
     * A child added after this component's prepareView has run stays in the list, but its view is
     * never added to this component's ViewGroup.
     */
    public void addChild(AdComponent child) {
        child.parent = this;
        children.add(child);
    }

    public View prepareView() {
        if(!attached) {
            attached = true;

            // Children of a view that is not a ViewGroup stay in the list and are still destroyed,
            // but their views are never attached.
            if(getView() instanceof ViewGroup && !children.isEmpty()) {
                for(AdComponent child : children) {
                    ((ViewGroup) getView()).addView(child.prepareView());
                }
            }
        }

        return getView();
    }

    public View getView() {
        return view;
    }

    public Rect2 getConfig() {
        return config;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public void destroy() {
        for(AdComponent child : children) {
            child.destroy();
        }

        clearChildren();
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public int getTypeFlags() {
        return typeFlags;
    }

    public SubstitutionMap<String, String> getValueMap() {
        return valueMap;
    }

    public void setValueMap(SubstitutionMap<String, String> map) {
        valueMap = map;
    }

    public AdComponent getParent() {
        return parent;
    }

    public void clearChildren() {
        children.clear();
    }

    /**
     * Prefixes both fields, so a component with name and id "close" becomes "f_close"; a second
     * call would give "f_f_close".
     */
    public void markAsFloating() {
        name =  "f_" + name;
        id = "f_" + id;
    }

    @SuppressWarnings(value = "unchecked")
    public <T> T getTag() {
        T tag = null;
        try {
            tag = (T) this.tag;
        } catch (Exception e) {
            // do nothing
        }
        return tag;
    }

    public enum ComponentFlag {
        OnlyShow(1 << 0),
        ClickAction(1 << 1),
        Video(1 << 2),
        SubAction(1 << 3),
        Changeable(1 << 4);
        private int flagValue;

        public int getFlagValue() {
            return flagValue;
        }

        ComponentFlag(int value) {
            flagValue = value;
        }

        public int withFlag(int typeFlags) {
            return typeFlags | flagValue;
        }

        /**
         * True when every bit of this flag is set: Video (4) on flags 5 gives 5 & 4 = 4, so true;
         * on flags 3 it gives 0, so false.
         */
        public boolean hasFlag(int typeFlags) {
            return (typeFlags & flagValue) == flagValue;
        }

        /**
         * Each constant is a single distinct bit, so this is true only when flag is this same
         * constant.
         */
        public boolean hasFlag(ComponentFlag flag) {
            return hasFlag(flag.flagValue);
        }

        /**
         * Combines two flags; for example, ClickAction.withFlag(Video) gives 2 | 4 = 6.
         */
        public int withFlag(ComponentFlag flag) {
            return withFlag(flag.getFlagValue());
        }
    }
}
