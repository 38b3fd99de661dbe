/*
 * Wraps the server's REST endpoints behind one shared instance. Each call builds a JSON
 * content-type header, serializes the request model with Json, and sends it through Http to a URL
 * taken from CommunicationConfiguration. It then deserializes the reply into a model. The HTTP
 * method is passed as a string, so the broadcast and share-event URLs each serve several
 * operations: POST creates, PUT extends or modifies, and DELETE stops. The broadcast, registration
 * and user-lookup calls let IOException and parse errors reach the caller. The share-event calls
 * catch parse failures, log the raw reply and return null instead.
 */
package com.melveren.communication;

import android.util.Log;

import com.melveren.dao.CommunicationConfiguration;
import com.melveren.events.ToastEvent;
import com.melveren.models.BroadCast;
import com.melveren.models.ShareEvent;
import com.melveren.models.SpaceTimeEvent;
import com.melveren.models.SpaceTimeUser;
import com.melveren.singleton.Http;
import com.melveren.singleton.Json;
import com.melveren.utils.SLog;

import earth.spacetime.common.models.BroadcastExtendRequest;
import earth.spacetime.common.models.NewBroadcastRequest;
import earth.spacetime.common.models.NewShareRequest;
import earth.spacetime.common.models.ShareModifyRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ServerSDK {

    /**
     * Built eagerly at class load; the private constructor keeps this the only instance.
     */
    private static ServerSDK instance = new ServerSDK();

    private ServerSDK() {

    }

    /**
     * A fresh map on each call, so headers a caller adds to one request do not carry over into
     * later requests.
     */
    private Map<String, String> getDefaultHeader() {
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        return header;
    }

    public static ServerSDK getInstance() {
        return instance;
    }

    /**
     *
     * @param broadcastRequest request
     * @return returns created broadcast
     * @throws IOException
     */
    public BroadCast createNewBroadcast(NewBroadcastRequest broadcastRequest) throws IOException {
        Map<String, String> header = getDefaultHeader();
        // POST to the broadcast URL creates a broadcast; extendBroadCast sends PUT to this same
        // URL.
        String result = Http.sendPost(CommunicationConfiguration.getConfiguration().getBroadcastUrl(), header, "POST", Json.serialize(broadcastRequest));
        BroadCast broadcast = Json.deSerialize(result, BroadCast.class);
        return broadcast;
    }

    /**
     *
     * @param newShare request
     * @return returns created shareEvent
     */
    public ShareEvent createNewShare(NewShareRequest newShare) {
        Map<String, String> header = getDefaultHeader();
        String results = Http.sendPost(CommunicationConfiguration.getConfiguration().getShareEventUrl(), header, "POST", Json.serialize(newShare));
        Log.v("createNewShare", results);
        ShareEvent event = null;
        // A parse failure is caught and logged with the raw reply, so the caller gets null instead
        // of an exception.
        try {
            event = Json.deSerialize(results, ShareEvent.class);
        }catch (Exception e){
            Log.e("createNewShare", "response " + results);
        }
        return event;
    }

    /**
     *
     * @param broadcastExtendRequest request
     * @return returns extended broadcast
     * @throws IOException
     */
    public BroadCast extendBroadCast(BroadcastExtendRequest broadcastExtendRequest) throws IOException {
        Map<String, String> header = getDefaultHeader();
        // Same URL as createNewBroadcast; only the PUT method string marks this call as an
        // extension.
        String result = Http.sendPost(CommunicationConfiguration.getConfiguration().getBroadcastUrl(), header, "PUT", Json.serialize(broadcastExtendRequest));
        BroadCast broadcast = Json.deSerialize(result, BroadCast.class);
        return broadcast;
    }

    /**
     *
     * @param personId user Id for whom user info is to be deduced
     * @return returns user details
     * @throws IOException
     */
    public SpaceTimeUser getUser(String personId) throws IOException {
        // The id goes in as the personId query parameter; for example, personId abc yields the
        // person URL followed by ?personId=abc.
        String response =  Http.sendGet(CommunicationConfiguration.getConfiguration().getPersonUrl() + "?personId=" + personId);
        // A null, empty or whitespace-only reply counts as no such user: a toast event is posted
        // on the bus and null is returned, which UserHandler's validateRegisteredUser takes as a
        // cue to register again.
        if (response == null || response.trim().length() == 0) {
            EventBus.getDefault().post(new ToastEvent("User not found"));
            return null;
        }
        SpaceTimeUser user = Json.deSerialize(response, SpaceTimeUser.class);
        return user;
    }

    /**
     *
     * @param modifyRequest request
     * @return returns modified shareEvent
     */
    public ShareEvent modifyShareEvent(ShareModifyRequest modifyRequest) {
        Map<String, String> header = getDefaultHeader();
        String results = Http.sendPost(CommunicationConfiguration.getConfiguration().getShareEventUrl(), header, "PUT", Json.serialize(modifyRequest));
        Log.v("modifyShareEvent", results);
        ShareEvent event = null;
        // Same handling as createNewShare, except that the failure is logged through SLog together
        // with the exception.
        try {
            event = Json.deSerialize(results, ShareEvent.class);
        }catch (Exception e){
            SLog.e("modifyShareEvent", "response " + results, e);
        }
        return event;
    }

    /**
     *
     * @param user user object containing space creatures details
     * @return returns registered user object
     * @throws IOException
     */
    public SpaceTimeUser registerUser(SpaceTimeUser user) throws IOException {
        Map<String, String> header = getDefaultHeader();
        String response = Http.sendPost(CommunicationConfiguration.getConfiguration().getPersonUrl(), header, "POST", Json.serialize(user));
        // Deserialization errors propagate to the caller; the reply is logged only after parsing
        // has succeeded.
        SpaceTimeUser registeredUser = Json.deSerialize(response, SpaceTimeUser.class);
        Log.v("success", "user registered " + response);
        return registeredUser;
    }

    /**
     * send location update
     *
     * @param spaceTimeEvent location broadcast
     */
    public void sendSpaceTime(SpaceTimeEvent spaceTimeEvent) {
        Map<String, String> header = getDefaultHeader();
        // The reply is discarded, so the caller gets no sign of whether the update was accepted.
        Http.sendPost(CommunicationConfiguration.getConfiguration().getSpaceTimeUrl(), header, "PUT", Json.serialize(spaceTimeEvent));
    }

    /**
     * Stop current sharing
     * @param stopRequest request to stop the request
     * @return returns stopped shareEvent
     */
    public ShareEvent stopShareEvent(ShareModifyRequest stopRequest) {
        String results = null;
        // The send itself is also inside the try, so any failure at all yields null rather than an
        // exception.
        try {
            Map<String, String> header = getDefaultHeader();
            results = Http.sendPost(CommunicationConfiguration.getConfiguration().getShareEventUrl(), header, "DELETE", Json.serialize(stopRequest));
            // A null reply skips parsing and returns null directly.
            if (results == null) {
                return null;
            }
            ShareEvent event = Json.deSerialize(results, ShareEvent.class);
            return event;
        } catch (Exception e) {
            SLog.e("stopShareEvent", "response " + results, e);
            return null;
        }
    }
}
