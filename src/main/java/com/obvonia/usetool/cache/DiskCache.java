package com.obvonia.usetool.cache;

import java.util.List;

/**
 * Key-value cache of T entries; the get and put parameter goalId is the same key used by remove
 * and contains.
 */
public interface DiskCache<T> {

    T get(String goalId);

    List<T> getAll();

    void put(String goalId, T value);

    void clear();

    boolean remove(String key);

    void flush();

    boolean contains(String key);
}
