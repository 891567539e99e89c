/*
 * A Loader that reads the request's data as the subclass's model class, resolves an Android
 * Context, builds a root layout, and hands all three to renderTemplate.
 */
package com.seldenix.engine;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class ViewTemplateRenderer<T> implements Loader {

    private final ApplicationHolder contextSource;
    private final Class<T> modelClass;

    public ViewTemplateRenderer(ApplicationHolder holder) {
        // Called from the constructor before subclass fields are initialised, so getModelClass and
        // bindContextSource must not rely on subclass instance state.
        modelClass = getModelClass();
        this.contextSource = holder;
        bindContextSource(holder);
    }

    public ApplicationHolder getContextSource() {
        return contextSource;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ComponentRenderer render(RequestContext context) throws LoadException {
        // A null result, meaning no data of the model class, fails here before any view is
        // created.
        Object template = context.getDataAs(modelClass);
        if(template == null) {
            throw new LoadException("invalid template");
        }

        Context context1 = resolveContext(context);
        ViewGroup rootLayout = createRootLayout(context1, context);
        return renderTemplate(context1, rootLayout, (T) template, context);
    }

    private Context resolveContext(RequestContext requestContext) throws LoadException {
        Context context;

        // The request's activity takes precedence over the application. If an activity reference
        // is present but its get() yields null, there is no fallback, and a LoadException follows.
        if(requestContext != null && requestContext.getActivity() != null) {
            context = (Context) requestContext.getActivity().get();
        } else if(contextSource != null && contextSource.getApplication() != null) {
            context = (Context) contextSource.getApplication().get();
        } else {
            context = null;
        }

        if(context == null) {
            throw new LoadException("invalid rendering context");
        }

        return context;
    }

    /**
     * Fills the parent in both dimensions; a subclass can override this to supply another root.
     */
    public ViewGroup createRootLayout(Context context, RequestContext requestContext) {
        FrameLayout container = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        return container;
    }

    public abstract ComponentRenderer renderTemplate(Context context, ViewGroup root, T template, RequestContext requestContext) throws LoadException;

    public void bindContextSource(ApplicationHolder contextSource) {}

    public abstract Class<T> getModelClass();
}
