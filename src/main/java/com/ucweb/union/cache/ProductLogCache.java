/*
 * Sets the log file policy for BaseFileCache, under the SDK root's work and stash folders.
 */
package com.ucweb.union.cache;

import com.ucweb.union.ads.AdEnvironment;

import java.io.File;
import java.util.List;

/** A product's log: takes its last file up again, rotates past 64 KiB and keeps 20 backups. */
public class ProductLogCache extends BaseFileCache {
    private static final long MAX_SIZE = 64 * 1024;
    private static final int MAX_BACKUP = 20;

    public ProductLogCache(String name) {
        super(name, AdEnvironment.joinPath(new String[]{AdEnvironment.getRootDir(), "work"}),
                AdEnvironment.joinPath(new String[]{AdEnvironment.getRootDir(), "stash"}));
    }

    @Override
    protected File selectActiveFile(File[] files) {
        File newest = null;
        for (File f : files) {
            // The most recently modified file wins; with no files this gives null, so a new file
            // starts.
            if (newest == null || f.lastModified() > newest.lastModified()) {
                newest = f;
            }
        }
        return newest;
    }

    @Override
    protected boolean shouldRotate(long newLen) {
        // Only strictly above 65536 bytes, and the line that crossed the limit stays in the
        // rotated file.
        if (newLen > MAX_SIZE) {
            rotate();
            return true;
        }
        return false;
    }

    @Override
    protected void trimBackups() {
        List<File> files = listBackups();
        files.sort((a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        // Sorted oldest first, all but the newest 20 are deleted: 23 backups lose 3, and 20 or
        // fewer lose none.
        for (int i = 0; i < files.size() - MAX_BACKUP; i++) {
            files.get(i).delete();
        }
    }
}
