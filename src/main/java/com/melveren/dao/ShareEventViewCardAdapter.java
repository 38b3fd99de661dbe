/*
 * Binds share-event cards in a RecyclerView from a list of event ids, looking each event up in
 * ShareEventDao at bind time. Active events show remaining time, end time and the media they were
 * shared through. Their stop and modify buttons post ModifyShareRequestEvent on the EventBus.
 * Missing or inactive events show zero time with both buttons disabled. Each card's holder
 * subscribes to the bus only while attached, so SharedMedium and SpaceTimeCardTimeUpdater posts
 * refresh the card with the matching id without a rebind.
 */
package com.melveren.dao;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melveren.R;
import com.melveren.events.ModifyShareRequestEvent;
import com.melveren.events.SpaceTimeCardTimeUpdater;
import com.melveren.models.ShareEvent;
import com.melveren.share.SharedMedium;
import com.melveren.utils.ShareEventFormatter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareEventViewCardAdapter extends RecyclerView.Adapter<ShareEventViewCardAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);

        }

    }

    /**
     * Holds event ids rather than events; the adapter keeps the caller's list object itself, so
     * changes made on either side are shared.
     */
    private List<String> mDataset;

    public ShareEventViewCardAdapter(List<String> myDataset) {
        mDataset = myDataset;
    }


    /**
     * Leaves the text as it was when no medium is stored for the id yet.
     */
    final void buildMedium(TextView sharedVia, String id){
        List<SharedMedium> mediums = SharedMediumDao.getDao().get(id);
        if(mediums != null) {
            sharedVia.setText(ShareEventFormatter.buildSharedVia(mediums));
        }
    }

    private ShareEvent getEvent(int pos) {
        return ShareEventDao.getDao().getEvent(mDataset.get(pos));
    }

    public void addEventToList(String event) {
        mDataset.add(event);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SpaceEventViewHolder.
        SpaceEventViewHolder spaceEventViewHolder = (SpaceEventViewHolder) holder;

        final ShareEvent event = getEvent(position);
        // A missing or inactive event shows zero time and disables the buttons. The id follows
        // the event, so bus updates for an event this recycled holder showed before no longer
        // reach it; listeners and other text stay from the previous bind.
        if(event == null || !event.isActive()) {
            spaceEventViewHolder.id = event == null ? null : event.getId();
            spaceEventViewHolder.timeRemaining.setText("00:00:00");
            spaceEventViewHolder.modify.setEnabled(false);
            spaceEventViewHolder.stop.setEnabled(false);
        } else {
            buildMedium(spaceEventViewHolder.sharedVia, event.getId());
            spaceEventViewHolder.timeRemaining.setText(ShareEventFormatter.getTimeRemaining(event));
            spaceEventViewHolder.endTime.setText(ShareEventFormatter.getEndTime(event));
            spaceEventViewHolder.id = event.getId();
            spaceEventViewHolder.modify.setEnabled(true);
            spaceEventViewHolder.stop.setEnabled(true);
            // Both click handlers check isActive again, since the captured event can end between
            // bind and click, and a click then posts nothing.
            spaceEventViewHolder.stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(event.isActive()) {
                        EventBus.getDefault().post(new ModifyShareRequestEvent(ModifyShareRequestEvent.Action.stop, event.getId()));
                    }
                }
            });
            spaceEventViewHolder.modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(event.isActive()) {
                        EventBus.getDefault().post(new ModifyShareRequestEvent(ModifyShareRequestEvent.Action.modify, event.getId()));
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.events_card, parent, false);
        SpaceEventViewHolder vh = new SpaceEventViewHolder(v);

        return vh;
    }

    /**
     * A card holder that is also an EventBus subscriber, matching posts against its id field.
     */
    public class SpaceEventViewHolder extends ViewHolder implements View.OnAttachStateChangeListener {

        TextView timeRemaining;
        TextView endTime;
        Button stop;
        Button modify;
        TextView sharedVia;
        /**
         * The event id this card shows, set on each bind; while it is null, both bus handlers
         * ignore every post.
         */
        String id;


        public SpaceEventViewHolder(View itemView) {
            super(itemView);
            // A holder is on the bus while its card is on screen, and leaves it with the card's
            // window, so a destroyed list's holders get no more updates.
            itemView.addOnAttachStateChangeListener(this);
            timeRemaining = itemView.findViewById(R.id.timeRemaining);
            endTime = itemView.findViewById(R.id.endTime);
            stop = itemView.findViewById(R.id.eventStop);
            modify = itemView.findViewById(R.id.eventModify);
            sharedVia = itemView.findViewById(R.id.SharedTo);
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            // Reattaching rebuilds the shared-via text, since SharedMedium posts sent while the
            // card was detached were not received.
            EventBus.getDefault().register(this);
            if (id != null) {
                buildMedium(sharedVia, id);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            EventBus.getDefault().unregister(this);
        }

        /**
         * MAIN thread mode lets these handlers touch views even when the post comes from a
         * background thread.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void addSharer(SharedMedium medium){
            if(id != null && medium.getEventId().equals(id)){
                buildMedium(sharedVia, id);
            }
        }
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void updateTime(SpaceTimeCardTimeUpdater updater) {
            // Both texts are recomputed from the event carried by the update, not read from
            // ShareEventDao.
            if (id != null && id.equals(updater.getEvent().getId())) {
                timeRemaining.setText(ShareEventFormatter.getTimeRemaining(updater.getEvent()));
                endTime.setText(ShareEventFormatter.getEndTime(updater.getEvent()));
            }

        }
    }
}
