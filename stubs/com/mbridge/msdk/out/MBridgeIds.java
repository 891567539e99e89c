// Stand-in for Mintegral's MBridgeIds (outside ad SDK, not rebuilt): handed to each callback; the adapters never read it.
package com.mbridge.msdk.out;

public class MBridgeIds {
}
