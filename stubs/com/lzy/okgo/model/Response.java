// Stand-in for OkGo's Response (not on Maven Central): what a callback receives, the converted body (null on failure).
package com.lzy.okgo.model;

public class Response<T> {

    /**
     * Only the body is kept, while OkGo's Response also carries the error and the raw response.
     */
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
