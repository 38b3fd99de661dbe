/*
 * Builds a SpaceTimeUser from an AndroidUser, copying only the name and the primary email.
 */
package com.melveren.utils;

import com.melveren.models.AndroidUser;
import com.melveren.models.SpaceTimeUser;

public class PersonUtil {

    public static SpaceTimeUser convert(AndroidUser user) {
        SpaceTimeUser person = new SpaceTimeUser();
        person.setName(user.getName());
        person.setEmail(user.primaryEmail());
        return person;
    }
}
