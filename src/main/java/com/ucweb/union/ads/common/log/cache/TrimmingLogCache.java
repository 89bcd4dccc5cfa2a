/*
 * A log cache that rotates once the new length passes a size limit and keeps at most 20 backups,
 * deleting the oldest ones beyond that. Subclasses can change the limit by overriding getMaxSize.
 */
package com.ucweb.union.ads.common.log.cache;

import java.io.File;
import java.util.Collections;
import java.util.List;

public abstract class TrimmingLogCache extends LogFileCache {

	@SuppressWarnings("FieldCanBeLocal")
	private static final int MAX_BACKUP = 20;
	/**
	 * 64 KiB, that is 65536 bytes.
	 */
	private static final long MAX_SIZE = 64 * 1024;

	static {
		final String TAG = TrimmingLogCache.class.getSimpleName();
	}

	public TrimmingLogCache(String tag, int mode, int capacity) {
		super(tag, mode, capacity);
	}

	protected long getMaxSize() {
		return MAX_SIZE;
	}

	@Override
	protected final boolean shouldRotate(long newLen) {
		// The test is strictly greater, so a length of exactly 65536 does not rotate under the
		// default limit.
		boolean applicant = newLen > getMaxSize();
		if (applicant) {
			rotate();
		}
		return applicant;
	}

	@Override
	protected final void trimBackups() {
		switch (mode) {
		// Mode -1024 keeps every backup.
		case -1024:
			break;
		default:
			final List<File> files = listBackups();
			if (files.size() > MAX_BACKUP) {
				// 按修改时间升序排列，删除最旧的文件。
				Collections.sort(files, new FileAgeComparator());

				// For example, 25 backups sorted oldest first give 5 here, so the files at indexes
				// 0 to 4 are deleted.
				final int i = files.size() - MAX_BACKUP;
				for (int k = 0; k < i; k++) {
					final File f = files.get(k);
					if (!f.delete()) {
					}
				}
			}
			break;
		}
	}
}
