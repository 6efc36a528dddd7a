/*
 * Stand-in for the game's event server (runs only in tests and examples): HTTP on loopback, the
 * events handed to it, each player's read marks and received rewards and the impressions in memory.
 *
 * Every request: POST /events/<list|detail|read|reward|badge|impress> with a JSON body
 *   {"playerId", "gameToken", "gameCode", "eventId"?, "codes"?: [reward codes; absent = all]}
 * Answers (200, or 4xx with {"message"}):
 *   list    {"events": [event without its detail fields]}     detail {"event": event}
 *   read    {}   reward {"received": [codes]}   badge {"unreadCount": n}   impress {}
 * Event: {"eventId", "type": NOTICE|EVENT|UPDATE|QUEST|WINNERS, "title", "badge": HOT|NEW|END|"",
 *   "thumbnailImageUrl", "startDate", "endDate" ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" in the server zone),
 *   "useUserTimeZone", "closedTitle", "endDateText",
 *   detail fields: "contentType": TEXT|IMAGE, "content", "contentImageUrl",
 *   "buttonType": NONE|URL|DEEPLINK|GAME_START, "buttonText", "buttonTargetLink",
 *   QUEST: "quest": {"tasks": [{"title", "currentCount", "completeCount"}], "rewards": [reward]},
 *   WINNERS: "rewards": [reward]}; reward: {"code", "title", "thumbnailImageUrl", "received"}.
 * Reward i of a quest can be claimed once task i is complete; a winner's rewards at any time.
 * GET /images/<name> answers the image bytes handed to addImage, else 404.
 */
package com.zalvovan.eventserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EventServer {

    private static final String[] DETAIL_KEYS = {"contentType", "content", "contentImageUrl",
            "buttonType", "buttonText", "buttonTargetLink"};

    private final List<JSONObject> events = new ArrayList<>();
    private final Set<String> readMarks = new HashSet<>(); // playerId/eventId
    private final Set<String> received = new HashSet<>(); // playerId/eventId/code
    private final Map<String, byte[]> images = new HashMap<>();
    private int impressions;
    private HttpServer server;

    public synchronized void addEvent(JSONObject event) {
        events.add(event);
    }

    public synchronized void addImage(String name, byte[] data) {
        images.put(name, data);
    }

    /** Starts on the given loopback port (0 = any) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/events/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                int status;
                String text;
                try {
                    String name = exchange.getRequestURI().getPath().substring("/events/".length());
                    JSONObject answer = answer(name, new JSONObject(new String(exchange.getRequestBody().readAllBytes(), "UTF-8")));
                    status = answer == null ? 404 : 200;
                    text = answer == null ? "{\"message\":\"not found\"}" : answer.toString();
                } catch (IllegalArgumentException | JSONException e) {
                    status = 400;
                    text = "{\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
                }
                byte[] bytes = text.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.createContext("/images/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] image;
                synchronized (EventServer.this) {
                    image = images.get(exchange.getRequestURI().getPath().substring("/images/".length()));
                }
                exchange.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
                if (image != null) {
                    exchange.getResponseBody().write(image);
                }
                exchange.close();
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized boolean isRead(String playerId, String eventId) {
        return readMarks.contains(playerId + "/" + eventId);
    }

    public synchronized boolean isReceived(String playerId, String eventId, String code) {
        return received.contains(playerId + "/" + eventId + "/" + code);
    }

    public synchronized int getImpressionCount() {
        return impressions;
    }

    private synchronized JSONObject answer(String name, JSONObject request) throws JSONException {
        String player = request.optString("playerId", "");
        if (player.isEmpty()) {
            throw new IllegalArgumentException("playerId is missing");
        }
        JSONObject answer = new JSONObject();
        if (name.equals("list")) {
            JSONArray list = new JSONArray();
            for (JSONObject event : events) {
                JSONObject copy = forPlayer(player, event);
                for (String key : DETAIL_KEYS) {
                    copy.remove(key);
                }
                list.put(copy);
            }
            return answer.put("events", list);
        } else if (name.equals("badge")) {
            int unread = 0;
            for (JSONObject event : events) {
                unread += isRead(player, event.optString("eventId")) ? 0 : 1;
            }
            return answer.put("unreadCount", unread);
        } else if (name.equals("impress")) {
            impressions++;
            return answer;
        }
        JSONObject event = find(request.optString("eventId"));
        if (event == null) {
            return null;
        } else if (name.equals("detail")) {
            return answer.put("event", forPlayer(player, event));
        } else if (name.equals("read")) {
            readMarks.add(player + "/" + event.optString("eventId"));
            return answer;
        } else if (name.equals("reward")) {
            JSONArray codes = request.optJSONArray("codes");
            Set<String> wanted = new HashSet<>();
            for (int i = 0; codes != null && i < codes.length(); i++) {
                wanted.add(codes.optString(i));
            }
            JSONArray given = new JSONArray();
            for (String code : claimable(event)) {
                String key = player + "/" + event.optString("eventId") + "/" + code;
                if (!received.contains(key) && (codes == null || wanted.contains(code))) {
                    received.add(key);
                    given.put(code);
                }
            }
            if (codes != null && given.length() < codes.length()) {
                throw new IllegalArgumentException("reward not claimable");
            }
            return answer.put("received", given);
        }
        return null;
    }

    private JSONObject find(String eventId) {
        for (JSONObject event : events) {
            if (event.optString("eventId").equals(eventId)) {
                return event;
            }
        }
        return null;
    }

    private static JSONArray rewardsOf(JSONObject event) {
        JSONObject quest = event.optJSONObject("quest");
        JSONArray rewards = quest != null ? quest.optJSONArray("rewards") : event.optJSONArray("rewards");
        return rewards != null ? rewards : new JSONArray();
    }

    private static List<String> claimable(JSONObject event) {
        JSONObject quest = event.optJSONObject("quest");
        JSONArray tasks = quest != null ? quest.optJSONArray("tasks") : null;
        JSONArray rewards = rewardsOf(event);
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < rewards.length(); i++) {
            JSONObject task = tasks != null ? tasks.optJSONObject(i) : null;
            if (quest == null || (task != null && task.optInt("currentCount") >= task.optInt("completeCount"))) {
                codes.add(rewards.optJSONObject(i).optString("code"));
            }
        }
        return codes;
    }

    /** A copy of the event with this player's received flags on its rewards. */
    private JSONObject forPlayer(String player, JSONObject event) throws JSONException {
        JSONObject copy = new JSONObject(event.toString());
        JSONArray rewards = rewardsOf(copy);
        for (int i = 0; i < rewards.length(); i++) {
            JSONObject reward = rewards.getJSONObject(i);
            reward.put("received", received.contains(player + "/" + copy.optString("eventId") + "/" + reward.optString("code")));
        }
        return copy;
    }
}
