/*
 * Collects, for each share-event id, the media that event was shared through. The list is kept in
 * MemoryStorage under the SharedMedium root key.
 */
package com.melveren.dao;

import com.melveren.share.SharedMedium;
import com.melveren.singleton.MemoryStorage;

import java.util.ArrayList;
import java.util.List;

public class SharedMediumDao {
    private static SharedMediumDao dao = new SharedMediumDao();

    public static SharedMediumDao getDao() {
        return dao;
    }

    private String rootKey = "SharedMedium";
    private MemoryStorage storage = MemoryStorage.getStore();

    public List<SharedMedium> get(String id){
        return (List<SharedMedium>) storage.get(rootKey, id);
    }

    public void put(SharedMedium medium){
        // Read, append, store: the first medium for an event starts a new list, and later ones are
        // added to the stored list.
        List<SharedMedium> mediums = get(medium.getEventId());
        if(null == mediums){
            mediums = new ArrayList<>();
        }
        mediums.add(medium);
        storage.add(rootKey, medium.getEventId(), mediums);
    }
}
