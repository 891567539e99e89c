/*
 * Process-wide holder that hands out the image loader. A custom loader, once set, takes
 * precedence; otherwise a Glide-based default is created on first request and reused.
 */
package com.seldenix.imageloader;

public class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    private ImageLoaderManager() {
    }

    private ImageLoader customLoader;
    private ImageLoader defaultLoader;

    /**
     * Setting null makes getLoader fall back to the default loader again.
     */
    public void setCustomLoader(ImageLoader customLoader) {
        this.customLoader = customLoader;
    }

    public ImageLoader getLoader() {
        // The lock stops two threads from each creating their own default loader.
        synchronized (this) {
            if (this.customLoader != null) {
                return this.customLoader;
            }

            if (this.defaultLoader == null) {
                this.defaultLoader = new GlideImageLoader2();
            }

            return this.defaultLoader;
        }
    }
}
