package com.melveren.dao;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.melveren.models.AndroidUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the profile of the person using the device: the owner's contact profile when contacts may
 * be read, or one built from a given name.
 */
public class User {

    /**
     * Shared across threads and replaced whole by each successful read or build, so the last write
     * wins.
     */
    private static volatile AndroidUser profile;

    /**
     * Reads the owner's name and emails, primary email first, through the contacts provider. The
     * profile stays unset when the device has no owner profile.
     */
    public static AndroidUser getUserProfile(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Cursor names = resolver.query(ContactsContract.Profile.CONTENT_URI,
                new String[]{ContactsContract.Profile.DISPLAY_NAME}, null, null, null);
        // A null cursor leaves whatever profile was held before, which may still be null.
        if (names == null) {
            return profile;
        }
        try {
            // No owner row: the earlier profile, if any, is kept rather than cleared.
            if (!names.moveToFirst()) {
                return profile;
            }
            String name = names.getString(0);
            List<String> emails = new ArrayList<>();
            // Sorting primary rows first is what lets AndroidUser.primaryEmail take the first
            // entry.
            Cursor data = resolver.query(
                    Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, ContactsContract.Contacts.Data.CONTENT_DIRECTORY),
                    new String[]{ContactsContract.CommonDataKinds.Email.ADDRESS},
                    ContactsContract.Data.MIMETYPE + " = ?",
                    new String[]{ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE},
                    ContactsContract.Data.IS_PRIMARY + " DESC");
            // Without a data cursor the owner still gets a profile, with no emails.
            if (data != null) {
                while (data.moveToNext()) {
                    emails.add(data.getString(0));
                }
                data.close();
            }
            profile = new AndroidUser(name, emails);
        } finally {
            names.close();
        }
        return profile;
    }

    /**
     * Overwrites any profile read from contacts; the built one has no emails, so primaryEmail
     * gives null.
     */
    public static AndroidUser buildProfile(String name) {
        profile = new AndroidUser(name, Collections.<String>emptyList());
        return profile;
    }

    /**
     * Null until a profile has been read or built.
     */
    public static AndroidUser getUserProfile() {
        return profile;
    }
}
