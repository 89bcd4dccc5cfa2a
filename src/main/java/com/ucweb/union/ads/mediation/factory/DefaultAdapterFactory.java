/*
 * Overrides nothing, so every advertiser hook returns null.
 */
package com.ucweb.union.ads.mediation.factory;

public final class DefaultAdapterFactory extends AdapterFactory {
}
