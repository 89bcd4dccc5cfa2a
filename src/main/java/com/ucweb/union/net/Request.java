/*
 * An immutable request built through Builder: the builder defaults to GET with no body, and build
 * copies its fields into a new Request.
 */
package com.ucweb.union.net;

/** An HTTP request: method, URL and an optional body. */
public final class Request {
    public final String method;
    public final String url;
    public final RequestBody body;

    private Request(Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.body = builder.body;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String method = "GET";
        private String url;
        private RequestBody body;

        /**
         * Sets the method and the body together; the method name is not checked here.
         */
        public Builder method(String method, RequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Request build() {
            // Only url is required; building without it throws.
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
