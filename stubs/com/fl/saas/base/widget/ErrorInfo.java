// Stand-in for the FunLink SDK's ErrorInfo (outside ad SDK, not rebuilt): one ad source's load error.
package com.fl.saas.base.widget;

public class ErrorInfo {
    public int code;
    public String msg;
    public int errorType;
}
