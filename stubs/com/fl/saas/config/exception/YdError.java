// Stand-in for the FunLink SDK's YdError (outside ad SDK, not rebuilt): an error code, kind and message.
package com.fl.saas.config.exception;

public class YdError {
    private final int code;
    private final String msg;

    public YdError(int code, int errorType, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
