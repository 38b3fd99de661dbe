/*
 * A plain mutable record of a server-side user, holding an id, a name, an email and the id of the
 * user's last broadcast. It has no declared constructor, so the implicit no-argument one and the
 * setters let it be filled field by field.
 */
package com.melveren.models;

/**
 * A user as the API server knows it; exchanged as JSON.
 */
public class SpaceTimeUser {
    /**
     * RegistrationTest looks the user up on the server by this id.
     */
    private String id;
    private String name;
    private String email;
    private String lastBroadCastId;

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getLastBroadCastId() {
        return lastBroadCastId;
    }

    public String getName() {
        return name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastBroadCastId(String lastBroadCastId) {
        this.lastBroadCastId = lastBroadCastId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
