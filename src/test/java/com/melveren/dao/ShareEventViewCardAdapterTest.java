/*
 * Binds one recycled view holder to a stopped share, then a live one, then the stopped one again,
 * checking that each bind resets the buttons and which share the countdown then follows.
 */
package com.melveren.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.melveren.Device;
import com.melveren.events.SpaceTimeCardTimeUpdater;
import com.melveren.models.ShareEvent;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareEventViewCardAdapterTest {

    @Test
    public void aRecycledCardFollowsTheShareItIsBoundTo() {
        ShareEvent live = ShareEventDaoTest.share("live", true, -10);
        ShareEventDao.getDao().add(live);
        ShareEventDao.getDao().add(ShareEventDaoTest.share("stopped", false, -10));
        ShareEventViewCardAdapter adapter = new ShareEventViewCardAdapter(new ArrayList<>(Arrays.asList("stopped", "live")));
        ShareEventViewCardAdapter.SpaceEventViewHolder card = (ShareEventViewCardAdapter.SpaceEventViewHolder)
                adapter.onCreateViewHolder(new FrameLayout(Device.app()), 0);

        adapter.onBindViewHolder(card, 0);
        // Rebinding from the stopped share to the live one must turn stop and modify back on.
        adapter.onBindViewHolder(card, 1);
        assertTrue(card.stop.isEnabled());
        assertTrue(card.modify.isEnabled());

        adapter.onBindViewHolder(card, 0);
        // The update carries the live share, still about ten minutes from its end, yet a card now
        // bound to the stopped share must keep showing zero.
        card.updateTime(new SpaceTimeCardTimeUpdater(live));
        assertEquals("00:00:00", card.timeRemaining.getText().toString());
    }
}
