package com.ucweb.union.ads;

/** Whether the Vungle publisher SDK is in the app. */
public final class VungleSupport {
    public static boolean isAvailable() {
        return AdEnvironment.hasClass("com.vungle.publisher.q");
    }
}
