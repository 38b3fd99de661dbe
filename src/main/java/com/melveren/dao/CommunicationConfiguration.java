package com.melveren.dao;

public class CommunicationConfiguration {

    private static CommunicationConfiguration configuration = new CommunicationConfiguration();

    public static CommunicationConfiguration getConfiguration() {
        return configuration;
    }

    private CommunicationConfiguration() {

    }


   /**
    * Every URL getter returns this base plus a path starting with "/", so the base must not end
    * with a slash. The setting melveren.api.url (a system property) points it elsewhere.
    */
   private String baseUrl = System.getProperty("melveren.api.url", "https://api.service.example");
   private String personUrl = "/person";
   private String broadcastUrl = "/broadcast";
   private String spaceTimeUrl = "/spaceTime";
   private String shareEventUrl = "/shareEvent";
   private String userEndPoint = "http://web.service.example/#";

    public String getBroadcastUrl() {
        return baseUrl + broadcastUrl;
    }

    public String getPersonUrl() {
        return baseUrl + personUrl;
    }

    public String getShareEventUrl() {
        return baseUrl + shareEventUrl;
    }

    public String getSpaceTimeUrl() {
        return baseUrl + spaceTimeUrl;
    }

    /**
     * The id is appended straight after the "#" with no separator or encoding.
     */
    public String getUserEndPoint(String id){
        return userEndPoint + id;
    }
}
