package com.ucweb.union.ads.mediation.adapter;

/**
 * <p></p>
 * DelayedTask
 */
public interface DelayedTask extends Runnable {
}
