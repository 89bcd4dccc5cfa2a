package com.ucweb.union.base.init;

import android.content.Context;

/** A part of the SDK set up at start: init, then start; destroy when the SDK goes away. */
public interface Initializer {
    void init(Context context);

    /** Nothing to start by default. */
    default void start() {
    }

    /** Nothing to release by default. */
    default void destroy() {
    }
}
