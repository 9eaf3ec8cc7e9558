/*
 * Runs a small HTTP server on the loopback address that answers the app's weather, alarm,
 * location, 14-day, config, index and analytics requests with JSON built from a city table read
 * out of a SQLite file. start loads the cities into the cities map first, then binds the server
 * and sends every path to handle, which picks an endpoint method by path suffix, turns runtime
 * failures into error envelopes and logs one line per request. All weather values come from Day,
 * which derives a date's state, temperatures, wind, humidity, UV, AQI and rain from a hash of city
 * id and date plus the city's latitude, so one city and date give the same forecast on every call.
 * startForApp and stopForApp go in pairs: the first sets the weather.server property to this
 * server, the second restores the earlier value and stops.
 */
package com.dmstudio.weather.server;

import app.network.HostRedirect;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * WEATHER SERVER REPLACEMENT (test-side host code, not part of the app). The app's real servers
 * (weather-mobile.example, api.example, analytics.example) can't be had; this small HTTP server on
 * the loopback address answers the same endpoints for the cities of the app's own city database
 * (src/main/res/raw/citysofweather_new, read with the sqlite JDBC driver). Every answer is computed
 * from the request: a city's forecast is deterministic from the city and the date, its alarm comes
 * from that forecast, reverse geocoding picks the nearest city.
 * <p>
 * Start: {@code WeatherServer.start(0)} in a test returns the base URL; by itself, on port 8710:
 * {@code mvn -o -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.dmstudio.weather.server.WeatherServer} (or java with the test class path and
 * the arguments PORT [CITY_DB]). The app is pointed at it with the system property weather.server
 * (see app.network.HostRedirect).
 * <p>
 * Endpoints (paths of the app's URLs; replies are plain JSON, which the app reads when decryption
 * fails):
 * <ul>
 * <li>POST /weather1 - body {cityId, longitude, latitude, forecastDays, forecastHours, lang,
 * time_zone, ...}: {"errorCode":0,"msg":"ok","data":{expired:true, serverTime, serverLastUpdateTime,
 * dailyForecasts[], weatherLive{}, alarm{}?, aqi{}, minutelyForecasts{}, hourlyForecasts[],
 * dailyWeatherIndexs[]}}</li>
 * <li>POST /service/alarm - a body holding a city id among its values: {alarmId, alarmTitle,
 * description, typeTxt, level, start, end, cityId} (no alarm today: {"errorCode":0,"msg":"no alarm"})</li>
 * <li>POST /service-location/location2.json - a body holding longitude then latitude among its
 * values: {"errorCode":0,"msg":"ok","data":{cityId, country, province, city, distanceKm}}</li>
 * <li>GET /weather-mobile/weather.json?cityId=: {"errorCode":0,"msg":"ok","data":{"list":[{date, aqi,
 * maxTemperature, minTemperature, dayWeatherTxt, nightWeatherTxt}]}} (14 days)</li>
 * <li>POST /service/config: {"errorCode":0,"msg":"ok","data":{normal:[], config:{timesConfig:[]},
 * forecastDays, forecastHours, refreshIntervalMinutes, alarmPollMinutes, cityCount, serverTime}}
 * (the ad config part: no ad slots)</li>
 * <li>POST /service/index: {"errorCode":0,"msg":"ok","list":[{templateId, detail}]}, the
 * detail texts of the life index and AQI templates that the forecast names</li>
 * <li>POST /dm_dot/rp - analytics events: stored as posted; GET lists them</li>
 * </ul>
 * Errors (unknown city id, missing values, unknown path) answer HTTP 200 with
 * {"errorCode":N,"msg":"..."} (the envelope of the app's AdConfig) and no "data", as the app's error paths expect.
 */
public final class WeatherServer {

    /** One city of the city database, with the coordinates the server holds for it. */
    public static final class City {
        public final String id;
        public final String chineseName;
        public final String englishName;
        public final String province;
        public final String country;
        public final double latitude;
        public final double longitude;
        /**
         * False when neither the database row nor KNOWN gave coordinates; nearest skips such
         * cities and sun then derives noon from the zone offset instead of longitude.
         */
        public final boolean hasCoordinates;

        City(String id, String chineseName, String englishName, String province, String country,
             double[] coordinates) {
            this.id = id;
            this.chineseName = chineseName;
            this.englishName = englishName;
            this.province = province;
            this.country = country;
            this.hasCoordinates = coordinates != null;
            // Without coordinates the city gets latitude 30 and longitude 0, so Day still has a
            // latitude to build temperatures and seasons from.
            this.latitude = coordinates != null ? coordinates[0] : 30;
            this.longitude = coordinates != null ? coordinates[1] : 0;
        }
    }

    /** Latitude and longitude of well-known cities, by lower-case English name, for city rows without coordinates. */
    private static final Map<String, double[]> KNOWN = new HashMap<>();

    static {
        // Each row is "name,latitude,longitude"; no name contains a comma, so split gives exactly
        // three parts. Several cities appear under two spellings (xi'an and xian, harbin and
        // haerbin) so either English name in the database finds them.
        String[] rows = {
                "beijing,39.90,116.41", "shanghai,31.23,121.47", "guangzhou,23.13,113.26", "shenzhen,22.54,114.06",
                "chengdu,30.57,104.07", "hangzhou,30.27,120.16", "wuhan,30.59,114.31", "xi'an,34.34,108.94",
                "xian,34.34,108.94", "chongqing,29.56,106.55", "tianjin,39.34,117.36", "nanjing,32.06,118.80",
                "harbin,45.80,126.53", "haerbin,45.80,126.53", "lhasa,29.65,91.17", "lasa,29.65,91.17",
                "urumqi,43.83,87.62", "wulumuqi,43.83,87.62", "suzhou,31.30,120.58", "ningbo,29.87,121.54", "kunming,25.04,102.71",
                "haikou,20.04,110.34", "sanya,18.25,109.51", "qingdao,36.07,120.38", "xiamen,24.48,118.09",
                "shenyang,41.81,123.43", "dalian,38.91,121.61", "changsha,28.23,112.94", "zhengzhou,34.75,113.63",
                "jinan,36.65,117.12", "fuzhou,26.07,119.30", "hefei,31.82,117.23", "nanning,22.82,108.32",
                "guiyang,26.65,106.63", "lanzhou,36.06,103.83", "hohhot,40.84,111.75", "taiyuan,37.87,112.55",
                "shijiazhuang,38.04,114.51", "nanchang,28.68,115.86", "changchun,43.82,125.32", "xining,36.62,101.78",
                "yinchuan,38.49,106.23", "hong kong,22.32,114.17", "macau,22.20,113.54", "taipei,25.03,121.57",
                "tokyo,35.68,139.69", "osaka,34.69,135.50", "seoul,37.57,126.98", "busan,35.18,129.08",
                "singapore,1.35,103.82", "bangkok,13.76,100.50", "kuala lumpur,3.14,101.69", "jakarta,-6.21,106.85",
                "manila,14.60,120.98", "hanoi,21.03,105.85", "ho chi minh city,10.82,106.63", "phnom penh,11.56,104.92",
                "new delhi,28.61,77.21", "delhi,28.70,77.10", "mumbai,19.08,72.88", "karachi,24.86,67.01",
                "islamabad,33.68,73.05", "dubai,25.20,55.27", "riyadh,24.71,46.68", "cairo,30.04,31.24",
                "istanbul,41.01,28.98", "ankara,39.93,32.86", "tel aviv,32.09,34.78", "jerusalem,31.77,35.21",
                "beirut,33.89,35.50", "moscow,55.76,37.62", "saint petersburg,59.93,30.34", "almaty,43.24,76.89",
                "astana,51.17,71.45", "london,51.51,-0.13", "paris,48.86,2.35", "berlin,52.52,13.40",
                "madrid,40.42,-3.70", "rome,41.90,12.50", "amsterdam,52.37,4.90", "new york,40.71,-74.01",
                "los angeles,34.05,-118.24", "chicago,41.88,-87.63", "san francisco,37.77,-122.42", "toronto,43.65,-79.38",
                "vancouver,49.28,-123.12", "mexico city,19.43,-99.13", "sao paulo,-23.55,-46.63", "rio de janeiro,-22.91,-43.17",
                "brasilia,-15.79,-47.88", "buenos aires,-34.60,-58.38", "sydney,-33.87,151.21", "melbourne,-37.81,144.96",
                "auckland,-36.85,174.76", "johannesburg,-26.20,28.05", "lagos,6.52,3.38", "nairobi,-1.29,36.82"};
        // Keys stay exactly as written in the rows (lower case, spaces kept), which is the form
        // readCities looks them up in after lower-casing and trimming.
        for (String row : rows) {
            String[] p = row.split(",");
            KNOWN.put(p[0], new double[]{Double.parseDouble(p[1]), Double.parseDouble(p[2])});
        }
    }

    /**
     * Indexed by the state code 0..11 that Day computes; the English table, the weights below and
     * this one line up position by position.
     */
    private static final String[] STATES_ZH = {"晴", "多云", "阴", "小雨", "阵雨", "中雨", "雷阵雨", "大雨", "暴雨", "小雪", "雾", "霾"};
    private static final String[] STATES_EN = {"Clear", "Partly cloudy", "Mostly cloudy", "A few showers", "Scattered showers", "Rain", "Thunderstorms", "Tons of rain", "Tons of rain", "Light snow", "Fog", "Haze"};
    /** Relative frequency of each state above. */
    private static final int[] STATE_WEIGHTS = {22, 20, 12, 10, 8, 6, 6, 4, 4, 3, 3, 2};
    /**
     * Indexed by Day.wind, which is hash % 8, so both tables need exactly eight entries.
     */
    private static final String[] WIND_ZH = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
    private static final String[] WIND_EN = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    /**
     * Keyed by city id; insertion order is load order, local cities first and overseas ones after,
     * and a later row with the same id replaces the earlier one. nearest breaks distance ties in
     * favour of the earlier city.
     */
    private final Map<String, City> cities = new LinkedHashMap<>();
    /**
     * Written from the handler threads of the cached pool, so a copy-on-write list lets requests
     * append while events() or a GET is reading it.
     */
    private final List<JsonObject> events = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Assigned by start before the server accepts requests; baseUrl and stop rely on it being set.
     */
    private HttpServer http;
    /**
     * The weather.server property as it was before startForApp, null when it was unset; stopForApp
     * puts it back.
     */
    private String hostBefore;

    private WeatherServer() {
    }

    /** Starts on 127.0.0.1 (port 0: any free port) with the app's city database; returns the base URL. */
    public static WeatherServer start(int port) throws IOException {
        // The path is relative, so this overload finds the database only when the working
        // directory is the project root; with no file there the server runs with no cities.
        return start(port, new File("src/main/res/raw/citysofweather_new"));
    }

    /**
     * Cities are loaded before the socket is bound, so no request can see a half-filled map. Port
     * 0 lets the system choose a free port, which baseUrl then reports, and the backlog 0 leaves
     * the queue length to the system default.
     */
    public static WeatherServer start(int port, File cityDb) throws IOException {
        WeatherServer server = new WeatherServer();
        server.loadCities(cityDb);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // The root context receives every path; handle does the routing itself.
        server.http.createContext("/", server::handle);
        // A cached pool serves requests concurrently, which is why the request and event lists are
        // copy-on-write.
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.start();
        return server;
    }

    public String baseUrl() {
        // Reads the bound port back from the server, so with start(0) this is the only way to
        // learn which port was chosen.
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        // Delay 0 closes the socket at once without waiting for exchanges still in progress.
        http.stop(0);
    }

    /** Starts on any free port and points the app's hosts at it (the weather.server setting). */
    public static WeatherServer startForApp() throws IOException {
        // Order matters here: the previous value is read before it is overwritten, so stopForApp
        // can restore it.
        WeatherServer server = start(0);
        server.hostBefore = System.getProperty(HostRedirect.PROPERTY);
        System.setProperty(HostRedirect.PROPERTY, server.baseUrl());
        return server;
    }

    /**
     * Stops, and gives the weather.server setting back the value it had (in tests the closed
     * loopback port), so later tests call no outside host.
     */
    public void stopForApp() {
        // An unset property is cleared again rather than set to a value, so code that checks for
        // its absence behaves as it did before.
        if (hostBefore == null) System.clearProperty(HostRedirect.PROPERTY);
        else System.setProperty(HostRedirect.PROPERTY, hostBefore);
        stop();
    }

    public Map<String, City> cities() {
        return Collections.unmodifiableMap(cities);
    }

    /** The requests answered so far, one line each: method, path, HTTP status and the reply's code. */
    public List<String> requests() {
        return Collections.unmodifiableList(requests);
    }

    /** The analytics events posted so far, each as {path, query, body, receivedAt}. */
    public List<JsonObject> events() {
        return Collections.unmodifiableList(events);
    }

    public static void main(String[] args) throws Exception {
        // Arguments are optional: PORT defaults to 8710 and CITY_DB to the project-relative path;
        // a PORT that is not an integer throws NumberFormatException before anything starts.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8710;
        File db = new File(args.length > 1 ? args[1] : "src/main/res/raw/citysofweather_new");
        WeatherServer server = start(port, db);
        System.out.println("Weather server replacement at " + server.baseUrl() + " with " + server.cities.size()
                + " cities; run the app with -Dweather.server=" + server.baseUrl());
    }

    // ---- city data -----------------------------------------------------------------------

    private void loadCities(File db) {
        // A missing database is not an error: the map stays empty, and every endpoint that needs a
        // city answers with errorCode 404.
        if (!db.isFile()) {
            return;
        }
        // Any failure while reading becomes an IllegalStateException carrying the file name, so
        // start fails instead of serving a partial table.
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getAbsolutePath())) {
            // Local cities all share this one country name, taken from the first row of
            // local_countrys, or "China" when that table is missing, empty or its first name is
            // null.
            String china = firstEnglishName(c, "local_countrys", "China");
            Map<String, String> provinces = names(c, "local_provinces");
            Map<String, String> countries = names(c, "oversea_countrys");
            readCities(c, "local_citys", provinces, china, true);
            readCities(c, "oversea_citys", countries, null, false);
        } catch (Exception e) {
            throw new IllegalStateException("city database " + db + ": " + e, e);
        }
    }

    /**
     * Maps each row's id to its english_name; readCities uses these maps to turn a city's
     * toplevel_id into a province or country name.
     */
    private static Map<String, String> names(Connection c, String table) throws Exception {
        Map<String, String> map = new HashMap<>();
        try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT * FROM " + table)) {
            while (rs.next()) {
                map.put(rs.getString("id"), rs.getString("english_name"));
            }
        }
        return map;
    }

    private static String firstEnglishName(Connection c, String table, String fallback) {
        // Only the first row is read; any SQL failure, such as a missing table, falls through to
        // the fallback.
        try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT english_name FROM " + table)) {
            if (rs.next() && rs.getString(1) != null) {
                return rs.getString(1);
            }
        } catch (Exception ignored) {
            // table absent: the fallback name
        }
        return fallback;
    }

    /**
     * For local tables, the toplevel_id lookup gives the province and the country parameter gives
     * the country; for overseas tables it gives the country and the province stays empty.
     */
    private void readCities(Connection c, String table, Map<String, String> topLevel, String country, boolean local)
            throws Exception {
        try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT * FROM " + table)) {
            ResultSetMetaData md = rs.getMetaData();
            List<String> columns = new ArrayList<>();
            // Column names are collected in lower case so the latitude and longitude check works
            // whatever case the table uses and does not fail on tables without those columns.
            for (int i = 1; i <= md.getColumnCount(); i++) {
                columns.add(md.getColumnName(i).toLowerCase(Locale.ROOT));
            }
            while (rs.next()) {
                String id = rs.getString("id");
                String english = rs.getString("english_name");
                // An id missing from the top-level map gives null, which the City then keeps as
                // its province or country.
                String top = topLevel.get(rs.getString("toplevel_id"));
                double[] coordinates = null;
                // Stored coordinates win; a row with null in either column falls back to KNOWN by
                // name, for example english_name " Xi'an " becomes "xi'an" and finds 34.34,
                // 108.94. No match leaves coordinates null.
                if (columns.contains("latitude") && columns.contains("longitude")
                        && rs.getString("latitude") != null && rs.getString("longitude") != null) {
                    coordinates = new double[]{rs.getDouble("latitude"), rs.getDouble("longitude")};
                } else if (english != null) {
                    coordinates = KNOWN.get(english.toLowerCase(Locale.ROOT).trim());
                }
                cities.put(id, new City(id, rs.getString("chinese_name"), english,
                        local ? top : "", local ? country : top, coordinates));
            }
        }
    }

    // ---- HTTP ----------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        // Routing uses only the path, and by suffix, so a prefix in front of the app's path still
        // reaches the same endpoint.
        String path = exchange.getRequestURI().getPath();
        try {
            // The body is read for every request, GET included; an IOException here is not caught
            // and leaves the exchange without a JSON reply.
            String body = readBody(exchange.getRequestBody());
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.endsWith("/weather1")) {
                reply = forecastReply(parseObject(body));
            } else if (path.endsWith("/service/alarm")) {
                reply = alarmReply(values(body));
            } else if (path.endsWith("/service-location/location2.json")) {
                reply = locationReply(values(body));
            } else if (path.endsWith("/weather-mobile/weather.json")) {
                reply = fourteenDaysReply(query.get("cityId"));
            } else if (path.endsWith("/service/config")) {
                reply = configReply();
            } else if (path.endsWith("/service/index")) {
                reply = indexReply();
            } else if (path.endsWith("/dm_dot/rp")) {
                reply = analyticsReply(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), body);
            } else {
                reply = error(404, "unknown path " + path);
            }
        } catch (RuntimeException e) {
            reply = error(400, "bad request: " + e.getMessage());
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        // The HTTP status is 200 even for errors; the failure is told only by errorCode in the
        // body, the envelope the app checks.
        exchange.sendResponseHeaders(200, bytes.length);
        // The log line is added after the headers are sent and before the body is written, so a
        // test that reads requests() right after receiving the headers could still miss it.
        requests.add(exchange.getRequestMethod() + " " + path + " 200 errorCode " + reply.get("errorCode"));
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // InputStream.read returns -1 at the end of the stream, which ends the loop; the bytes are
        // decoded as UTF-8 only once, at the end, so a character split across two reads stays
        // whole.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        // Pairs without "=" or with an empty name ("=x") are skipped, and a repeated name keeps
        // its last value; "cityId=10%2001" decodes to cityId "10 01".
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static JsonObject parseObject(String body) {
        // An empty body counts as {}, and any top-level JSON that is not an object also gives an
        // empty object, so forecastReply then reports an unknown city rather than failing.
        JsonElement e = JsonParser.parseString(body.isEmpty() ? "{}" : body);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The request's values in order, whatever their keys are called (nested objects included). */
    private static List<String> values(String body) {
        // Example: {"a":{"cityId":"101"},"b":[1,"zh"]} gives ["101", "1", "zh"]; values are taken
        // depth first in the order the keys appear in the body.
        List<String> out = new ArrayList<>();
        collect(JsonParser.parseString(body.isEmpty() ? "{}" : body), out);
        return out;
    }

    private static void collect(JsonElement e, List<String> out) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                collect(entry.getValue(), out);
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                collect(item, out);
            }
        } else if (e.isJsonPrimitive()) {
            out.add(e.getAsString());
        }
    }

    /**
     * Builds the bare envelope {"errorCode":code,"msg":msg}; ok and the replies with no data reuse
     * it with code 0.
     */
    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = error(0, "ok");
        o.add("data", data);
        return o;
    }

    // ---- endpoints -----------------------------------------------------------------------

    private JsonObject forecastReply(JsonObject request) {
        // A missing or null key reads as "", which is never a city id, so the reply is 404.
        String cityId = string(request, "cityId");
        City city = cities.get(cityId);
        if (city == null) {
            return error(404, "unknown city id: " + cityId);
        }
        // A missing lang gives "", which does not start with "zh", so English is the default.
        boolean zh = string(request, "lang").startsWith("zh");
        // An empty or unknown time_zone makes ZoneId.of throw, and the server's own default zone
        // is used instead.
        ZoneId zone = zone(string(request, "time_zone"));
        // Non-numeric or missing values fall back to 15 days and 24 hours, the same numbers
        // configReply announces.
        int days = intOr(string(request, "forecastDays"), 15);
        int hours = intOr(string(request, "forecastHours"), 24);
        return ok(forecast(city, ZonedDateTime.now(zone), days, hours, zh));
    }

    /** The forecast of a city as the app's weather host sends it, for the given moment. */
    public JsonObject forecast(City city, ZonedDateTime now, int days, int hours, boolean zh) {
        LocalDate today = now.toLocalDate();
        JsonObject data = new JsonObject();
        // serverLastUpdateTime is the start of the current hour in the request's zone, for example
        // 14:37 gives 14:00 that day.
        data.addProperty("expired", true);
        data.addProperty("serverTime", now.toInstant().toEpochMilli());
        data.addProperty("serverLastUpdateTime", now.withMinute(0).withSecond(0).withNano(0).toInstant().toEpochMilli());

        // Today first, then the following days; the last entry is yesterday (the app puts it in
        // the day before today).
        JsonArray daily = new JsonArray();
        // With days = 15 this adds today through today + 13 and then yesterday, 15 entries in all;
        // days of 1 or less adds only yesterday.
        for (int i = 0; i < days - 1; i++) {
            daily.add(day(city, today.plusDays(i), now.getZone(), zh));
        }
        daily.add(day(city, today.minusDays(1), now.getZone(), zh));
        data.add("dailyForecasts", daily);

        // The live block always describes today's Day, read at the current hour of the request's
        // zone.
        Day d = new Day(city, today);
        int hour = now.getHour();
        JsonObject live = new JsonObject();
        live.addProperty("temperature", String.valueOf(d.temperatureAt(hour)));
        // Night is 18:00 up to 06:00; Day.state then chooses the text from the same state as by
        // day.
        live.addProperty("weatherTxt", d.state(zh, hour >= 18 || hour < 6));
        live.addProperty("windDirection", zh ? WIND_ZH[d.wind] : WIND_EN[d.wind]);
        live.addProperty("windPower", String.valueOf(d.windPower));
        live.addProperty("relativeHumidity", String.valueOf(d.humidity));
        // Felt temperature is the current temperature lowered by 2 when wind force is above 3,
        // otherwise equal to it.
        live.addProperty("bodyTemperature", String.valueOf(d.temperatureAt(hour) - (d.windPower > 3 ? 2 : 0)));
        live.addProperty("ultraviolet", String.valueOf(d.uv));
        // Rain amounts 0..6 give pressures from 1013 down to 989.
        live.addProperty("pressure", String.valueOf(1013 - d.rain * 4));
        // States 10 and 11 (fog, haze) give visibility 2, all others 15.
        live.addProperty("visibility", String.valueOf(d.state >= 10 ? 2 : 15));
        live.addProperty("windSpeed", String.valueOf(d.windPower * 3));
        data.add("weatherLive", live);

        // The alarm block copies only four fields from the alarm endpoint's object and renames
        // level to alarmLevel; no block is added on a day without an alarm.
        JsonObject alarm = alarm(city, today, zh);
        if (alarm != null) {
            JsonObject a = new JsonObject();
            a.add("alarmTitle", alarm.get("alarmTitle"));
            a.add("description", alarm.get("description"));
            a.add("alarmLevel", alarm.get("level"));
            a.add("typeTxt", alarm.get("typeTxt"));
            data.add("alarm", a);
        }

        JsonObject aqi = new JsonObject();
        aqi.addProperty("aqi", String.valueOf(d.aqi));
        // All pollutants scale from the one AQI value with integer division; for aqi 90: pm25 60,
        // pm10 90, co "0.9", no2 30, o3 45, so2 9, templateId 2.
        aqi.addProperty("pm25", String.valueOf(d.aqi * 2 / 3));
        aqi.addProperty("pm10", String.valueOf(d.aqi));
        aqi.addProperty("co", String.format(Locale.ROOT, "%.1f", d.aqi / 100.0));
        aqi.addProperty("no2", String.valueOf(d.aqi / 3));
        aqi.addProperty("o3", String.valueOf(d.aqi / 2));
        aqi.addProperty("so2", String.valueOf(d.aqi / 10));
        aqi.addProperty("aqiTxt", aqiText(d.aqi, zh));
        aqi.addProperty("templateId", String.valueOf(d.aqi / 50 + 1));
        data.add("aqi", aqi);

        JsonObject minutely = new JsonObject();
        JsonArray precipitation = new JsonArray();
        for (int i = 0; i < 24; i++) {
            // Dry days give 24 zeros; otherwise each slot is rain times a factor from 0.5 to 1.49,
            // rounded to one decimal, for example rain 3 with a hash of 40 gives 3 × 0.9 = 2.7.
            precipitation.add(d.rain == 0 ? 0.0 : Math.round(d.rain * (0.5 + (hash(city.id, today, "m" + i) % 100) / 100.0) * 10) / 10.0);
        }
        minutely.add("precipitation2h", precipitation);
        minutely.addProperty("description", d.rain == 0 ? (zh ? "未来两小时无降水" : "No rain in the next two hours")
                : (zh ? "未来两小时有降水" : "Rain in the next two hours"));
        data.add("minutelyForecasts", minutely);

        JsonArray hourly = new JsonArray();
        // Hourly entries start at the top of the current hour, and each builds the Day of its own
        // date, so entries past midnight take the next day's weather.
        ZonedDateTime start = now.withMinute(0).withSecond(0).withNano(0);
        for (int i = 0; i < hours; i++) {
            ZonedDateTime t = start.plusHours(i);
            Day hd = new Day(city, t.toLocalDate());
            JsonObject h = new JsonObject();
            h.addProperty("datetime", t.toEpochSecond());
            h.addProperty("temperature", hd.temperatureAt(t.getHour()));
            h.addProperty("weatherTxt", hd.state(zh, t.getHour() >= 18 || t.getHour() < 6));
            h.addProperty("relativeHumidity", String.valueOf(hd.humidity));
            // UV is given only for hours 8 through 17; all other hours get 0.
            h.addProperty("ultraviolet", String.valueOf(t.getHour() >= 8 && t.getHour() <= 17 ? hd.uv : 0));
            hourly.add(h);
        }
        data.add("hourlyForecasts", hourly);

        JsonArray indexes = new JsonArray();
        // One index list per forecast day from today, days - 1 lists in all; yesterday, which
        // dailyForecasts also has, gets none.
        for (int i = 0; i < days - 1; i++) {
            JsonObject entry = new JsonObject();
            entry.add("indexList", indexList(city, today.plusDays(i), now.getZone(), zh));
            indexes.add(entry);
        }
        data.add("dailyWeatherIndexs", indexes);
        return data;
    }

    private JsonObject day(City city, LocalDate date, ZoneId zone, boolean zh) {
        Day d = new Day(city, date);
        // Sunrise and sunset are computed for the zone of the request, so the same city shows
        // different clock times in different zones.
        String[] sun = sun(city, date, zone);
        JsonObject o = new JsonObject();
        o.addProperty("date", date.toString());
        o.addProperty("dayWeatherTxt", d.state(zh, false));
        o.addProperty("nightWeatherTxt", d.state(zh, true));
        o.addProperty("maxTemperature", d.high);
        o.addProperty("minTemperature", d.low);
        o.addProperty("windDirection", zh ? WIND_ZH[d.wind] : WIND_EN[d.wind]);
        o.addProperty("windPower", String.valueOf(d.windPower));
        o.addProperty("sunrise", sun[0]);
        o.addProperty("sunset", sun[1]);
        return o;
    }

    private JsonArray indexList(City city, LocalDate date, ZoneId zone, boolean zh) {
        Day d = new Day(city, date);
        JsonArray list = new JsonArray();
        // Daily high 28 and above gives level 1 (hot), 20 and above 2, 10 and above 3, anything
        // lower 4; the level picks the text from the array at position level - 1.
        int dressing = d.high >= 28 ? 1 : d.high >= 20 ? 2 : d.high >= 10 ? 3 : 4;
        list.add(index(2, dressing, zh ? new String[]{"炎热", "舒适", "较冷", "寒冷"}[dressing - 1]
                : new String[]{"Hot", "Comfortable", "Cool", "Cold"}[dressing - 1], ""));
        // The day's range is twice the spread, 8 to 16 degrees, so level 3 comes from a spread of
        // 5 or more or from a low below 5.
        int cold = d.high - d.low >= 10 || d.low < 5 ? 3 : 1;
        list.add(index(3, cold, zh ? (cold == 3 ? "较易发" : "少发") : (cold == 3 ? "Likely" : "Unlikely"), ""));
        // Integer division truncates toward zero before the clamp: high 25 gives 15 / 6 = 2
        // (Comfortable), high 5 gives 0, raised to 1.
        int feel = Math.min(4, Math.max(1, (d.high - 10) / 6));
        list.add(index(5, feel, zh ? new String[]{"凉", "舒适", "温暖", "炎热"}[feel - 1]
                : new String[]{"Cool", "Comfortable", "Warm", "Hot"}[feel - 1], ""));
        list.add(index(7, d.rain > 0 ? 4 : 1, zh ? (d.rain > 0 ? "不宜" : "适宜") : (d.rain > 0 ? "Unsuitable" : "Suitable"), ""));
        list.add(index(9, d.rain > 0 || d.high > 33 ? 3 : 1, zh ? (d.rain > 0 ? "较不宜" : "适宜") : (d.rain > 0 ? "Less suitable" : "Suitable"), ""));
        // UV runs 1 to 9, and uv / 2 capped at 4 picks the text: uv 3 gives Low, uv 8 and 9 give
        // Very high.
        list.add(index(10, d.uv, zh ? new String[]{"最弱", "弱", "中等", "强", "很强"}[Math.min(4, d.uv / 2)]
                : new String[]{"Lowest", "Low", "Moderate", "High", "Very high"}[Math.min(4, d.uv / 2)], ""));
        list.add(index(11, d.windPower, (zh ? WIND_ZH[d.wind] : WIND_EN[d.wind]) + " " + d.windPower, ""));
        // Humidity is at most 98, so the level runs from 1 to 4.
        list.add(index(12, d.humidity / 25 + 1, d.humidity + "%", ""));
        list.add(index(13, d.rain > 0 ? 1 : 3, zh ? (d.rain > 0 ? "带伞" : "不带伞") : (d.rain > 0 ? "Take one" : "Not needed"), ""));
        list.add(index(14, d.rain > 0 ? 3 : 1, zh ? (d.rain > 0 ? "较不宜" : "适宜") : (d.rain > 0 ? "Less suitable" : "Suitable"), ""));
        String[] sun = sun(city, date, zone);
        list.add(index(17, 1, sun[0] + "|" + sun[1], ""));
        // The extra value is a hash of city, date and "sea" taken modulo 300, so it lies between 0
        // and 299.
        list.add(index(18, d.rain > 0 ? 3 : 2, zh ? (d.rain > 0 ? "不宜" : "较适宜") : (d.rain > 0 ? "Unsuitable" : "Fair"),
                String.valueOf(hash(city.id, date, "sea") % 300)));
        // ISO day of week, Monday 1 to Sunday 7; a weekday limits two digits, Monday "1|6", Friday
        // "5|0" since (5 + 5) % 10 = 0; Saturday and Sunday give level 0 and no limit.
        int limit = date.getDayOfWeek().getValue();
        list.add(index(19, limit <= 5 ? 1 : 0, limit <= 5 ? limit + "|" + (limit + 5) % 10 : (zh ? "不限行" : "No limit"),
                limit <= 5 ? limit + "," + (limit + 5) % 10 : ""));
        list.add(index(20, d.rain > 0 ? 3 : 1, zh ? (d.rain > 0 ? "较不宜" : "适宜") : (d.rain > 0 ? "Less suitable" : "Suitable"), ""));
        return list;
    }

    /**
     * The templateId "type_level" is the key the app matches against indexReply's list, so every
     * type and level sent here needs an entry there.
     */
    private static JsonObject index(int type, int level, String levelTxt, String extra) {
        JsonObject o = new JsonObject();
        o.addProperty("type", String.valueOf(type));
        o.addProperty("level", String.valueOf(level));
        o.addProperty("levelTxt", levelTxt);
        o.addProperty("templateId", type + "_" + level);
        o.addProperty("extra", extra);
        return o;
    }

    private JsonObject alarmReply(List<String> values) {
        City city = null;
        // The first value that is a known city id wins, whatever key it stood under; a value
        // repeated elsewhere in the body is not looked at again.
        for (String v : values) {
            if (cities.containsKey(v)) {
                city = cities.get(v);
                break;
            }
        }
        if (city == null) {
            return error(404, "no known city id in the request " + values);
        }
        // Chinese texts only when some value is exactly "zh"; "zh_CN" would not match.
        boolean zh = values.stream().anyMatch(v -> v.equals("zh"));
        ZoneId zone = ZoneId.systemDefault();
        for (String v : values) {
            // Only values containing "/" are tried as zone ids, and the last valid one wins; with
            // none, today is taken in the server's default zone.
            if (v.contains("/") && ZoneId.getAvailableZoneIds().contains(v)) {
                zone = ZoneId.of(v);
            }
        }
        JsonObject alarm = alarm(city, LocalDate.now(zone), zh);
        // A city without an alarm today answers errorCode 0 with msg "no alarm" and no other
        // fields.
        return alarm != null ? alarm : error(0, "no alarm");
    }

    /**
     * The alarm of a city on a day, from that day's forecast: rainstorm, thunder, heat, cold or
     * gale; null when the day has none. Times are epoch seconds.
     */
    public JsonObject alarm(City city, LocalDate date, boolean zh) {
        Day d = new Day(city, date);
        String type;
        int level;
        // The checks run in priority order, so a day with state 8 and a high of 36 is reported as
        // a rainstorm, never as heat.
        if (d.state == 8) {
            type = zh ? "暴雨" : "Rainstorm";
            level = 3;
        } else if (d.state == 7) {
            type = zh ? "暴雨" : "Rainstorm";
            level = 2;
        } else if (d.state == 6) {
            type = zh ? "雷电" : "Thunder";
            level = 2;
        } else if (d.high >= 35) {
            type = zh ? "高温" : "Heat";
            // Heat from 35 is level 2 and from 38 level 3.
            level = d.high >= 38 ? 3 : 2;
        } else if (d.low <= -10) {
            type = zh ? "寒潮" : "Cold wave";
            level = 2;
        } else if (d.windPower >= 6) {
            type = zh ? "大风" : "Gale";
            level = 1;
        } else {
            return null;
        }
        // The level, 1 to 3 here, picks the colour at position level - 1: 1 Blue, 2 Yellow, 3
        // Orange.
        String colour = zh ? new String[]{"蓝色", "黄色", "橙色", "红色"}[level - 1]
                : new String[]{"Blue", "Yellow", "Orange", "Red"}[level - 1];
        // In Chinese the Chinese name is used when the row has one; otherwise, and always in
        // English, the English name.
        String name = zh && city.chineseName != null ? city.chineseName : city.englishName;
        // The window is 06:00 of the date in the server's default zone, not the request's zone,
        // and lasts 18 hours to midnight.
        long start = date.atTime(6, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        JsonObject o = new JsonObject();
        // The id joins city id, ISO date and type text, so one city and day give the same id on
        // every request.
        o.addProperty("alarmId", city.id + "-" + date + "-" + type);
        o.addProperty("cityId", city.id);
        o.addProperty("typeTxt", type);
        o.addProperty("level", level);
        o.addProperty("alarmTitle", zh ? name + "发布" + type + colour + "预警" : name + ": " + colour + " " + type + " warning");
        o.addProperty("description", zh ? name + "今日" + d.state(true, false) + "，最高" + d.high + "℃，最低" + d.low + "℃，风力" + d.windPower + "级。"
                : name + " today: " + d.state(false, false) + ", high " + d.high + "°C, low " + d.low + "°C, wind force " + d.windPower + ".");
        o.addProperty("start", start);
        o.addProperty("end", start + 18 * 3600);
        return o;
    }

    private JsonObject locationReply(List<String> values) {
        // Every value that parses as a double is collected, in body order; the first is read as
        // longitude and the second as latitude, so any numeric value earlier in the body, such as
        // a numeric city id, takes the longitude's place.
        List<Double> numbers = new ArrayList<>();
        for (String v : values) {
            try {
                numbers.add(Double.parseDouble(v));
            } catch (NumberFormatException ignored) {
                // not a coordinate
            }
        }
        if (numbers.size() < 2) {
            return error(400, "longitude and latitude expected in the request " + values);
        }
        // nearest takes latitude first, hence the swapped indices.
        City city = nearest(numbers.get(1), numbers.get(0));
        if (city == null) {
            return error(404, "no city with coordinates");
        }
        JsonObject data = new JsonObject();
        data.addProperty("cityId", city.id);
        data.addProperty("country", city.country);
        data.addProperty("province", city.province);
        data.addProperty("city", city.englishName);
        // Distance is from the requested point to the chosen city's coordinates, rounded to whole
        // kilometres.
        data.addProperty("distanceKm", Math.round(distanceKm(numbers.get(1), numbers.get(0), city.latitude, city.longitude)));
        return ok(data);
    }

    /** The city with coordinates nearest to the point, or null when no city has coordinates. */
    public City nearest(double latitude, double longitude) {
        // Linear scan over all cities; Double.MAX_VALUE ensures the first city with coordinates is
        // taken, and strict < keeps the earlier city when two are equally near.
        City best = null;
        double bestKm = Double.MAX_VALUE;
        for (City c : cities.values()) {
            if (!c.hasCoordinates) {
                continue;
            }
            double km = distanceKm(latitude, longitude, c.latitude, c.longitude);
            if (km < bestKm) {
                bestKm = km;
                best = c;
            }
        }
        return best;
    }

    /**
     * Haversine distance on a sphere of radius 6371 km; one degree of latitude along a meridian
     * gives 6371 × π / 180 ≈ 111.2 km.
     */
    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject fourteenDaysReply(String cityId) {
        City city = cities.get(cityId);
        if (city == null) {
            return error(404, "unknown city id: " + cityId);
        }
        JsonArray list = new JsonArray();
        // Dates here use the server's default zone, and the texts are always English since this
        // request carries no language.
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 14; i++) {
            Day d = new Day(city, today.plusDays(i));
            JsonObject o = new JsonObject();
            o.addProperty("date", today.plusDays(i).toString());
            o.addProperty("aqi", String.valueOf(d.aqi));
            o.addProperty("maxTemperature", d.high);
            o.addProperty("minTemperature", d.low);
            o.addProperty("dayWeatherTxt", d.state(false, false));
            o.addProperty("nightWeatherTxt", d.state(false, true));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }

    private JsonObject configReply() {
        JsonObject data = new JsonObject();
        // The ad config read from the same endpoint: no ad slots on this server.
        data.add("normal", new JsonArray());
        JsonObject times = new JsonObject();
        times.add("timesConfig", new JsonArray());
        data.add("config", times);
        data.addProperty("forecastDays", 15);
        data.addProperty("forecastHours", 24);
        data.addProperty("refreshIntervalMinutes", 60);
        data.addProperty("alarmPollMinutes", 60);
        data.addProperty("cityCount", cities.size());
        data.addProperty("serverTime", System.currentTimeMillis());
        return ok(data);
    }

    /** Life index types of dailyWeatherIndexs: the type code, its name and what its detail is about. */
    private static final String[][] INDEX_TYPES = {
            {"2", "Dressing", "dress for {temperature}"},
            {"3", "Cold", "catching a cold at {temperature} and {humidity} humidity"},
            {"5", "Body feel", "{temperature} with {humidity} humidity"},
            {"7", "Car wash", "washing the car today"},
            {"9", "Sports", "sports outdoors at {temperature}"},
            {"10", "Ultraviolet", "ultraviolet rays; protect your skin"},
            {"11", "Wind", "wind {windDirection}"},
            {"12", "Humidity", "air humidity {humidity}"},
            {"13", "Umbrella", "taking an umbrella"},
            {"14", "Tour", "travelling at {temperature}"},
            {"17", "Sunrise", "sunrise {sunrise}, sunset {sunset}"},
            {"18", "Fishing", "fishing; sea level {seaLevel}"},
            {"19", "Traffic limit", "driving by plate number"},
            {"20", "Fun", "going out for fun"}};
    /**
     * One advice text per AQI band, in the order of aqiText's bands; indexReply makes one template
     * per entry.
     */
    private static final String[] AQI_ADVICE = {"enjoy the outdoors",
            "unusually sensitive people should limit long outdoor exertion",
            "sensitive groups should limit outdoor exertion", "everyone should limit outdoor exertion",
            "avoid outdoor exertion"};

    /**
     * The detail texts of the templates: one for each type and level that the forecast sends
     * ("type_level", levels 0-9) and for each AQI template (aqi / 50 + 1). The request's values
     * all stand under one hidden key and name no language, so the texts are English; the app
     * fills in the placeholders from the weather it shows.
     */
    private JsonObject indexReply() {
        JsonArray list = new JsonArray();
        // 14 types × 10 levels gives 140 templates, enough for every level indexList sends, the
        // highest being UV 9.
        for (String[] type : INDEX_TYPES) {
            for (int level = 0; level <= 9; level++) {
                list.add(template(type[0] + "_" + level, type[1] + " level " + level + ": " + type[2] + "."));
            }
        }
        // Band t covers AQI (t - 1) × 50 to t × 50 - 1: t = 1 gives "AQI 0-49, Good", t = 5 gives
        // "AQI 200-249, Very unhealthy". The forecast's AQI runs 20 to 239, so its templateId aqi
        // / 50 + 1 always lies in 1..5.
        for (int t = 1; t <= AQI_ADVICE.length; t++) {
            int to = t * 50 - 1;
            list.add(template(String.valueOf(t), "AQI " + (to - 49) + "-" + to + ", "
                    + aqiText(to, false) + ": " + AQI_ADVICE[t - 1] + "."));
        }
        // The app reads the list beside the error code (WeatherIndex), not under "data".
        JsonObject reply = error(0, "ok");
        // The list sits beside errorCode at the top level, not under data.
        reply.add("list", list);
        return reply;
    }

    private static JsonObject template(String templateId, String detail) {
        JsonObject o = new JsonObject();
        o.addProperty("templateId", templateId);
        o.addProperty("detail", detail);
        return o;
    }

    private JsonObject analyticsReply(String method, String path, String query, String body) {
        // Only POST stores an event; any other method, GET included, returns all stored events.
        if ("POST".equals(method)) {
            JsonObject event = new JsonObject();
            event.addProperty("path", path);
            event.addProperty("query", query == null ? "" : query);
            // A body that is not JSON is kept as a plain string, so no analytics post is rejected.
            try {
                event.add("body", JsonParser.parseString(body));
            } catch (RuntimeException notJson) {
                event.add("body", new JsonPrimitive(body));
            }
            event.addProperty("receivedAt", Instant.now().toEpochMilli());
            events.add(event);
            JsonObject reply = error(0, "ok");
            // count is the number of events stored so far, this one included.
            reply.addProperty("count", events.size());
            return reply;
        }
        return ok(new Gson().toJsonTree(events));
    }

    // ---- the weather model ---------------------------------------------------------------

    /** One city's weather on one date, derived from the city's latitude, the season and a hash. */
    private static final class Day {
        /**
         * State code 0..11 indexing STATES_ZH and STATES_EN, after the snow and rain swap below.
         */
        final int state;
        final int high;
        final int low;
        /**
         * Wind direction 0..7, an index into WIND_ZH and WIND_EN.
         */
        final int wind;
        final int windPower;
        final int humidity;
        final int uv;
        final int aqi;
        /**
         * Rain amount 0..6: states 3..8 give state - 2, all others 0; several replies test it
         * against 0 for wet or dry.
         */
        final int rain;

        Day(City city, LocalDate date) {
            // hash clears the sign bit, so h and every shifted slice of it are non-negative and
            // the remainders below stay in range.
            long h = hash(city.id, date, "day");
            int pick = (int) (h % 100);
            int s = 0;
            // Walks the cumulative weights until pick falls below the running sum: pick 50 passes
            // 22 and 42 and stops at 54, giving state 2. Since the weights add up to 100 and pick
            // is at most 99, s never runs past 11.
            for (int acc = STATE_WEIGHTS[0]; pick >= acc; acc += STATE_WEIGHTS[++s]) {
                // walk the weights
            }
            double lat = city.latitude;
            // season is 1 on day 200 and about -1 half a year away; the sign flips south of the
            // equator so the seasons swap.
            double season = Math.cos(2 * Math.PI * (date.getDayOfYear() - 200) / 365.0) * (lat >= 0 ? 1 : -1);
            // Beijing (39.9) on day 200: 28 - 17.96 + 13.97 ≈ 24; near day 17 the season term is
            // about -1 and the mean about -4. The seasonal swing is capped at 18 degrees.
            double mean = 28 - 0.45 * Math.abs(lat) + Math.min(18, 0.35 * Math.abs(lat)) * season;
            // Different bit slices of one hash give each quantity its own value: spread 4..8,
            // noise -3..3.
            int spread = 4 + (int) ((h >> 8) % 5);
            int noise = (int) ((h >> 16) % 7) - 3;
            int cloudy = s >= 2 ? 2 : 0;
            // Cloudy and wetter states (code 2 and up) lose 2 degrees; mean 24, spread 6, noise 0
            // on a clear day gives high 30 and low 18.
            this.high = (int) Math.round(mean) + spread + noise - cloudy;
            this.low = this.high - 2 * spread;
            // snow when it is cold enough, light rain otherwise
            this.state = s == 9 && this.high > 3 ? 3 : s >= 3 && s <= 5 && this.high <= 0 ? 9 : s;
            this.wind = (int) ((h >> 24) % 8);
            // Wind force 1..5, plus 2 in states 6 and 8, so 7 at most.
            this.windPower = 1 + (int) ((h >> 28) % 5) + (state == 6 || state == 8 ? 2 : 0);
            // Base humidity 35..64, plus 25 for rain and snow states 3..9, capped at 98.
            this.humidity = Math.min(98, 35 + (int) ((h >> 32) % 30) + (state >= 3 && state <= 9 ? 25 : 0));
            // Clear and partly cloudy days get UV 5..9, all others 1..3.
            this.uv = state <= 1 ? 5 + (int) ((h >> 36) % 5) : 1 + (int) ((h >> 36) % 3);
            // AQI 20..159, plus 80 in haze (state 11), so 239 at most.
            this.aqi = 20 + (int) ((h >> 40) % 140) + (state == 11 ? 80 : 0);
            this.rain = state >= 3 && state <= 8 ? state - 2 : 0;
        }

        String state(boolean zh, boolean night) {
            int s = night && state == 0 ? 0 : state;
            return zh ? STATES_ZH[s] : STATES_EN[s];
        }

        /** Lowest near 5 o'clock, highest near 14 o'clock. */
        int temperatureAt(int hour) {
            // The phase is 1 at hour 14, giving high, and -1 at hour 2, giving low; hour 8 gives 0
            // and the midpoint, 24 for low 18 and high 30.
            double phase = Math.cos(2 * Math.PI * (hour - 14) / 24.0);
            return (int) Math.round(low + (high - low) * (phase + 1) / 2);
        }
    }

    private static String aqiText(int aqi, boolean zh) {
        // Bands end at 50, 100, 150 and 200 inclusive; everything above 200 falls in the last.
        int i = aqi <= 50 ? 0 : aqi <= 100 ? 1 : aqi <= 150 ? 2 : aqi <= 200 ? 3 : 4;
        return zh ? new String[]{"优", "良", "轻度污染", "中度污染", "重度污染"}[i]
                : new String[]{"Good", "Moderate", "Unhealthy for sensitive groups", "Unhealthy", "Very unhealthy"}[i];
    }

    /** Sunrise and sunset ("HH:mm") in the zone, from the city's latitude and longitude. */
    private static String[] sun(City city, LocalDate date, ZoneId zone) {
        // Approximate solar declination for the day of the year, up to ±23.44 degrees.
        double decl = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + date.getDayOfYear()) / 365.0);
        // Latitude is clamped to ±65 so the tan product stays below 1 in size and acos stays
        // defined; at 65 it is about 0.93.
        double lat = Math.toRadians(Math.max(-65, Math.min(65, city.latitude)));
        // Half the daylight in hours: with declination 0 the acos gives 90 degrees, so 6 hours
        // either side of noon.
        double halfDay = Math.toDegrees(Math.acos(-Math.tan(lat) * Math.tan(decl))) / 15.0;
        // The offset is taken at the start of the date, so a zone that changes offset later that
        // day still uses the morning offset.
        double offsetHours = zone.getRules().getOffset(date.atStartOfDay(zone).toInstant()).getTotalSeconds() / 3600.0;
        double longitude = city.hasCoordinates ? city.longitude : offsetHours * 15;
        // Solar noon in local clock time: Beijing at longitude 116.41 in a +8 zone gives 12 + 8 -
        // 7.76 = 12.24, that is 12:14. Cities without coordinates take longitude offset × 15 and
        // so always get noon at 12:00.
        double noon = 12 + offsetHours - longitude / 15.0;
        return new String[]{clock(noon - halfDay), clock(noon + halfDay)};
    }

    private static String clock(double hours) {
        // Wraps any hour value into one day first: -0.5 gives 23.5 and "23:30", and 24.0 gives
        // 1440 minutes, which % 1440 turns into "00:00".
        int minutes = (int) Math.round(((hours % 24) + 24) % 24 * 60) % (24 * 60);
        return String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60);
    }

    private static long hash(String cityId, LocalDate date, String salt) {
        long h = 1125899906842597L;
        // Builds the key "id|date|salt", so different salts give unrelated values for the same
        // city and date, and the result depends on nothing else.
        for (char ch : (cityId + "|" + date + "|" + salt).toCharArray()) {
            h = 31 * h + ch;
        }
        // Shift-xor-multiply steps spread the polynomial hash over all bits so the shifted slices
        // used in Day vary independently.
        h ^= h >>> 33;
        h *= 0xff51afd7ed558ccdL;
        h ^= h >>> 33;
        // Clears the sign bit so callers' % operations never see a negative value.
        return h & Long.MAX_VALUE;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A missing key or JSON null gives ""; numbers come back as text, and an object or array
        // throws, which handle turns into a 400 reply.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intOr(String s, int fallback) {
        try {
            // Empty text or decimals such as "15.0" throw NumberFormatException and give the
            // fallback.
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static ZoneId zone(String id) {
        try {
            // ZoneId.of throws a DateTimeException, a RuntimeException, for "" or an unknown id,
            // so any bad value falls back to the server's default zone.
            return ZoneId.of(id);
        } catch (RuntimeException e) {
            return ZoneId.systemDefault();
        }
    }
}
