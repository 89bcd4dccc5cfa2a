/*
 * Orders files oldest first by last-modified time, for sorting backups before the oldest are
 * deleted.
 */
package com.ucweb.union.ads.common.log.cache;

import java.io.File;
import java.util.Comparator;

final class FileAgeComparator implements Comparator {

	@Override
	public final int compare(Object obj1, Object obj2) {
		final File file1 = (File) obj1;
		final File file2 = (File) obj2;

		// Equal times give 0, and Collections.sort is stable, so such files keep their current
		// relative order.
		if (file1.lastModified() < file2.lastModified()) {
			return -1;
		}

		if (file1.lastModified() > file2.lastModified()) {
			return 1;
		}

		return 0;
	}
}
