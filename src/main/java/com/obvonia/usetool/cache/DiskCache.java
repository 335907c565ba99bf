/*
 * Contract for a string-keyed store; getAll returns values without their keys, and what clear and
 * flush do is left to implementations.
 */
package com.obvonia.usetool.cache;

import java.util.List;

/**
 * Key-value cache of T entries.
 */
public interface DiskCache<T> {

    T get(String key);

    List<T> getAll();

    void put(String key, T value);

    void clear();

    boolean remove(String key);

    void flush();

    boolean contains(String key);
}
