// Stand-in for Mintegral's MBMultiStateEnum (outside ad SDK, not rebuilt): the close-button state named by the adapters.
package com.mbridge.msdk.out;

public enum MBMultiStateEnum {
    positive
}
