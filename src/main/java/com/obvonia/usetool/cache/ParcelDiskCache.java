/*
 * Stores each Parcelable as one file under a cache subfolder whose name is the key. put marshals
 * the value and get unmarshals it with the class loader given to open. getAll, clear, remove and
 * contains work directly on the folder listing, and there is no in-memory index.
 */
package com.obvonia.usetool.cache;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each Parcelable as one file, named by its key, in a folder of the app's cache dir; values
 * are read back with the class loader given to open. maxSize is not enforced: it holds a few small
 * entries.
 */
public class ParcelDiskCache implements DiskCache<Parcelable> {
    private final File dir;
    private final ClassLoader classLoader;

    private ParcelDiskCache(File dir, ClassLoader classLoader) {
        this.dir = dir;
        this.classLoader = classLoader;
    }

    /**
     * Creates the folder when it is missing; it throws only if the path is not a directory and
     * mkdirs fails, for example because a plain file already has that name.
     */
    public static ParcelDiskCache open(Context context, ClassLoader classLoader, String dirName, long maxSize)
            throws IOException {
        File dir = new File(context.getCacheDir(), dirName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return new ParcelDiskCache(dir, classLoader);
    }

    @Override
    public Parcelable get(String key) {
        File file = new File(dir, key);
        if (!file.isFile()) return null;
        // The whole file is read into one array sized from its length.
        byte[] bytes = new byte[(int) file.length()];
        Parcel parcel = Parcel.obtain();
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                in.readFully(bytes);
            } finally {
                in.close();
            }
            parcel.unmarshall(bytes, 0, bytes.length);
            // Rewinding to the start lets readParcelable begin at the first unmarshalled byte.
            parcel.setDataPosition(0);
            // The class name written by writeParcelable in put is resolved with classLoader to
            // find that class's CREATOR.
            return parcel.readParcelable(classLoader);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The parcel goes back to the pool after each read, including when reading fails.
            parcel.recycle();
        }
    }

    @Override
    public List<Parcelable> getAll() {
        List<Parcelable> values = new ArrayList<Parcelable>();
        // Gives one entry per file in the folder; a file that cannot be read adds a null.
        for (String key : dir.list()) {
            values.add(get(key));
        }
        return values;
    }

    @Override
    public void put(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(value, 0);
            // An existing file for the same key is overwritten.
            FileOutputStream out = new FileOutputStream(new File(dir, key));
            try {
                out.write(parcel.marshall());
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // A failed write is only printed, so the caller cannot tell it from a success.
            e.printStackTrace();
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public void clear() {
        for (File file : dir.listFiles()) {
            file.delete();
        }
    }

    @Override
    public boolean remove(String key) {
        // Returns false when no file has that key.
        return new File(dir, key).delete();
    }

    @Override
    public void flush() {
        // Every put is written at once.
    }

    @Override
    public boolean contains(String key) {
        return new File(dir, key).isFile();
    }
}
