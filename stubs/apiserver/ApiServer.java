// Stand-in for the app's API server: see the class comment below.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's API server (JDK only), on loopback:
 * {@code java stubs/apiserver/ApiServer.java PORT stubs/apiserver/api-data.txt}, then run the app with
 * -Dapi.base.url=http://127.0.0.1:PORT/ . It serves POST weather/info (form: province, city, area),
 * POST feedback and POST update (JSON bodies) and GET cityjson (the IP city), from the data file's lines
 * "weather NAME = JSON", "update CONFIGKEY STATUS = JSON" and "ip = JSON". In the weather JSON, @dN is
 * the date N days from today, @wN its weekday, @hN the hour N hours from now, @now the time in milliseconds.
 */
public class ApiServer {
    /** The feedback received, its JSON bodies in order. */
    public static final List<String> FEEDBACK = new CopyOnWriteArrayList<>();
    private static final Pattern CONTENT = Pattern.compile("\"content\"\\s*:\\s*\"((?:\\\\.|[^\"\\\\])*)\"");
    private static final Pattern KEY = Pattern.compile("\"configKey\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern TOKEN = Pattern.compile("@([dhw])(-?\\d+)|@now");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("API server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on loopback (port 0: any free port). */
    public static HttpServer start(int port, String dataFile) throws IOException {
        Map<String, String> data = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            int eq = line.indexOf(" = ");
            if (!line.startsWith("#") && eq > 0) data.put(line.substring(0, eq).trim(), line.substring(eq + 3).trim());
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/weather/info", ex -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : body(ex).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            String weather = null;
            for (String name : new String[]{form.get("area"), form.get("city"), form.get("province")}) {
                if (weather == null && name != null && !name.isEmpty()) weather = data.get("weather " + name);
            }
            send(ex, weather == null ? answer(404, "暂无该城市的天气数据", "null") : answer(200, "ok", dates(weather)));
        });
        server.createContext("/feedback", ex -> {
            String json = body(ex);
            Matcher m = CONTENT.matcher(json);
            if (!m.find() || m.group(1).trim().isEmpty()) {
                send(ex, answer(400, "反馈内容不能为空", "null"));
                return;
            }
            FEEDBACK.add(json);
            System.out.println("feedback: " + json);
            send(ex, answer(200, "ok", quote("感谢您的反馈，已收到第" + FEEDBACK.size() + "条")));
        });
        server.createContext("/update", ex -> {
            Matcher m = KEY.matcher(body(ex));
            String key = m.find() ? m.group(1) : "";
            String found = null;
            for (Map.Entry<String, String> e : data.entrySet()) {
                String[] k = e.getKey().split(" ");
                if (k.length == 3 && k[0].equals("update") && k[1].equals(key)) {
                    found = "{\"configValue\":" + quote(e.getValue()) + ",\"status\":" + k[2] + "}";
                }
            }
            send(ex, found == null ? answer(404, "没有该配置", "null") : answer(200, "ok", found));
        });
        server.createContext("/cityjson", ex -> {
            String ip = data.getOrDefault("ip", "{}").substring(1);
            String cip = quote(ex.getRemoteAddress().getAddress().getHostAddress());
            send(ex, "var returnCitySN = {\"cip\": " + cip + (ip.startsWith("}") ? "" : ", ") + ip + ";");
        });
        server.start();
        return server;
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String answer(int code, String message, String data) {
        return "{\"code\":" + code + ",\"message\":" + quote(message) + ",\"data\":" + data + "}";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** Puts today's dates and hours in place of the @dN, @wN, @hN and @now marks. */
    private static String dates(String json) {
        ZonedDateTime hour = ZonedDateTime.now().truncatedTo(ChronoUnit.HOURS);
        return TOKEN.matcher(json).replaceAll(r -> r.group(1) == null ? String.valueOf(System.currentTimeMillis())
                : r.group(1).equals("d") ? LocalDate.now().plusDays(Long.parseLong(r.group(2))).toString()
                : r.group(1).equals("w") ? "周" + "一二三四五六日".charAt(LocalDate.now().plusDays(Long.parseLong(r.group(2))).getDayOfWeek().ordinal())
                : hour.plusHours(Long.parseLong(r.group(2))).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")));
    }

    private static void send(HttpExchange ex, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", ex.getHttpContext().getPath().equals("/cityjson") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
