/*
 * Keeps one shared instance per cache folder path. Within a folder, each string value is stored in
 * its own file named by the URL-encoded key. Reads, writes and clearing synchronize on the
 * instance, so callers that share a folder through get() do not interleave.
 */
package com.calvirio.commonlib.util.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * A small file cache: one file per key inside the given folder.
 */
public class ACache {
    private static final Map<String, ACache> instances = new HashMap<>();
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(File cacheDir) {
        synchronized (instances) {
            // Keyed by absolute path, so two File objects naming the same folder get the same
            // instance and lock.
            ACache cache = instances.get(cacheDir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(cacheDir);
                instances.put(cacheDir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    private File fileOf(String key) {
        try {
            // Encoding keeps a key such as "a/b" as a single file "a%2Fb" rather than a path into
            // a subfolder.
            return new File(cacheDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard charset, so this branch is not reached in practice.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A null value removes the key.
     */
    public synchronized void put(String key, String value) {
        File file = fileOf(key);
        if (value == null) {
            file.delete();
            return;
        }
        // The folder is created on first write.
        if (!cacheDir.exists()) cacheDir.mkdirs();
        // Replaces any previous content for the key.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when the key was never stored or was cleared.
     */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) return null;
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void clear() {
        File[] files = cacheDir.listFiles();
        if (files == null) return;
        for (File file : files) {
            // Only plain files are removed; subfolders stay.
            if (file.isFile()) file.delete();
        }
    }
}
