package com.ucweb.union.ads.common.api;

/** The result a settings server reports in its answer: code 0 is success. */
public final class ApiResult {
    public static final ApiResult SUCCESS = new ApiResult(0, "ok");

    public final int code;
    public final String message;

    public ApiResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ApiResult && ((ApiResult) o).code == code;
    }

    @Override
    public int hashCode() {
        return code;
    }
}
