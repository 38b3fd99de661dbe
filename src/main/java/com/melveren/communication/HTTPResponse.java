/*
 * Plain holder pairing a numeric response code with a response body string, both written and read
 * only through accessors.
 */
package com.melveren.communication;

public class HTTPResponse {
    private int responseCode;
    private String response;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponse() {
        return response;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
