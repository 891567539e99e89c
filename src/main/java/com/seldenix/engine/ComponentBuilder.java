/*
 * Splits rendering into two steps: buildModel turns the raw ComponentData and the parent size into
 * a typed model, and createView turns that model into an AdComponent. A null model stops rendering
 * with a LoadException that names the component id, so createView never receives null.
 */
package com.seldenix.engine;

import android.content.Context;

import com.seldenix.layout.Size;

public abstract class ComponentBuilder<T extends ComponentData> implements ComponentFactory {
    private final String componentId;

    public ComponentBuilder(String componentId) {
        this.componentId = componentId;
    }

    @Override
    public String getComponentId() {
        return componentId;
    }

    @Override
    public AdComponent render(Context context, Size parentSize, ComponentData config) throws LoadException {
        T model = buildModel(config, parentSize);
        if (model == null) {
            throw new LoadException("Failed to build model for component " + componentId);
        }
        return createView(context, model);
    }

    public abstract T buildModel(ComponentData data, Size parentSize) throws LoadException;

    public abstract AdComponent createView(Context context, T model);
}
