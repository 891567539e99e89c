// Stand-in for Kuaishou's KsImage (outside ad SDK, not rebuilt): one image of a native ad.
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();
}
