// Stand-in for Sigmob's WindAdOptions (outside ad SDK, not rebuilt): the app id, key and privacy controller, accepted and not used.
package com.sigmob.windad;

public class WindAdOptions {
    public WindAdOptions(String appId, String appKey) {
    }

    public void setCustomController(WindCustomController controller) {
    }
}
