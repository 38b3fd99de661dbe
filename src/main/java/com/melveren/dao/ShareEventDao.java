package com.melveren.dao;

import com.melveren.models.ShareEvent;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class ShareEventDao extends CacheManager {

    private ShareEventDao(){
        startMonitor();
    }

    public static ShareEventDao getDao() {
        return dao;
    }

    /**
     * The instance is built during class init, which also starts the clean-up monitor.
     */
    private static ShareEventDao dao = new ShareEventDao();

    /**
     * A concurrent map, since cleanUp on a monitor thread and the adders on other threads use it
     * at once.
     */
    private Map<String, ShareEvent> repo = new ConcurrentHashMap<>();

    public void add(ShareEvent event) {
        repo.put(event.getId(), event);
    }

    @Override
    protected void cleanUp() {
        // Removal goes through the iterator, because removing from the map while looping would
        // throw ConcurrentModificationException.
        Iterator<ShareEvent> iterator = repo.values().iterator();
        while(iterator.hasNext()) {
            ShareEvent event = iterator.next();
            if(!event.isActive()) {
                DateTime completed = event.getDuration().getEndTime();
                Minutes minutesBetween = Minutes.minutesBetween(completed, DateTime.now());
                // An inactive event is dropped only when more than 30 whole minutes have passed
                // since its end. Example: ended 31 min ago, removed; 30 min, kept.
                if(minutesBetween.getMinutes() > 30) {
                    iterator.remove();
                }
            }
        }

    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, ShareEvent> getAll() {
        return repo;
    }

    public ShareEvent getEvent(String id) {
        return repo.get(id);
    }

    /**
     * Only replaces events already present. A null event or an unknown id is ignored.
     */
    public void updateEvent(ShareEvent event) {
        if(event != null && repo.containsKey(event.getId())) {
            add(event);
        }
    }
}
