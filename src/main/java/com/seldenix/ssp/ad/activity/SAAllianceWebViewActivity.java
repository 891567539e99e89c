package com.seldenix.ssp.ad.activity;

import android.app.Activity;

/**
 * The SSP's landing page.
 */
public class SAAllianceWebViewActivity extends Activity {
    /**
     * Set to let the page's next download request pass without a download.
     */
    public static boolean skipNextDownload;
}
