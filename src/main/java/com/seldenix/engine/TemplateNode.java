/*
 * Wraps a source object of type T and turns it into a ComponentNode, with subclasses supplying the
 * id, name, ComponentData and child sources. buildNode creates only this node, with no children
 * attached; the child wrappers come from iterating this object.
 */
package com.seldenix.engine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class TemplateNode<T> implements Iterable<TemplateNode<T>> {
    private final T source;
    private final RequestContext context;

    public TemplateNode(T source, RequestContext context) {
        this.source = source;
        this.context = context;
    }

    public ComponentRenderer.ComponentNode buildNode() throws EngineException {
       return new ComponentRenderer.ComponentNode(getComponentId(source), getComponentName(source), createComponent(source, context));
    }

    @Override
    public Iterator<TemplateNode<T>> iterator() {
        // Builds a new list of child wrappers on every iteration; an empty source list gives an
        // empty iterator.
        List<T> sources = getChildSources(source);
        List<TemplateNode<T>> nodes = new ArrayList<>();
        for(T s : sources) {
            nodes.add(createChild(s, context));
        }
        return nodes.iterator();
    }

    public abstract ComponentData createComponent(T source, RequestContext context);
    public abstract String getComponentId(T source) throws EngineException;
    public abstract TemplateNode<T> createChild(T source, RequestContext context);
    public abstract String getComponentName(T source) throws EngineException;

    public abstract List<T> getChildSources(T source);
}
