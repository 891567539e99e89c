// Stand-in for Oneway's OnewayAdCloseType (outside ad SDK, not rebuilt): how a video ad ended.
package mobi.oneway.export.enums;

public enum OnewayAdCloseType {
    ERROR,
    COMPLETED,
    SKIPPED
}
