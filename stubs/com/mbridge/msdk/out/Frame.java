// Stand-in for Mintegral's Frame (outside ad SDK, not rebuilt): a frame of campaigns, only named as a type.
package com.mbridge.msdk.out;

public class Frame {
}
