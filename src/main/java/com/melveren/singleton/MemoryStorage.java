/*
 * In-memory, process-wide key-value store made of named buckets, with a "default" bucket created
 * when the singleton is built. Nothing here is persisted.
 */
package com.melveren.singleton;

import java.util.HashMap;
import java.util.Map;

public class MemoryStorage
{
    private static MemoryStorage store = new MemoryStorage();
    /**
     * Maps a bucket name to that bucket's own key-to-object map.
     */
    private Map<String, Map<String, Object>> buckets = new HashMap<>();
    private String defaultKey = "default";
    private MemoryStorage()
    {
        buckets.put(defaultKey, new HashMap<>());
    }
    public static MemoryStorage getStore()
    {

        return store;
    }

    /**
     * Writes to the default bucket; a repeated key replaces the old value.
     */
    public void add(String key, Object obj)
    {
        buckets.get(defaultKey).put(key,obj);
    }

    /**
     * Creates the named bucket on first use, then stores or replaces the value.
     */
    public void add(String name, String key, Object obj) {
        if(!buckets.containsKey(name))
        {
            buckets.put(name,new HashMap<>());
        }
        buckets.get(name).put(key, obj);
    }

    public Object get(String key)
    {
        return buckets.get(defaultKey).get(key);
    }

    /**
     * Returns null both for an unknown bucket and for an unknown key, so the two cases cannot be
     * told apart.
     */
    public Object get(String name, String key) {
        if(buckets.containsKey(name))
        {
            return buckets.get(name).get(key);

        }
        return null;
    }
}
