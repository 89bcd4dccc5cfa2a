/*
 * A log cache that asks for rotation on every size check, whatever the new length, and never trims
 * backups.
 */
package com.ucweb.union.ads.common.log.cache;

public abstract class ClearAllLogCache extends LogFileCache {

	public ClearAllLogCache(String tag) {
		super(tag, -1024, 1024);
	}

	@Override
	protected final boolean shouldRotate(long newLen) {
		rotate();
		return true;
	}

	@Override
	protected final void trimBackups() {
		// do nothing.
	}
}
