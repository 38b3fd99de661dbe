package com.melveren.models;

import java.util.List;

/**
 * The device owner's profile: a name and the email addresses, primary first.
 */
public class AndroidUser {
    private final String name;
    private final List<String> emails;

    public AndroidUser(String name, List<String> emails) {
        this.name = name;
        // Kept as passed, not copied, so later changes to the list show through.
        this.emails = emails;
    }

    public String getName() {
        return name;
    }

    /**
     * Null when the profile has no email.
     */
    public String primaryEmail() {
        // Relies on the caller putting the primary address first.
        return emails.isEmpty() ? null : emails.get(0);
    }
}
