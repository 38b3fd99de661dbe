/*
 * Shows the stored share events in the activity's RecyclerView and keeps their cards current.
 * Setup copies each event id from ShareEventDao into the adapter's list. It then starts a
 * process-wide thread that, once a second, posts a SpaceTimeCardTimeUpdater for each stored event.
 * Finally the instance listens on the default EventBus for new events and dataset changes.
 */
package com.melveren.activity;

import android.app.Activity;
import android.content.ContextWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melveren.R;
import com.melveren.dao.ShareEventDao;
import com.melveren.dao.ShareEventViewCardAdapter;
import com.melveren.events.NotifyDatasetChange;
import com.melveren.events.ShareEventCreatedEvent;
import com.melveren.events.SpaceTimeCardTimeUpdater;
import com.melveren.models.ShareEvent;
import com.melveren.utils.SLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecyclerViewContext extends ContextWrapper {
    /**
     * Static so only one refresher thread exists per process, however many instances are built;
     * the thread started by the first instance serves all later ones.
     */
    private static Thread cardRefresher;
    private final Activity activity;
    private ShareEventViewCardAdapter mAdapter;
    private List<String> mDataset;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    public RecyclerViewContext(Activity activity) {
        super(activity);
        this.activity = activity;
        initialize();
        // Registering after initialize means the subscribers below find mAdapter already set when
        // the first event arrives.
        EventBus.getDefault().register(this);
    }

    private void initialize() {
        mDataset = new ArrayList<>();

        Map<String, ShareEvent> events = ShareEventDao.getDao().getAll();

        // Only the map values are used; each event contributes its id, so the list order follows
        // the DAO map's iteration order.
        Iterator it = events.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            ShareEvent event = (ShareEvent) pair.getValue();
            mDataset.add(event.getId());
        }


        mRecyclerView = this.activity.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // LinearLayoutManager is used here, this will layout the elements in a similar fashion
        // to the way ListView would layout elements. The RecyclerView.LayoutManager defines how
        // elements are laid out.
        mLayoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(mLayoutManager);

        // Set ShareEventViewCardAdapter as the adapter for RecyclerView.
        mAdapter = new ShareEventViewCardAdapter(mDataset);
        mRecyclerView.setAdapter(mAdapter);
        setupCardRefresher();
    }


    private void setupCardRefresher() {


        if (cardRefresher == null) {
            // Refreshes the card times once a second for as long as the process lives.
            cardRefresher = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        updateCard();
                        try {
                            Thread.sleep(1000);

                        } catch (InterruptedException e) {
                            // An interrupt is only logged; the loop then carries on with the next
                            // update.
                            SLog.e("RecyclerViewContext", e.getMessage(), e);
                        }
                    }
                }
            });

            cardRefresher.start();
        }
    }

    final void updateCard() {
        // Reads the DAO afresh on every tick, so events added after startup also get time updates;
        // an empty map posts nothing.
        Map<String, ShareEvent> events = ShareEventDao.getDao().getAll();

        for (Map.Entry<String, ShareEvent> entry : events.entrySet()) {
            EventBus.getDefault().post(new SpaceTimeCardTimeUpdater(entry.getValue()));
        }
    }


    /**
     * MAIN delivery is needed because a RecyclerView adapter may only be touched from the UI
     * thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newShareEventListener(ShareEventCreatedEvent shareEventCreatedEvent) {
        mAdapter.addEventToList(shareEventCreatedEvent.getShareEvent().getId());
        // Called directly rather than posted, since this method already runs on the main thread.
        notifyDatasetChange(new NotifyDatasetChange());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyDatasetChange(NotifyDatasetChange notifyDatasetChange) {
        mAdapter.notifyDataSetChanged();
    }
}
