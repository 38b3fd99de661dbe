/*
 * Persists the signed-in user as JSON under the primaryUser key of LocalConfigDao. It returns null
 * when nothing is stored or when the stored text fails to parse.
 */
package com.melveren.dao;

import com.melveren.models.SpaceTimeUser;
import com.melveren.singleton.Json;

import java.io.IOException;

public class LocalStoredUser {

    private static LocalStoredUser instance = new LocalStoredUser();

    private LocalStoredUser() {

    }

    public final String primaryKey = "primaryUser";

    public static LocalStoredUser getInstance() {
        return instance;
    }

    public SpaceTimeUser getUser() {
        String userJson = LocalConfigDao.getDao().getConfig(primaryKey);
        if (userJson == null) {
            return null;
        }
        // A parse failure is printed and then treated like a missing user.
        try {
            return Json.deSerialize(userJson, SpaceTimeUser.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void updateUser(SpaceTimeUser user) {
        LocalConfigDao.getDao().putConfig(primaryKey, Json.serialize(user));
    }
}
