/*
 * Wraps an activity as a context and runs getContacts once, from the constructor.
 */
package com.melveren.activity;

import android.app.Activity;
import android.content.ContextWrapper;

public class Contacts extends ContextWrapper {
    public Contacts(Activity activity) {
        super(activity);
        getContacts();
    }

    public void getContacts() {

    }
}
