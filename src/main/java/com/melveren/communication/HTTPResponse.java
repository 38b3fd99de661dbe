package com.melveren.communication;

/**
 * Plain holder for a status code and body; nothing in it validates or fills either field.
 */
public class HTTPResponse {
    private int responceCode;
    private String response;

    public int getResponceCode() {
        return responceCode;
    }

    public String getResponse() {
        return response;
    }

    public void setResponceCode(int responceCode) {
        this.responceCode = responceCode;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
