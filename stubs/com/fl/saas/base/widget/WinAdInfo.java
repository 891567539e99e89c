// Stand-in for the FunLink SDK's WinAdInfo (outside ad SDK, not rebuilt): the winning ad's facts, only named as a type.
package com.fl.saas.base.widget;

public class WinAdInfo {
}
