/*
 * Marker subclass of the activity-aware base ad that adds no members.
 */
package com.seldenix.ad3;

public abstract class ExpressAd extends BaseAd {

}
