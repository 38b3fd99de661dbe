/*
 * Checks two ShareEventDao rules on shares built by share(), which the adapter test reuses:
 * cleanUp drops shares that ended long enough ago, and updateEvent swaps in a share only for an id
 * already added.
 */
package com.melveren.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.melveren.models.ShareEvent;

import earth.spacetime.common.models.TimeDurationLegacy;

import org.joda.time.DateTime;
import org.junit.Test;

public class ShareEventDaoTest {

    /**
     * The end time lies endedMinutesAgo minutes and 5 more seconds back, so 30 means 30 min 5 s
     * ago, while -10 puts it about 9 min 55 s ahead.
     */
    static ShareEvent share(String id, boolean active, int endedMinutesAgo) {
        ShareEvent share = new ShareEvent();
        share.setId(id);
        share.setActive(active);
        share.setDuration(new TimeDurationLegacy());
        share.getDuration().setEndTime(DateTime.now().minusMinutes(endedMinutesAgo).minusSeconds(5));
        return share;
    }

    @Test
    public void cleanUpDropsOnlySharesEndedOver30MinutesAgo() {
        ShareEventDao dao = ShareEventDao.getDao();
        dao.add(share("ended30", false, 30));
        dao.add(share("ended31", false, 31));

        dao.cleanUp();

        assertEquals("ended30", dao.getEvent("ended30").getId());
        assertNull(dao.getEvent("ended31"));
    }

    @Test
    public void updatesReplaceKnownSharesAndIgnoreUnknownOnes() {
        ShareEventDao dao = ShareEventDao.getDao();
        dao.add(share("known", true, -10));
        ShareEvent stopped = share("known", false, -10);

        dao.updateEvent(stopped);
        dao.updateEvent(share("unknown", false, 0));

        // assertSame needs the object passed to updateEvent itself to be stored, not a copy of it.
        assertSame(stopped, dao.getEvent("known"));
        assertNull(dao.getEvent("unknown"));
    }
}
