// Stand-in for the link backend (the app's .../linkcollection/ calls), which can't be had here.
// Serves the links and users of its own JSON data file and keeps changes in memory while it runs.
// Start: java stubs/server/linkcollection/LinkServer.java PORT stubs/server/links.json
package linkcollection;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkServer {
    private final List<Object> links;
    private final List<Object> users;

    @SuppressWarnings("unchecked")
    private LinkServer(Path dataFile) throws IOException {
        Map<String, Object> data = (Map<String, Object>) new Parser(Files.readString(dataFile)).value();
        links = new CopyOnWriteArrayList<>((List<Object>) data.get("links"));
        users = (List<Object>) data.get("users");
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("link backend stand-in on http://127.0.0.1:" + args[0] + "/linkcollection/");
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port); stop it with stop(0). */
    public static HttpServer start(int port, Path dataFile) throws IOException {
        LinkServer links = new LinkServer(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/linkcollection/", exchange -> {
            String route = exchange.getRequestURI().getPath().replaceAll("^/linkcollection/|/$", "");
            Map<String, String> form = form(exchange.getRequestBody());
            Map<String, Object> answer = links.answer(route, form);
            send(exchange, answer == null ? 404 : 200, answer == null ? "{\"status\":false}" : json(answer));
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    private Map<String, Object> answer(String route, Map<String, String> form) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", false);
        switch (route) {
            case "fetchLink":
                answer.put("status", true);
                answer.put("links", links);
                return answer;
            case "getLinkDesc":
                String title = title(form.getOrDefault("url", ""));
                if (title != null) {
                    answer.put("status", true);
                    answer.put("description", title);
                }
                return answer;
            case "addLink":
                String url = form.getOrDefault("url", "").trim();
                if (url.isEmpty()) {
                    answer.put("message", "The link is empty");
                    return answer;
                }
                synchronized (links) {
                    long id = 0;
                    for (Object link : links)
                        id = Math.max(id, Long.parseLong(String.valueOf(((Map<?, ?>) link).get("id"))));
                    Map<String, Object> link = new LinkedHashMap<>();
                    link.put("id", id + 1);
                    link.put("header", form.getOrDefault("header", ""));
                    link.put("icon", "");
                    link.put("description", url);
                    links.add(link);
                }
                answer.put("status", true);
                return answer;
            case "deleteLink":
                if (links.removeIf(l -> String.valueOf(((Map<?, ?>) l).get("id")).equals(form.get("id")))) {
                    answer.put("status", true);
                    answer.put("links", links);
                }
                return answer;
            case "login":
                for (Object user : users) {
                    Map<?, ?> u = (Map<?, ?>) user;
                    if (u.get("username").equals(form.get("username")) && u.get("password").equals(form.get("password"))) {
                        answer.put("status", true);
                        answer.put("username", u.get("username"));
                        return answer;
                    }
                }
                answer.put("message", "Wrong username or password");
                return answer;
            default:
                return null;
        }
    }

    /** The page's title, or null when it can't be fetched or has none. */
    private static String title(String url) {
        try {
            URLConnection connection = URI.create(url).toURL().openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                Matcher m = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL)
                        .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                return m.find() ? m.group(1).trim() : null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, String> form(InputStream body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2)
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder s = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet())
                s.append(s.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
            return s.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder s = new StringBuilder("[");
            for (Object o : (List<?>) value)
                s.append(s.length() > 1 ? "," : "").append(json(o));
            return s.append(']').toString();
        }
        if (value instanceof String) {
            StringBuilder s = new StringBuilder("\"");
            for (char c : ((String) value).toCharArray())
                s.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            return s.append('"').toString();
        }
        return String.valueOf(value);
    }

    /** Reads the data file: objects, arrays, strings, numbers, true, false and null. */
    private static class Parser {
        private final String text;
        private int at;

        Parser(String text) {
            this.text = text;
        }

        Object value() {
            skip();
            char c = text.charAt(at);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                at++;
                while (skip() != '}') {
                    String key = (String) value();
                    skip();
                    at++; // ':'
                    map.put(key, value());
                    if (skip() == ',') at++;
                }
                at++;
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                at++;
                while (skip() != ']') {
                    list.add(value());
                    if (skip() == ',') at++;
                }
                at++;
                return list;
            }
            if (c == '"') {
                StringBuilder s = new StringBuilder();
                for (at++; text.charAt(at) != '"'; at++) {
                    char d = text.charAt(at);
                    if (d == '\\') {
                        d = text.charAt(++at);
                        if (d == 'u') {
                            d = (char) Integer.parseInt(text.substring(at + 1, at + 5), 16);
                            at += 4;
                        } else if ("nrtbf".indexOf(d) >= 0) {
                            d = "\n\r\t\b\f".charAt("nrtbf".indexOf(d));
                        }
                    }
                    s.append(d);
                }
                at++;
                return s.toString();
            }
            int end = at;
            while (end < text.length() && ",]} \t\r\n".indexOf(text.charAt(end)) < 0) end++;
            String word = text.substring(at, end);
            at = end;
            if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
            if (word.equals("null")) return null;
            return word.contains(".") || word.contains("e") || word.contains("E") ? (Object) Double.valueOf(word) : (Object) Long.valueOf(word);
        }

        private char skip() {
            while (Character.isWhitespace(text.charAt(at))) at++;
            return text.charAt(at);
        }
    }
}
