package com.ucweb.union.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lines appended to an active file in the work folder. A rotation moves the active file to the
 * stash folder as a backup, where it waits to be sent; subclasses decide when to rotate, which old
 * file to take up again and how many backups to keep.
 */
public abstract class BaseFileCache {
    protected final String name;
    private final File workDir;
    private final File stashDir;
    private File active;
    private boolean opened;
    private int sequence;

    protected BaseFileCache(String name, String workDir, String stashDir) {
        this.name = name;
        this.workDir = new File(workDir);
        this.stashDir = new File(stashDir);
    }

    /** Picks the active file among this cache's files left in the work folder, or null for a new one. */
    protected abstract File selectActiveFile(File[] files);

    /** Called after each write with the active file's length; rotates and returns true when it is time. */
    protected abstract boolean shouldRotate(long newLen);

    protected abstract void trimBackups();

    /** Appends one line to the active file, then rotates and trims as the subclass decides. */
    public final synchronized void write(String line) throws IOException {
        if (!opened) {
            opened = true;
            active = selectActiveFile(ownFiles(workDir));
        }
        if (active == null) {
            workDir.mkdirs();
            active = new File(workDir, newFileName());
        }
        FileOutputStream out = new FileOutputStream(active, true);
        try {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
        if (shouldRotate(active.length())) {
            trimBackups();
        }
    }

    /** Moves the active file to the backups; the next write starts a new one. */
    protected final synchronized void rotate() {
        if (active != null) {
            archive(active);
            active = null;
        }
    }

    /** Moves a work file to the backups. */
    protected final void archive(File file) {
        stashDir.mkdirs();
        if (!file.renameTo(new File(stashDir, newFileName()))) {
            file.delete();
        }
    }

    /** This cache's backups, waiting to be sent. */
    public final synchronized List<File> listBackups() {
        return new ArrayList<>(Arrays.asList(ownFiles(stashDir)));
    }

    private File[] ownFiles(File dir) {
        File[] files = dir.listFiles((d, n) -> n.startsWith(name + "_"));
        return files != null ? files : new File[0];
    }

    private String newFileName() {
        return name + "_" + System.currentTimeMillis() + "_" + (sequence++) + ".log";
    }
}
