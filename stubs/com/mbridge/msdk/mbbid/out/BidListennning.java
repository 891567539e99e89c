// Stand-in for Mintegral's BidListennning (outside ad SDK, not rebuilt): the bid result callback (the SDK's spelling).
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {
    void onFailed(String msg);

    void onSuccessed(BidResponsed response);
}
