/*
 * Supplies one shared Loader whatever host app is given, and that loader's render always fails
 * with a LoadException. The private constructor keeps the shared instance the only one.
 */
package com.seldenix.engine;

public class DefaultRendererProvider implements LoaderFactory {

    private static final Loader EMPTY_RENDERER = new EmptyRenderer();
    @Override
    public Loader createLoader(ApplicationHolder hostApp) {
        return EMPTY_RENDERER;
    }

    public static class EmptyRenderer implements Loader {

        private EmptyRenderer() {}

        @Override
        public ComponentRenderer render(RequestContext context) throws LoadException {
            throw new LoadException("invalid renderer");
        }
    }
}
