package me.unique.map.unique.data.cache;

import io.reactivex.Observable;

/**
 * Cache of T in which each int key identifies one stored entry.
 */
public interface ModelCache<T> {

    /**
     * Get a {@link Observable} which will emit a Model.
     *
     * @param key The id to retrieve data.
     */
    Observable<T> get(int key);

    /**
     * Puts and element into the cache.
     *
     * @param t Element to insert in the cache.
     */
    void put(T t, int key);

    /**
     * Checks if an element (Model) exists in the cache.
     *
     * @param key The id used to look for inside the cache.
     * @return true if the element is cached, otherwise false.
     */
    boolean isCached(int key);

    /**
     * Check if the cache is expired.
     *
     * @return true, the cache is expired, otherwise false.
     */
    boolean isTimeFinished(int key);
}
