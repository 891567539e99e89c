/*
 * Function from an Integer to a Float, implemented in FloatProviders by a fixed -1 provider and a
 * constant provider.
 */
package com.seldenix.common;

public interface IntToFloat {

    Float apply(Integer t) ;
}
