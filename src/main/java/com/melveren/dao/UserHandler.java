/*
 * Ensures the device has a server-registered user and announces it with UserRegCompleteEvent.
 * initialize must run before getUserHandler or getName are used, since the handler is null until
 * then; its constructor subscribes it to the EventBus. validateUser loads the stored user and
 * checks it against the server on a background thread. It falls back to registering a fresh device
 * profile when no user is stored or the lookup fails. Registration saves the server's reply
 * locally and sets success.
 */
package com.melveren.dao;

import android.util.Log;

import com.melveren.communication.ServerSDK;
import com.melveren.events.HandleUserRegistrationEvent;
import com.melveren.events.UserRegCompleteEvent;
import com.melveren.models.AndroidUser;
import com.melveren.models.SpaceTimeUser;
import com.melveren.utils.PersonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserHandler {

    private static UserHandler userHandler;

    public static String getName(){
        // Falls back to the fixed name while no user is loaded.
        return (null == getUserHandler().getRegisteredUser()) ? "Space Creature" : getUserHandler().getRegisteredUser().getName();
    }

    public static UserHandler getUserHandler() {
        return userHandler;
    }

    public static void initialize(){
        if(null == userHandler) {
            userHandler = new UserHandler();
        }
    }

    SpaceTimeUser registeredUser;

    public SpaceTimeUser getRegisteredUser() {
        return registeredUser;
    }

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    private UserHandler(){
        EventBus.getDefault().register(this);
    }

    public void validateUser(){

        registeredUser = LocalStoredUser.getInstance().getUser();
        if(registeredUser != null){
            validateRegisteredUser();
        }else {
            registerAsNewUser();
        }

    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void handleUser(HandleUserRegistrationEvent event) {
        // Runs on a bus background thread. success is set only by a completed registration, so a
        // user confirmed by lookup is validated again on each event.
        if(!isSuccess()){
            validateUser();
        }
    }

    final void sendRequest(SpaceTimeUser user){
        // A failed request is only logged, and success keeps its previous value.
        try {
            registeredUser = ServerSDK.getInstance().registerUser(user);
            LocalStoredUser.getInstance().updateUser(registeredUser);
            success = true;
        } catch (Exception e) {
            Log.e("User Registration", e.getMessage(), e);
        }
    }

    final void registerAsNewUser(){
        AndroidUser u = User.getUserProfile();
        // With no device profile, nothing is sent and no completion event is posted.
        if(u != null) {
            final SpaceTimeUser user = PersonUtil.convert(u);
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    sendRequest(user);
                    // Completion is told only when the registration succeeded.
                    if (success) {
                        userValidationComplete();
                    }
                }
            });
            t.start();
        }
    }

    final void userValidationComplete(){
        // Expects registeredUser to be set, which holds on both paths that call this.
        EventBus.getDefault().post(new UserRegCompleteEvent(true, getRegisteredUser().getName()));
    }
    private void validateRegisteredUser() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                SpaceTimeUser user = null;
                try {
                    user = ServerSDK.getInstance().getUser(registeredUser.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A thrown error and a null reply, such as the empty reply ServerSDK.getUser
                // reports, both lead to registering again.
                if(user == null) {
                    registerAsNewUser();
                } else {
                    userValidationComplete();
                }
            }
        });
        t.start();

    }
}
