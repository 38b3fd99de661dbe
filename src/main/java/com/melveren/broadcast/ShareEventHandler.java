/*
 * Handles share requests from the default EventBus against the server and the local ShareEventDao.
 * A single instance is created by initialize and registers itself on construction. Each listener
 * runs on an EventBus background thread, so the blocking server calls stay off the posting thread.
 * Creating a share waits for an active broadcast, then stores the server's share and posts
 * ShareEventCreatedEvent; extending and stopping update the stored event and post
 * NotifyDatasetChange so the list view refreshes.
 */
package com.melveren.broadcast;

import android.util.Log;

import com.melveren.communication.ServerSDK;
import com.melveren.dao.ShareEventDao;
import com.melveren.dao.UserHandler;
import com.melveren.events.CreateShareEvent;
import com.melveren.events.ModifiedShareEvent;
import com.melveren.events.ModifyShareRequestEvent;
import com.melveren.events.NotifyDatasetChange;
import com.melveren.events.ShareEventCreatedEvent;
import com.melveren.events.ToastEvent;
import com.melveren.models.ShareEvent;
import com.melveren.singleton.Json;
import com.melveren.utils.SLog;

import earth.spacetime.common.models.NewShareRequest;
import earth.spacetime.common.models.ShareModifyRequest;
import earth.spacetime.common.models.TimeDurationLegacy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class ShareEventHandler {

    private static ShareEventHandler eventHandler;

    private ShareEventHandler() {
        EventBus.getDefault().register(this);
    }

    private NewShareRequest buildNewShareRequest(TimeDurationLegacy time) {

        NewShareRequest newShareRequest = new NewShareRequest();
        newShareRequest.setPersonId(UserHandler.getUserHandler().getRegisteredUser().getId());
        newShareRequest.setDuration(time);

        return newShareRequest;
    }

    public static void initialize() {

        // Guards against a second registration, which EventBus rejects for a subscriber that is
        // already registered.
        if (eventHandler == null) {
            eventHandler = new ShareEventHandler();
        }
    }
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void modifyShareEventListener(ModifiedShareEvent modifiedShareEvent) {


        Log.v("ShareEventHandler", modifiedShareEvent.getEventId() + " New Time " + modifiedShareEvent.getMinutes());
        ShareModifyRequest request = new ShareModifyRequest();
        request.setShareId(modifiedShareEvent.getEventId());

        //get the Original Time
        TimeDurationLegacy time = ShareEventDao.getDao().getEvent(modifiedShareEvent.getEventId()).getDuration();

        // The new end is the stored end plus the requested minutes, not now plus minutes: a share
        // ending 10 minutes from now, extended by 15, ends 25 minutes from now.
        DateTime endTime = time.getEndTime();
        endTime = endTime.plusMinutes(modifiedShareEvent.getMinutes());
        request.setEndTime(endTime);

        try {
            ShareEvent shareEvent = ServerSDK.getInstance().modifyShareEvent(request);
            // The DAO keeps the event the server returned, so a later extension builds on the
            // server's end time.
            ShareEventDao.getDao().updateEvent(shareEvent);
            EventBus.getDefault().post(new NotifyDatasetChange());
            EventBus.getDefault().post(new ToastEvent("Event Modified"));
        } catch (Exception e) {
            // On failure nothing is stored and no dataset change is posted; the error is only
            // logged.
            SLog.e("modifyShareEventListener", e.getMessage(), e);
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void shareRequest(CreateShareEvent shareEvent) throws InterruptedException {

        // Wait until a broadcast is active before creating the share.
        while (!BroadCastLocation.getInstance().isBroadcasting()) {

            Thread.sleep(100);
        }
        TimeDurationLegacy time = new TimeDurationLegacy();
        time.setStartTime(DateTime.now());
        // The share runs from now for the requested seconds; for example, 600 seconds gives a
        // ten-minute share.
        time.setEndTime(DateTime.now().plusSeconds(shareEvent.getSeconds()));

        NewShareRequest shareRequest = buildNewShareRequest(time);

        ShareEvent event = ServerSDK.getInstance().createNewShare(shareRequest);
        if (event == null) {

            Log.e("ShareEventHandler", "shareEvent is null" + Json.serialize(shareRequest));
            EventBus.getDefault().post(new ToastEvent("ShareEvent is null from server"));
        }else{

            ShareEventDao.getDao().add(event);
            // Posted only after the DAO add, so the list's subscriber adds an id the DAO already
            // holds.
            EventBus.getDefault().post(new ShareEventCreatedEvent(event));

        }

    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void stopShareEventListener(ModifyShareRequestEvent modifyShareRequestEvent) {

        // Other actions are ignored by this listener.
        if (modifyShareRequestEvent.getAction() == ModifyShareRequestEvent.Action.stop) {


            ShareModifyRequest request = new ShareModifyRequest();
            request.setShareId(modifyShareRequestEvent.getEventId());

            try {
                ShareEvent shareEvent = ServerSDK.getInstance().stopShareEvent(request);
                ShareEventDao.getDao().updateEvent(shareEvent);
                EventBus.getDefault().post(new NotifyDatasetChange());
                EventBus.getDefault().post(new ToastEvent("Event stopped"));
            } catch (Exception e) {
                SLog.e("stopShareEventListener", e.getMessage(), e);
            }

        }

    }


}
