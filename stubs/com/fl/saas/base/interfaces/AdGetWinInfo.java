// Stand-in for the FunLink SDK's AdGetWinInfo (outside ad SDK, not rebuilt): an adapter that can tell about the winning ad.
package com.fl.saas.base.interfaces;

import com.fl.saas.base.widget.WinAdInfo;

public interface AdGetWinInfo {
    WinAdInfo getWinAdInfo();
}
