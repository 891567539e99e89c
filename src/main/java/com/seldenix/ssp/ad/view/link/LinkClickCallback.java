/*
 * Callbacks for clicks on a download ad's permission, privacy and intro links.
 */
package com.seldenix.ssp.ad.view.link;

import android.view.View;

/**
 * Clicks on the links of a download ad's app facts.
 */
public interface LinkClickCallback {
    void onPermissionClick(View view);

    void onPrivacyClick(View view);

    void onIntroClick(View view);
}
