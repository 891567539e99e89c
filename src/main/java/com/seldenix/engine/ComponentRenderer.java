/*
 * Builds an AdComponent tree from a ComponentNode tree once and keeps indexes over it: components
 * by id, ids by name, lists of clickable, changeable and sub-action components, and the last video
 * component. A callback fills all of these as each component is built. After renderView, callers
 * look views up by name and forward start, stop and progress to the changeable components.
 * Registry actions are performed on the views whose component id matches each action's target.
 * setDecorator and setContainerIds must be called before renderView to take effect, and
 * setBindingRegistry before updateProgress or either trigger method.
 */
package com.seldenix.engine;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.seldenix.action.Action;
import com.seldenix.action.ActionRegistry;
import com.seldenix.callback.SubstitutionMap;
import com.seldenix.layout.Size;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComponentRenderer implements Destroyable {
    /**
     * Counts the nodes on the longest root-to-leaf path, so a root alone counts as 1 and at most
     * five levels are accepted.
     */
    private static final int MAX_RENDER_DEPTH = 5;
    private final ComponentNode rootBuilder;
    private ComponentDecorator listener;
    private AdComponent rootComponent = null;
    private final List<AdComponent> components = new ArrayList<>();
    private AdComponent videoComponent;
    private ActionRegistry bindingRegistry;
    private final List<AdComponent> subActionComponents = new ArrayList<>();
    private final List<LifecycleComponent<?>> changeableComponents = new ArrayList<>();
    private final Map<String, AdComponent> componentsByKey = new HashMap<>();
    private final Map<String, String> idsByName = new HashMap<>();
    /**
     * Ids that are built with a container factory instead of the registry; renderView passes the
     * list held at that moment, and findView checks names against it.
     */
    private List<String> containerIds = new ArrayList<>();
    public ComponentRenderer(ComponentNode rootNode) {
        this.rootBuilder = rootNode;
    }

    private int getRenderDepth() {
        return computeDepth(rootBuilder);
    }

    /**
     * A leaf returns 1, and a parent takes the largest child depth plus one, so root → A → B gives
     * 3.
     */
    private int computeDepth(ComponentNode node) {
        List<ComponentNode> children = node.getChildren();
        if(children.isEmpty()) {
            return 1;
        }

        int maxDepth = 1;
        for(ComponentNode child : children) {
            maxDepth = Integer.max(maxDepth, computeDepth(child) + 1);
        }
        return maxDepth;
    }

    public View renderView(Context context, Size size) throws LoadException {
        // Once the tree is built, the same tree is returned and the context and size are ignored.
        if(rootComponent != null) {
            return rootComponent.prepareView();
        }

        if(getRenderDepth() > MAX_RENDER_DEPTH) {
            throw new LoadException("maximum rendering depth exceeded");
        }

        Logger.error("enderer.render, p.w = " + size.getWidth() + ", p.h = " + size.getHeight());
        // The callback runs right after each component is rendered, parents before their children,
        // and again for each decoration. A repeated id or name overwrites the earlier map entry.
        rootComponent = rootBuilder.build(context, size, containerIds, component -> {
            Log.e("aspect", "aspect: " + component.getName() + ", " + component.getId());
            componentsByKey.put(component.getId(), component);
            idsByName.put(component.getName(), component.getId());

            if(AdComponent.ComponentFlag.ClickAction.hasFlag(component.getTypeFlags())) {
                components.add(component);
            }

            if(AdComponent.ComponentFlag.Changeable.hasFlag(component.getTypeFlags())) {
                Logger.error("Changeable: " + component.getTypeFlags());
                // The Changeable flag only takes effect on LifecycleComponent instances; other
                // components carrying it are not tracked.
                if(component instanceof LifecycleComponent) {
                    LifecycleComponent<?> view = (LifecycleComponent<?>) component;
                    changeableComponents.add(view);
                }
            }

            if(AdComponent.ComponentFlag.SubAction.hasFlag(component.getTypeFlags())) {
                Logger.error("SubAction: " + component.getTypeFlags());
                subActionComponents.add(component);
            }

            if(AdComponent.ComponentFlag.Video.hasFlag(component.getTypeFlags())) {
                Logger.error("Video: " + component.getTypeFlags());
                // If several components carry the Video flag, the last one built is kept.
                videoComponent = component;
            }
        }, listener);
        // The root is appended after the build whatever its flags are.
        components.add(rootComponent);
        Logger.info("start to prepare event listener");
        return rootComponent.prepareView();
    }

    public List<AdComponent> getComponents() {
        return components;
    }

    public AdComponent getVideoComponent() {
        return videoComponent;
    }

    /**
     * Resolves name to id, then id to component; a name listed in containerIds is first prefixed
     * with "container/". An unknown name makes both map lookups return null and getView throw,
     * which is caught, logged and turned into null. A view that is not a typeHint instance also
     * gives null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(String name, Class<T> typeHint) {
        if(containerIds.contains(name)) {
            name = "container/" + name;
        }

        View view = null;

        try {
            view = componentsByKey.get(idsByName.get(name)).getView();

            if(view == null || !typeHint.isInstance(view)) {
                view = null;
            }
        } catch (Exception e) {
            Logger.error("getElementView : " + name + ", error:" + e + ", typeIdMap: " + idsByName +", holderMap: " + componentsByKey);
            view = null;
        }

        return (T) view;
    }

    public void setContainerIds(List<String> containerIds) {
        this.containerIds = containerIds;
    }

    @Override
    public void destroy() {
        // Clearing rootComponent makes a later renderView build the tree again.
        rootComponent.destroy();
        rootComponent = null;
    }

    /**
     * Changeable components are notified first, then the time actions for this exact progress
     * value run. Actions whose target id has no registered component are skipped.
     */
    public void updateProgress(int progress) {
        for(LifecycleComponent<?> changeable : changeableComponents) {
            changeable.onProgress(progress);
        }

        List<Action> actions = bindingRegistry.getTimeActions(progress);
        if(actions != null && !actions.isEmpty()) {
            for(Action action : actions) {
                AdComponent component = componentsByKey.get(action.getTarget());
                if(component != null) {
                    action.perform(component.getView());
                }
            }
        }
    }

    public void startChangeables() {
        for(LifecycleComponent<?> changeable : changeableComponents) {
            changeable.onStart();
        }
    }

    public void stopChangeables() {
        for(LifecycleComponent<?> changeable : changeableComponents) {
            changeable.onStop();
        }
    }

    /**
     * Reads getProgressActions for the event and runs the actions with the same target lookup as
     * updateProgress.
     */
    public void triggerEndEvent(String event) {
        List<Action> actions = bindingRegistry.getProgressActions(event);
        if(actions != null && !actions.isEmpty()) {
            for(Action action : actions) {
                AdComponent component = componentsByKey.get(action.getTarget());
                if(component != null) {
                    action.perform(component.getView());
                }
            }
        }
    }

    /**
     * Same as triggerEndEvent, but reads getClickActions.
     */
    public void triggerStartEvent(String event) {
        List<Action> actions = bindingRegistry.getClickActions(event);
        if(actions != null && !actions.isEmpty()) {
            for(Action action : actions) {
                AdComponent component = componentsByKey.get(action.getTarget());
                if(component != null) {
                    action.perform(component.getView());
                }
            }
        }
    }

    /**
     * Shares one map by reference with every sub-action component collected so far, so it only
     * reaches components once renderView has built them.
     */
    public void applyValueMap(SubstitutionMap<String, String> valueMap) {
        for(AdComponent component : subActionComponents) {
            component.setValueMap(valueMap);
        }
    }

    public void setDecorator(ComponentDecorator listener) {
        this.listener = listener;
    }

    public void onStateChanged(int state) {

    }

    public ActionRegistry getBindingRegistry() {
        return bindingRegistry;
    }

    public void setBindingRegistry(ActionRegistry bindingRegistry) {
        this.bindingRegistry = bindingRegistry;
    }

    public AdComponent getComponentById(String id) {
        return componentsByKey.get(id);
    }

    public String getIdByName(String name) {
        return idsByName.get(name);
    }

    /**
     * Template-side description of one component: the id picks the factory, the name is used for
     * lookups by name, and the config is passed to the factory.
     */
    public static class ComponentNode {
        private final String name;
        private final String id;
        private final List<ComponentNode> children = new ArrayList<>();
        private final ComponentData config;

        public ComponentNode(String id, String name, ComponentData config) {
            this.name = name;
            this.id = id;
            this.config = config;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public ComponentData getConfig() {
            return config;
        }

        public List<ComponentNode> getChildren() {
            return children;
        }

        public void addChild(ComponentNode node) {
            children.add(node);
        }

        /**
         * Picks a container factory when the id is in containerIds and the registry factory
         * otherwise; finding no factory gives a LoadException. After rendering, each child is
         * built against this component's own config size rather than the incoming size. The child
         * is attached and then followed by its optional decoration, which is also reported to the
         * callback.
         */
        public AdComponent build(Context context, Size size, List<String> containerIds, ComponentBuildCallback callback, ComponentDecorator listener) throws LoadException {
            ComponentFactory factory;
            if(containerIds.contains(id)) {
                factory = ComponentRegistry.getContainerFactory(id);
            } else {
                factory = ComponentRegistry.getFactory(id);
            }

            if(factory == null) {
                throw new LoadException("invalid component with id: " + id);
            }

            AdComponent view = factory.render(context, size, config);
            callback.onComponentBuilt(view);

            try {
                for(ComponentNode child : children) {
                    AdComponent childView = child.build(context, view.getConfig().getSize(), containerIds, callback, listener);
                    view.addChild(childView);
                    if(listener != null) {
                        // The decorator receives the child's ComponentData; a null result adds
                        // nothing.
                        AdComponent decoration = listener.decorate(childView, child.config);
                        if(decoration != null) {
                            view.addChild(decoration);
                            callback.onComponentBuilt(decoration);
                        }
                    }
                }
            } catch (LoadException e) {
                // A failing child destroys this component's subtree before the exception is
                // rethrown, and each ancestor's build does the same as the exception passes up.
                view.destroy();
                throw e;
            }

            return view;
        }

        public interface ComponentBuildCallback {
            void onComponentBuilt(AdComponent component);
        }
    }

    public interface ComponentDecorator {
        AdComponent decorate(AdComponent component, ComponentData componentData);
    }
}
