/*
 * Wraps a content type string, trimmed of surrounding whitespace and otherwise unchecked; toString
 * gives it back for the Content-Type header.
 */
package com.ucweb.union.net;

/** A content type such as "application/json". */
public final class MediaType {
    private final String value;

    private MediaType(String value) {
        this.value = value;
    }

    public static MediaType parse(String value) {
        return new MediaType(value.trim());
    }

    @Override
    public String toString() {
        return value;
    }
}
