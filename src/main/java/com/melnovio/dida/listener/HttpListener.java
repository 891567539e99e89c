package com.melnovio.dida.listener;

/**
 * The app's request callback: the same OnSuccess/OnFail pair as the shadowsocks library's
 * listener, which it extends.
 */
public interface HttpListener extends com.github.shadowsocks.library.http.HttpListener {
}
