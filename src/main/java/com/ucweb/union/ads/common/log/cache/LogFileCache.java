/*
 * Base for log caches that keep files under the root directory's "work" and "stash" folders and
 * carry a mode and capacity for subclasses. When handed existing files, it archives each one and
 * returns null instead of choosing any of them.
 */
package com.ucweb.union.ads.common.log.cache;

import com.ucweb.union.cache.BaseFileCache;
import com.ucweb.union.ads.AdEnvironment;

import java.io.File;

public abstract class LogFileCache extends BaseFileCache {

	/**
	 * TrimmingLogCache reads this field, and the value -1024 turns off its trimming.
	 */
	final int mode;

	public final int capacity;

	protected LogFileCache(String cacheName, int mode, int capacity) {
		super(cacheName,
			  AdEnvironment.joinPath(new String[]{AdEnvironment.getRootDir(), "work"}),
			  AdEnvironment.joinPath(new String[]{AdEnvironment.getRootDir(), "stash"}));

		this.mode = mode;
		this.capacity = capacity;
	}

	@Override
	protected final File selectActiveFile(File[] files) {
		// A null array is accepted, and then the method just returns null.
		if (files != null) {
			for (File f : files) {
				archive(f);
			}
		}
		return null;
	}

	public abstract String getTag();

	public abstract Class getEntryClass();
}
