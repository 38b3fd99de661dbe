/*
 * Logging helpers that write to Logcat and also post each message as a ToastEvent on the default
 * EventBus, so every call, including verbose, shows the message to subscribers.
 */
package com.melveren.utils;

import android.util.Log;

import com.melveren.events.ToastEvent;

import org.greenrobot.eventbus.EventBus;

public class SLog {

    public static void e(String tag, String message) {
        Log.e(tag, message);
        EventBus.getDefault().post(new ToastEvent(message));
    }

    public static void e(String tag, String message, Throwable tr) {
        Log.e(tag, message, tr);

        EventBus.getDefault().post(new ToastEvent(message));
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
        EventBus.getDefault().post(new ToastEvent(message));
    }
}
