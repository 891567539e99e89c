// Stand-in for OkGo's HttpLoggingInterceptor (not on Maven Central): logs each request and response, with text bodies, to java.util.logging.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {

    /** BODY: request and response lines, headers and text bodies. */
    public enum Level { BODY }

    private final Logger logger;
    private Level printLevel;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    /** Nothing is logged until a level is set. */
    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    /** The java.util.logging level the lines are written at. */
    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        if (printLevel == null) {
            return chain.proceed(request);
        }
        log("--> " + request.method() + ' ' + request.url() + '\n' + request.headers());
        RequestBody body = request.body();
        if (body != null && isText(body.contentType())) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            log(buffer.readUtf8());
        }
        Response response = chain.proceed(request);
        log("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + '\n' + response.headers());
        if (response.body() != null && isText(response.body().contentType())) {
            // Only the first 1 MiB of a text response is logged, peeked so the caller still reads
            // it all; unlike OkGo, the time the call took is not logged.
            log(response.peekBody(1024 * 1024).string());
        }
        return response;
    }

    private void log(String message) {
        logger.log(colorLevel, message);
    }

    private static boolean isText(MediaType type) {
        return type != null && (type.type().equals("text") || type.subtype().contains("json")
                || type.subtype().contains("xml") || type.subtype().equals("x-www-form-urlencoded"));
    }
}
