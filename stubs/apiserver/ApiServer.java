// Stand-in for the app's API server (which can't be had here): HTTPS on loopback, everything kept
// in memory, the app's own model classes as its JSON. Its key comes from the JVM's key-store
// setting (javax.net.ssl.keyStore). It prints one line per request.
package apiserver;

import com.melveren.models.BroadCast;
import com.melveren.models.ShareEvent;
import com.melveren.models.SpaceTimeEvent;
import com.melveren.models.SpaceTimeUser;
import com.melveren.singleton.Json;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import earth.spacetime.common.models.BroadcastExtendRequest;
import earth.spacetime.common.models.NewBroadcastRequest;
import earth.spacetime.common.models.NewShareRequest;
import earth.spacetime.common.models.ShareModifyRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLContext;

public class ApiServer {

    private final HttpsServer server;
    private final Map<String, SpaceTimeUser> users = new HashMap<>();
    private final Map<String, BroadCast> broadcasts = new HashMap<>();
    private final Map<String, ShareEvent> shares = new HashMap<>();

    /**
     * Starts on the given port of localhost, 0 for any free one. Requests are handled one at a time.
     */
    public ApiServer(int port) throws Exception {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The base URL that the app's API setting takes.
     */
    public String getUrl() {
        return "https://localhost:" + server.getAddress().getPort();
    }

    /**
     * The broadcast with this id, as the server holds it.
     */
    public synchronized BroadCast getBroadcast(String id) {
        return broadcasts.get(id);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Object answer;
        try {
            answer = answer(request, exchange.getRequestURI().getQuery(), body);
        } catch (Exception e) {
            answer = null;
            System.out.println(request + ": " + e);
        }
        byte[] out = (answer == null ? "not found" : answer instanceof String ? (String) answer : Json.serialize(answer))
                .getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /**
     * What the request asks for, or null for something this server doesn't know.
     */
    private Object answer(String request, String query, String body) throws IOException {
        switch (request) {
            case "POST /person": {
                SpaceTimeUser user = Json.deSerialize(body, SpaceTimeUser.class);
                user.setId(UUID.randomUUID().toString());
                users.put(user.getId(), user);
                log(request, "registered " + user.getName() + " <" + user.getEmail() + "> as " + user.getId());
                return user;
            }
            case "GET /person": {
                String id = query == null ? null : query.replaceFirst("^personId=", "");
                SpaceTimeUser user = users.get(id);
                log(request, user == null ? "unknown person " + id : "found " + user.getName());
                return user;
            }
            case "POST /broadcast": {
                NewBroadcastRequest create = Json.deSerialize(body, NewBroadcastRequest.class);
                SpaceTimeUser user = users.get(create.getPersonId());
                if (user == null) {
                    log(request, "unknown person " + create.getPersonId());
                    return null;
                }
                BroadCast broadcast = new BroadCast();
                broadcast.setId(UUID.randomUUID().toString());
                broadcast.setDuration(create.getDuration());
                broadcast.setSpaceTimeUser(user);
                broadcasts.put(broadcast.getId(), broadcast);
                log(request, "created broadcast " + broadcast.getId() + " for " + user.getName()
                        + " until " + create.getDuration().getEndTimeString());
                return broadcast;
            }
            case "PUT /broadcast": {
                BroadcastExtendRequest extend = Json.deSerialize(body, BroadcastExtendRequest.class);
                BroadCast broadcast = broadcasts.get(extend.getBroadcastId());
                if (broadcast == null) {
                    log(request, "unknown broadcast " + extend.getBroadcastId());
                    return null;
                }
                broadcast.getDuration().setEndTimeString(extend.getEndTime());
                log(request, "extended broadcast " + broadcast.getId() + " until " + extend.getEndTime());
                return broadcast;
            }
            case "PUT /spaceTime": {
                SpaceTimeEvent event = Json.deSerialize(body, SpaceTimeEvent.class);
                BroadCast broadcast = currentBroadcast(event.getPersonID());
                if (broadcast == null) {
                    log(request, "no broadcast for person " + event.getPersonID());
                    return null;
                }
                broadcast.addEvent(event);
                log(request, "fix " + broadcast.getSpaceTimes().size() + " of broadcast " + broadcast.getId() + ": "
                        + event.getSpaceTime().getGeoLocation().getLatitude() + ", "
                        + event.getSpaceTime().getGeoLocation().getLongitude());
                return "";
            }
            case "POST /shareEvent": {
                NewShareRequest create = Json.deSerialize(body, NewShareRequest.class);
                BroadCast broadcast = currentBroadcast(create.getPersonId());
                if (broadcast == null) {
                    log(request, "no broadcast for person " + create.getPersonId());
                    return null;
                }
                ShareEvent share = new ShareEvent();
                share.setId(UUID.randomUUID().toString());
                share.setPersonId(create.getPersonId());
                share.setBroadcastId(broadcast.getId());
                share.setDuration(create.getDuration());
                share.setActive(true);
                shares.put(share.getId(), share);
                log(request, "created share " + share.getId() + " of broadcast " + broadcast.getId()
                        + " until " + create.getDuration().getEndTimeString());
                return share;
            }
            case "PUT /shareEvent":
            case "DELETE /shareEvent": {
                ShareModifyRequest modify = Json.deSerialize(body, ShareModifyRequest.class);
                ShareEvent share = shares.get(modify.getShareId());
                if (share == null) {
                    log(request, "unknown share " + modify.getShareId());
                    return null;
                }
                if (request.startsWith("PUT")) {
                    share.getDuration().setEndTime(modify.getEndTime());
                    log(request, "moved the end of share " + share.getId() + " to " + modify.getEndTimeString());
                } else {
                    share.setActive(false);
                    log(request, "stopped share " + share.getId());
                }
                return share;
            }
            default:
                log(request, "no such endpoint");
                return null;
        }
    }

    private BroadCast currentBroadcast(String personId) {
        SpaceTimeUser user = users.get(personId);
        return user == null ? null : broadcasts.get(user.getLastBroadCastId());
    }

    private static void log(String request, String what) {
        System.out.println("[api] " + request + ": " + what);
    }
}
