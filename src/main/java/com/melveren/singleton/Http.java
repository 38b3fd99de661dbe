/*
 * Sends HTTPS GET and body-carrying requests with HttpsURLConnection and returns the status and
 * text of each response. The send methods retry up to five times until a 200 arrives, and return
 * null after that. The send*Direct methods make a single attempt, and both feed readResponse. When
 * verify is false, each request first installs the platform default TLS socket factory and
 * hostname check.
 */
package com.melveren.singleton;

import com.melveren.communication.HTTPResponse;
import com.melveren.utils.SLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class Http {
    /**
     * Nothing in this class assigns this field, so as written the default TLS and hostname
     * handling of HttpsURLConnection is left untouched.
     */
    private static boolean verify = true;

    private static String USER_AGENT = "Mozilla/5.0";
    /**
     * Shared by every connection that sets a hostname verifier here; it defers to the platform
     * default.
     */
    final static HostnameVerifier PLATFORM_VERIFIER = new PlatformHostnameVerifier();


    /**
     * getResponseCode sends the request if needed. Only a 200 body is read from the input stream,
     * and any other status is read from the error stream.
     */
    private static HTTPResponse readResponse(final HttpsURLConnection con) throws IOException
    {
        final HTTPResponse response = new HTTPResponse();
        response.setResponseCode(con.getResponseCode());
        InputStream inputStream;
        if(response.getResponseCode() == HttpURLConnection.HTTP_OK) {
            inputStream = con.getInputStream();
        }
        else
        {
            // getErrorStream returns null when there is no body; the status alone comes back then.
            inputStream = con.getErrorStream();
        }
        if (inputStream == null) {
            return response;
        }
        BufferedReader in = new BufferedReader(
                new InputStreamReader(inputStream));
        String inputLine;
        StringBuffer responseBuffer = new StringBuffer();

        try {
            // readLine strips line breaks, so a multi-line body comes back joined into one line.
            while ((inputLine = in.readLine()) != null) {
                responseBuffer.append(inputLine);
            }
        } finally {
            in.close();
        }
        response.setResponse(responseBuffer.toString());
        return response;
    }
    /**
     * Caps the attempts made by sendGet and sendPost, so the loop runs at most five times.
     */
    private static int attempts = 5;
    /**
     * Retries both on exceptions and on non-200 statuses. For example, three 503 replies followed
     * by a 200 return the body on the fourth try, and five failures return null.
     */
    public static String sendGet(String url)
    {
        int retry = 0;

        HTTPResponse response = new HTTPResponse();
        while(response.getResponseCode() != HttpURLConnection.HTTP_OK && retry <attempts)
        {
            retry++;
           try{
               response = sendGetDirect(url);
           }
           catch (Exception e)
           {
               // When the attempt throws, response still holds the previous attempt's result, so
               // that is what gets logged.
               SLog.e("sendGET", "response "+response.getResponse(), e);
           }
        }
        if(retry >= attempts && response.getResponseCode() != HttpURLConnection.HTTP_OK)
        {
            SLog.e("sendGET", "response "+response.getResponse(), new Exception("HTTP"));
            return null;
        }
        return response.getResponse();
    }
    /**
     * The cast requires an https URL; a plain http URL throws ClassCastException, which sendGet
     * catches and counts as a failed attempt.
     */
    public static HTTPResponse sendGetDirect(String url) throws IOException {

        URL obj = new URL(url);


        if(!verify)
        {
            useDefaultTrustManagers();
        }
        HttpsURLConnection con = (HttpsURLConnection) obj.openConnection();
        if(!verify)
        {
            con.setHostnameVerifier(PLATFORM_VERIFIER);
        }

        // optional default is GET
        con.setRequestMethod("GET");

        //add request header
        con.setRequestProperty("User-Agent", USER_AGENT);
        return readResponse(con);
    }


    // HTTP POST request
    public static String sendPost(String url, Map<String, String>  properties,String method, String body)
    {
        int retry = 0;
         HTTPResponse response = new HTTPResponse();
        while(response.getResponseCode() != HttpURLConnection.HTTP_OK && retry <attempts)
        {
            retry++;
            try{
                response = sendPostDirect(url, properties, method, body);
            }
            catch (Exception e)
            {
                SLog.e("sendPOST", "response "+response.getResponse(), e);
            }
        }
        if(retry >= attempts && response.getResponseCode() != HttpURLConnection.HTTP_OK)
        {
            SLog.e("sendPost", "response "+response.getResponse(), new Exception("HTTP"));
            return null;
        }
        return response.getResponse();
    }

    /**
     * properties must not be null. Its entries are applied after the default headers, so an entry
     * with the same name replaces User-Agent or Accept-Language.
     */
    public static HTTPResponse sendPostDirect(String url, Map<String, String>  properties,String method, String body) throws IOException {


        URL obj = new URL(url);


        if(!verify)
        {
            useDefaultTrustManagers();
        }
        HttpsURLConnection con = (HttpsURLConnection) obj.openConnection();
        if(!verify)
        {
            con.setHostnameVerifier(PLATFORM_VERIFIER);
        }

        //add request header
        con.setRequestMethod(method);
        con.setRequestProperty("User-Agent", USER_AGENT);
        con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
        Set<Map.Entry<String, String>> entries = properties.entrySet();
        for(Map.Entry<String, String> entry : entries)
        {
            con.setRequestProperty(entry.getKey(), entry.getValue());
        }


        // Send post request
        con.setDoOutput(true);
        // setDoOutput must come before getOutputStream, which is what opens the request body for
        // writing.
        DataOutputStream wr = new DataOutputStream(con.getOutputStream());
        // writeBytes keeps only the low 8 bits of each char, so the body must be ASCII or Latin-1
        // text to arrive unchanged.
        wr.writeBytes(body);
        wr.flush();
        wr.close();
       // The response is read only after the body is flushed and closed, so the server has the
       // whole request.
       return readResponse(con);
    }

   /**
    * Passing null trust managers to SSLContext.init selects the platform defaults. The resulting
    * factory becomes the process-wide default for HttpsURLConnections opened afterwards. A failure
    * is only printed, and the previous factory stays in place.
    */
   private static void useDefaultTrustManagers() {
        // Use the platform's default trust managers to validate certificate chains
        TrustManager[] defaultTrustManagers = null;

        // Install the socket factory backed by the default trust managers

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, defaultTrustManagers, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
