/*
 * Callback contract that reports either a success or a failure, each with a string and an integer
 * code.
 */
package com.github.shadowsocks.library.http;

public interface HttpListener {
    void OnSuccess(String t, int code);

    void OnFail(String message, int code);
}
