/*
 * ### Backend stand-in (stubs/backend)
 * An in-memory stand-in for the app's backend (the ".svc" REST endpoints, Login.ashx), for Onwani
 * address search and for the ArcGIS place query and route length. It needs only JDK 17.
 * Start it with `java stubs/backend/Backend.java`. It listens on 127.0.0.1:8089; change that with
 * -Dbackend.host / -Dbackend.port (or BACKEND_HOST / BACKEND_PORT). Seed data: stubs/backend/seed/ (-Dbackend.seed=DIR).
 * It prints each OTP on its console as the SMS would carry it. Each JobStatus/Location poll moves a job one
 * dispatch step. Payments are declined unless a test calls Backend.setPaymentsApproved(true).
 * In-process: Backend.start(port) / Backend.stop().
 *
 * Paths match case-insensitively by suffix (baseUrlNew may carry a prefix). Besides every ServerUrls path:
 *   /onwani/geocode/{en|ar}?addressstring=..  -> [{"Address","Lat","Lng"}]
 *   /onwani/reverse/{en|ar}?Lat=..&Lng=..     -> {"Address","Lat","Lng"} (null, 0, 0 when nothing lies within 1 km)
 *   /arcgis/places/query?where=LOWER(Name_En) LIKE '%abc%' OR LOWER(Name_Ar) LIKE '%abc%'
 *       and/or lat=..&lon=..&distance=<metres> [&resultRecordCount=50] -> {"features":[{"attributes":{Name_En,
 *       Name_Ar,Street_Nam,Street_N_1,Locality_E,Locality_A},"geometry":{"x":lon,"y":lat}}]}, nearest first
 *   /arcgis/route/solve?stops=lon,lat;lon,lat[;..]  -> {"length":<metres>} (great-circle distance x 1.3)
 *   /arcgis/route, /arcgis/tiles/{default_en,default_ar,satellite}  -> service descriptions (they load)
 * Static hooks: start(port), start(host, port), stop(), port(), reset(), lastOtp(mobile), setPaymentsApproved(b),
 * setDispatch(pollsPerStep, stepSeconds). reset() (also run by start) reloads the seed; the two settings stay as set.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.*;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

@SuppressWarnings({"unchecked", "rawtypes", "serial"})
public final class Backend {
  private Backend() {}

  private static HttpServer server;
  private static final Object L = new Object(); // guards all state
  private static volatile boolean paymentsApproved;
  private static int pollsPerStep = Integer.getInteger("backend.pollsPerStep", 1);
  private static int stepSeconds = Integer.getInteger("backend.stepSeconds", 0);
  private static final int APPROACH = 2, RIDE = 2; // dispatch steps: taxi on its way, passenger in taxi
  private static final int WINDOW = 20 * 60; // advance bookings: SelectDateDialogFragment.TIME_RANGE
  private static final String NO_RATING = "No Rating", MERCHANT = "merchant@example.com", SECRET = "MERCHANT_SECRET_PLACEHOLDER";
  private static final SecureRandom RND = new SecureRandom();

  public static void main(String[] args) {
    start(setting("backend.host", "BACKEND_HOST", "127.0.0.1"), Integer.parseInt(setting("backend.port", "BACKEND_PORT", "8089")));
    System.out.println("Backend stand-in on http://" + server.getAddress().getHostString() + ":" + port() + " (seed " + seedDir() + ")");
  }

  public static HttpServer start(int port) { return start(setting("backend.host", "BACKEND_HOST", "127.0.0.1"), port); }

  /** Starts (or restarts) with fresh seed state; port 0 picks a free port. */
  public static synchronized HttpServer start(String host, int port) {
    stop();
    reset();
    try {
      server = HttpServer.create(new InetSocketAddress(host, port), 0);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    server.createContext("/", Backend::handle);
    server.start();
    return server;
  }

  public static synchronized void stop() { if (server != null) { server.stop(0); server = null; } }

  public static synchronized int port() { return server == null ? -1 : server.getAddress().getPort(); }

  /** The last OTP made for this number (0501234567, +971501234567 ... are the same number), or null. */
  public static String lastOtp(String mobile) { synchronized (L) { return LAST_OTP.get(mob(mobile)); } }

  public static void setPaymentsApproved(boolean approved) { paymentsApproved = approved; }

  /** A job moves one step per pollsPerStep polls, and also every stepSeconds seconds when that is > 0. */
  public static void setDispatch(int polls, int seconds) { synchronized (L) { pollsPerStep = Math.max(1, polls); stepSeconds = seconds; } }

  static String setting(String prop, String env, String def) {
    String v = System.getProperty(prop, System.getenv(env));
    return v == null || v.isBlank() ? def : v.trim();
  }

  // ---------------------------------------------------------------- state
  /** A JSON object; keys starting with "_" are internal and never written out. */
  static final class M extends LinkedHashMap<String, Object> {
    String s(String k) { return str(get(k)); }
    int n(String k) { Object o = get(k); return o == null ? 0 : o instanceof Number x ? x.intValue() : (int) Double.parseDouble(o.toString()); }
    double d(String k) { Object o = get(k); return o == null ? 0 : o instanceof Number x ? x.doubleValue() : Double.parseDouble(o.toString()); }
    boolean is(String k) { return Boolean.TRUE.equals(get(k)); }
    M set(Object... kv) { for (int i = 0; i < kv.length; i += 2) put((String) kv[i], kv[i + 1]); return this; }
  }

  static final class Job {
    String id, no, mob, landmark, dest, st = "SEARCH", reaction, unsat, comment;
    double lat, lon, dlat, dlon, km, fare, tip;
    boolean swap, paid;
    int type, polls, cancelReason, fee;
    long created = now(), pickAt, dropAt;
    M drv, card;
    Integer rs, rd;
  }

  record Otp(String code, long exp, int[] tries) {}

  record Place(String en, String ar, String st, String stAr, String loc, String locAr, double lon, double lat) {}

  static final Map<String, M> USERS = new LinkedHashMap<>(), TRIPS = new LinkedHashMap<>();
  static final Map<String, Otp> OTP = new HashMap<>();
  static final Map<String, String> LAST_OTP = new HashMap<>();
  static final Map<String, Long> LAST_CANCEL = new HashMap<>();
  static final Map<String, Job> JOBS = new LinkedHashMap<>();
  static final List<M> DRIVERS = new ArrayList<>(), ADVANCE = new ArrayList<>(), FAVS = new ArrayList<>(), CARDS = new ArrayList<>(),
      COMPLAINTS = new ArrayList<>(), LOST = new ArrayList<>(), SUGGESTIONS = new ArrayList<>();
  static final Map<String, Map<Integer, byte[]>> IMAGES = new HashMap<>();
  static final List<Place> PLACES = new ArrayList<>();
  static M INFO, CONFIG;
  static int nextJob, nextAdv, nextComplaint, nextCard, nextSuggestion, nextOrder;

  static Path seedDir() {
    String s = setting("backend.seed", "BACKEND_SEED", null);
    if (s != null) return Paths.get(s);
    for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent())
      for (String c : new String[]{"stubs/backend/seed", "seed"})
        if (Files.isRegularFile(d.resolve(c).resolve("users.json"))) return d.resolve(c);
    throw new IllegalStateException("backend seed directory not found; set -Dbackend.seed=DIR");
  }

  static String read(String name) {
    try {
      return Files.readString(seedDir().resolve(name));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  static List<M> list(M m, String k) { return (List<M>) m.get(k); }

  /** Drops all state and loads the seed files again. */
  public static void reset() {
    synchronized (L) {
      for (Collection c : List.of(USERS.values(), TRIPS.values(), OTP.values(), LAST_OTP.values(), LAST_CANCEL.values(), JOBS.values(),
          DRIVERS, ADVANCE, FAVS, CARDS, COMPLAINTS, LOST, SUGGESTIONS, IMAGES.values(), PLACES)) c.clear();
      nextJob = 2001; nextAdv = 3001; nextComplaint = 5001; nextCard = 1; nextSuggestion = 1; nextOrder = 1;
      long t = now();
      CONFIG = (M) parse(read("../../../src/main/assets/config.json")); // the app's bundled config: statuses, tariff
      INFO = (M) parse(read("info.json"));
      for (String line : read("places.tsv").split("\n")) {
        String[] f = line.split("\t");
        if (f.length == 8 && !f[0].equals("Name_En"))
          PLACES.add(new Place(f[0], f[1], f[2], f[3], f[4], f[5], Double.parseDouble(f[6]), Double.parseDouble(f[7].trim())));
      }
      for (M u : (List<M>) parse(read("users.json"))) USERS.put(mob((String) u.remove("MobileNo")), u.set("_reg", true));
      DRIVERS.addAll((List<M>) parse(read("drivers.json")));
      M s = (M) parse(read("state.json"));
      for (M x : list(s, "cards")) addCard(mob(x.s("MobileNo")), x);
      for (M x : list(s, "favourites")) FAVS.add(new M().set("Name", x.get("Name"), "Lat", x.get("Lat"), "Lon", x.get("Lon"), "_mob", mob(x.s("MobileNo"))));
      for (M x : list(s, "jobs")) {
        Job j = new Job();
        j.id = x.s("JobID"); j.no = "J" + j.id; j.mob = mob(x.s("MobileNo")); j.type = x.n("TaxiType"); j.drv = driver(x.s("DriverId"));
        j.landmark = x.s("Landmark"); j.dest = x.s("Destination");
        j.lat = x.d("Lat"); j.lon = x.d("Lon"); j.dlat = x.d("Dlat"); j.dlon = x.d("Dlon");
        j.pickAt = t - 60L * x.n("AgoMin"); j.created = j.pickAt - 420; j.dropAt = j.pickAt + 60L * x.n("TripMin");
        JOBS.put(j.id, j);
        finish(j);
        if (x.get("CardID") != null) pay(TRIPS.get(qr(j)), card(j.mob, x.s("CardID")), x.d("Tip"), "TXN-SEED-" + j.id);
        else pay(TRIPS.get(qr(j)), null, 0, "CASH"); // past cash trip
        if (x.get("Rating") instanceof List r) { j.rs = ((Number) r.get(0)).intValue(); j.rd = ((Number) r.get(1)).intValue(); }
      }
      for (M x : list(s, "advance"))
        ADVANCE.add(advRec(mob(x.s("MobileNo")), t + 60L * x.n("InMin"), x.d("Lat"), x.d("Lon"), x.n("TaxiType"), x.s("Landmark")));
      for (M x : list(s, "trips"))
        trip(x.s("UniqueQRID"), driver(x.s("DriverId")), x.d("Amount"), x.d("DistanceTravelled"), x.n("TimeTravelled"), x.d("Lat"), x.d("Lon"), null)
            .set("_paid", x.is("Paid"), "_job", hail(x.s("UniqueQRID")));
      for (String k : new String[]{"complaints", "lost"})
        for (M x : list(s, k)) {
          String mb = mob((String) x.remove("MobileNo"));
          x.put("complaintdate", String.valueOf(t - 60L * ((Number) x.remove("AgoMin")).longValue()));
          x.set("status", statusText(k.equals("lost"), x.s("statusId"), USERS.get(mb)), "_mob", mb);
          nextComplaint = Math.max(nextComplaint, x.n("ComplaintNo") + 1);
          (k.equals("lost") ? LOST : COMPLAINTS).add(x);
        }
    }
  }

  // ---------------------------------------------------------------- HTTP
  static final class Bad extends RuntimeException { Bad(String en) { super(en); } }

  static final class Req {
    final Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER), form = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    String path, host;
  }

  static final Map<String, Function<Req, Object>> ROUTES = new LinkedHashMap<>();
  static final Set<String> RAW = new HashSet<>(); // answers outside the {success,data,error} envelope

  static void on(String path, Function<Req, Object> f) { ROUTES.put(path.toLowerCase(Locale.ROOT), f); }

  static void raw(String path, Function<Req, Object> f) { on(path, f); RAW.add(path.toLowerCase(Locale.ROOT)); }

  static void handle(HttpExchange x) throws IOException {
    int code = 200;
    Object out;
    String key = null;
    try {
      Req r = new Req();
      r.host = Objects.requireNonNullElse(x.getRequestHeaders().getFirst("Host"), x.getLocalAddress().getHostString() + ":" + x.getLocalAddress().getPort());
      r.path = URLDecoder.decode(x.getRequestURI().getRawPath().replace("+", "%2B"), UTF_8).toLowerCase(Locale.ROOT);
      fields(x.getRequestURI().getRawQuery(), r.q);
      for (String k : ROUTES.keySet()) if (r.path.endsWith(k) && (key == null || k.length() > key.length())) key = k;
      String body = new String(x.getRequestBody().readAllBytes(), UTF_8).trim();
      if (String.valueOf(x.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded"))
        fields(body, r.form); // form posts (Login.ashx) are kept apart from the query
      if (body.startsWith("{")) { // POST JSON bodies (CardEntry, SavedCard, ComplainRequest) are read like query parameters
        M b;
        try { b = (M) parse(body); } catch (RuntimeException e) { throw new Bad("Malformed JSON body"); }
        b.forEach((k, v) -> { if (v != null) r.q.put(k, v instanceof String s ? s : js(v)); });
      }
      if (key == null) {
        code = 404;
        out = err(404, "Unknown path " + r.path, "مسار غير معروف");
      } else synchronized (L) { out = ROUTES.get(key).apply(r); }
    } catch (Bad b) {
      code = 400;
      out = RAW.contains(key) ? new M().set("success", false, "message", b.getMessage(), "error", new M().set("code", 400, "message", b.getMessage()))
          : err(400, b.getMessage(), "طلب غير صالح");
    } catch (RuntimeException e) {
      e.printStackTrace();
      code = 500;
      out = err(500, "Internal error: " + e, "خطأ داخلي");
    }
    byte[] b = (out instanceof String s ? s : js(out)).getBytes(UTF_8);
    if (Boolean.getBoolean("backend.log")) System.out.println(x.getRequestMethod() + " " + x.getRequestURI() + " -> " + code);
    x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    x.sendResponseHeaders(code, b.length);
    try (OutputStream o = x.getResponseBody()) { o.write(b); }
  }

  /** Decodes name=value&... (a query string or a form body) into [into]. */
  static void fields(String raw, Map<String, String> into) {
    for (String kv : Objects.requireNonNullElse(raw, "").split("&")) {
      int e = kv.indexOf('=');
      if (!kv.isEmpty()) into.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), UTF_8), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), UTF_8));
    }
  }

  /** Envelope with data {status, message, more key/values...}. */
  static M st(int status, String message, Object... kv) {
    return new M().set("success", true, "data", new M().set("status", status, "message", message).set(kv), "error", null);
  }

  static M err(int code, String en, String ar) {
    return new M().set("success", false, "data", null, "error", new M().set("code", code, "messageEn", en, "messageAr", ar));
  }

  static String p(Req r, String k) {
    String v = r.q.get(k);
    if (v == null) throw new Bad("Missing parameter " + k);
    return v.trim();
  }

  static String o(Req r, String k, String def) { String v = r.q.get(k); return v == null ? def : v.trim(); }

  static double d(Req r, String k) {
    try { return Double.parseDouble(p(r, k)); } catch (NumberFormatException e) { throw new Bad("Invalid number for " + k); }
  }

  static int i(Req r, String k) { return (int) d(r, k); }

  static double od(Req r, String k, double def) { return o(r, k, "").isEmpty() ? def : d(r, k); }

  // ---------------------------------------------------------------- JSON, by hand
  static String js(Object o) { StringBuilder b = new StringBuilder(); w(b, o); return b.toString(); }

  static void w(StringBuilder b, Object o) {
    if (o == null || o instanceof Double v && (v.isNaN() || v.isInfinite())) b.append("null");
    else if (o instanceof Number || o instanceof Boolean) b.append(o);
    else if (o instanceof Map<?, ?> mp) {
      String sep = "{";
      for (Map.Entry<?, ?> e : mp.entrySet())
        if (!e.getKey().toString().startsWith("_")) { b.append(sep); w(b, e.getKey()); b.append(':'); w(b, e.getValue()); sep = ","; }
      b.append(sep.equals("{") ? "{}" : "}");
    } else if (o instanceof Collection<?> c) {
      String sep = "[";
      for (Object e : c) { b.append(sep); w(b, e); sep = ","; }
      b.append(sep.equals("[") ? "[]" : "]");
    } else {
      b.append('"');
      for (char c : o.toString().toCharArray())
        if (c == '"' || c == '\\') b.append('\\').append(c);
        else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
        else b.append(c);
      b.append('"');
    }
  }

  static Object parse(String s) {
    int[] i = {0};
    Object v = val(s, i);
    if (ws(s, i) != s.length()) throw new IllegalArgumentException("trailing data at " + i[0]);
    return v;
  }

  static int ws(String s, int[] i) { while (i[0] < s.length() && Character.isWhitespace(s.charAt(i[0]))) i[0]++; return i[0]; }

  static char next(String s, int[] i, String allowed) {
    char c = s.charAt(ws(s, i));
    if (allowed.indexOf(c) < 0) throw new IllegalArgumentException("'" + allowed + "' expected at " + i[0]);
    i[0]++;
    return c;
  }

  static Object val(String s, int[] i) {
    char c = s.charAt(ws(s, i));
    if (c == '{' || c == '[') {
      i[0]++;
      M mp = new M();
      List<Object> l = new ArrayList<>();
      if (s.charAt(ws(s, i)) == (c == '{' ? '}' : ']')) { i[0]++; return c == '{' ? mp : l; }
      do {
        if (c == '[') l.add(val(s, i));
        else { String k = (String) val(s, i); next(s, i, ":"); mp.put(k, val(s, i)); }
      } while (next(s, i, c == '{' ? ",}" : ",]") == ',');
      return c == '{' ? mp : l;
    }
    if (c == '"') {
      StringBuilder b = new StringBuilder();
      for (i[0]++; ; ) {
        char ch = s.charAt(i[0]++);
        if (ch == '"') return b.toString();
        if (ch != '\\') { b.append(ch); continue; }
        char e = s.charAt(i[0]++);
        if (e == 'u') { b.append((char) Integer.parseInt(s.substring(i[0], i[0] + 4), 16)); i[0] += 4; }
        else b.append(switch (e) { case 'n' -> '\n'; case 't' -> '\t'; case 'r' -> '\r'; case 'b' -> '\b'; case 'f' -> '\f'; default -> e; });
      }
    }
    for (String lit : new String[]{"true", "false", "null"})
      if (s.startsWith(lit, i[0])) { i[0] += lit.length(); return lit.equals("null") ? null : lit.equals("true"); }
    int st = i[0];
    while (i[0] < s.length() && "+-0123456789.eE".indexOf(s.charAt(i[0])) >= 0) i[0]++;
    String n = s.substring(st, i[0]);
    if (n.isEmpty()) throw new IllegalArgumentException("unexpected '" + c + "' at " + st);
    return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
  }

  // ---------------------------------------------------------------- helpers
  static long now() { return System.currentTimeMillis() / 1000; }

  static String str(Object o) { return o == null ? null : o instanceof Double v && v == Math.rint(v) ? String.valueOf(v.longValue()) : o.toString(); }

  static double r2(double v) { return Math.round(v * 100) / 100.0; }

  static String s6(double v) { return String.valueOf(Math.round(v * 1e6) / 1e6); }

  static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

  /** Numbers are keyed in UAE national form: +971 50.., 00971 50.. and 97150.. all become 050.. */
  static String mob(String m) {
    if (m == null) return null;
    String t = m.replaceAll("[^0-9]", "");
    if (t.startsWith("00")) t = t.substring(2);
    return t.startsWith("971") ? "0" + t.substring(3) : t;
  }

  static M reg(String mobile) { M u = USERS.get(mob(mobile)); return u != null && u.is("_reg") ? u : null; }

  static boolean ar(M u) { return u != null && "ar".equals(u.get("Language")); }

  /** Some app paths send the longitude as "Lat"; inside the UAE the two ranges cannot be confused. */
  static boolean swapped(double lat, double lon) { return lat >= 50 && lat <= 58 && lon >= 22 && lon <= 27; }

  static double gc(double la1, double lo1, double la2, double lo2) {
    double p1 = Math.toRadians(la1), p2 = Math.toRadians(la2), dl = Math.toRadians(lo2 - lo1);
    double a = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
    return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(a)));
  }

  static double bearing(double la1, double lo1, double la2, double lo2) {
    double p1 = Math.toRadians(la1), p2 = Math.toRadians(la2), dl = Math.toRadians(lo2 - lo1);
    return (Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(p2), Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl))) + 360) % 360;
  }

  /** The point the given metres away in direction brg (flat approximation, fine for a few km). */
  static double[] off(double lat, double lon, double brg, double metres) {
    double b = Math.toRadians(brg);
    return new double[]{lat + metres * Math.cos(b) / 111320, lon + metres * Math.sin(b) / (111320 * Math.cos(Math.toRadians(lat)))};
  }

  static String statusText(boolean lost, String id, M user) {
    for (M s : list(CONFIG, lost ? "lost_found_statuses" : "complaint_statuses"))
      if (s.s("id").equalsIgnoreCase(id)) return s.s(ar(user) ? "description_ar" : "description_en");
    return id;
  }

  static String gender(String g) { return "2".equals(g) || "female".equalsIgnoreCase(g) ? "female" : "male"; }

  static String language(String l) { return l.toLowerCase(Locale.ROOT).startsWith("ar") || l.equals("1") ? "ar" : "en"; }

  // ---------------------------------------------------------------- users and OTP
  static void sendOtp(String mb) {
    String code = String.format("%04d", RND.nextInt(10000));
    OTP.put(mb, new Otp(code, now() + 600, new int[1]));
    LAST_OTP.put(mb, code);
    System.out.println("SMS to " + mb + ": Your verification code is " + code);
  }

  static Object[] userData(M u) {
    M prof = new M().set("Name", u.get("Name"), "Email", u.get("Email"), "Gender", u.get("Gender"), "Language", u.get("Language"),
        "SecondaryMobile", u.get("SecondaryMobile"));
    return new Object[]{"user", prof, "customertype", u.get("customertype"), "Hotel", u.get("Hotel"), "CustomerEmail", u.get("Email"),
        "email", u.get("Email"), "language", u.get("Language"), "gender", u.get("Gender")};
  }

  static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

  // ---------------------------------------------------------------- drivers and dispatch
  static M driver(String id) {
    for (M d : DRIVERS) if (d.s("DriverId").equals(id == null ? null : id.trim())) return d;
    return null;
  }

  static boolean busy(M d) {
    for (Job j : JOBS.values()) if (j.drv == d && (j.st.equals("ALLOC") || j.st.equals("RIDE"))) return true;
    return false;
  }

  static int step(Job j) {
    int s = Math.max(0, j.polls - 1) / pollsPerStep;
    return stepSeconds > 0 ? Math.max(s, (int) ((now() - j.created) / stepSeconds)) : s;
  }

  /** Moves the job on to the state its step count has reached; the nearest free taxi of its type is allocated. */
  static void sync(Job j) {
    int s = step(j);
    if (j.st.equals("SEARCH") && s >= 1) {
      double bd = Double.MAX_VALUE;
      for (M d : DRIVERS)
        if (d.n("Taxitype") == j.type && !busy(d) && gc(j.lat, j.lon, d.d("Lat"), d.d("Lon")) < bd) { bd = gc(j.lat, j.lon, d.d("Lat"), d.d("Lon")); j.drv = d; }
      j.st = j.drv == null ? "NOTAXI" : "ALLOC";
    }
    if (j.st.equals("ALLOC") && s >= 1 + APPROACH) { j.st = "RIDE"; j.pickAt = now(); }
    if (j.st.equals("RIDE") && s >= 1 + APPROACH + RIDE) finish(j);
  }

  /** {lat, lon} of the taxi and {lat, lon} of where it is heading: first the pick-up, then the drop-off. */
  static double[] position(Job j) {
    int s = step(j);
    if (j.st.equals("ALLOC")) {
      double[] a = off(j.lat, j.lon, j.drv.n("DriverId") * 137 % 360, 1500);
      double f = Math.min(1, (s - 1) / (double) APPROACH);
      return new double[]{a[0] + (j.lat - a[0]) * f, a[1] + (j.lon - a[1]) * f, j.lat, j.lon};
    }
    double f = j.st.equals("RIDE") ? Math.min(1, (s - 1 - APPROACH) / (double) RIDE) : 1;
    return new double[]{j.lat + (j.dlat - j.lat) * f, j.lon + (j.dlon - j.lon) * f, j.dlat, j.dlon};
  }

  /** Latitude, longitude in the axis order the job was booked with. */
  static String[] out(Job j, double lat, double lon) { return j.swap ? new String[]{s6(lon), s6(lat)} : new String[]{s6(lat), s6(lon)}; }

  static String qr(Job j) { return "9" + j.id; } // the app takes only numeric QR codes

  static void finish(Job j) {
    j.st = "DONE";
    if (j.dropAt == 0) j.dropAt = now();
    if (j.pickAt == 0) j.pickAt = j.created;
    M t = (M) list(CONFIG, "tariff").get(0).get("details");
    j.km = r2(gc(j.lat, j.lon, j.dlat, j.dlon) * 1.3 / 1000);
    j.fare = r2(Math.max(t.d("minimum_fare"), t.d("flagfall") + t.d("per_km") * j.km));
    j.fee = t.n("booking_fee");
    M trip = trip(qr(j), j.drv, j.fare + j.fee, j.km, (int) Math.max(1, (j.dropAt - j.pickAt) / 60), j.dlat, j.dlon, j);
    if (!hasCards(j.mob)) pay(trip, null, 0, "CASH"); // no saved card: paid in cash; otherwise pending payment (Tracking 11)
  }

  /** A trip ready for payment, found by its UniqueQRID (the QR code on the taxi meter). */
  static M trip(String qr, M d, double amount, double km, int min, double lat, double lon, Job j) {
    M t = new M().set("UniqueQRID", qr, "MobileNo", j == null ? null : j.mob, "TipAmount", "0", "OrderID", "ORD-" + qr, "DriverId", d.s("DriverId"),
        "DriverName", d.get("Name"), "TimeTravelled", min, "Amount", r2(amount), "DistanceTravelled", km, "Lat", s6(lat), "Lon", s6(lon),
        "TaxiType", d.s("Taxitype"), "Franchise", d.get("Franchise"), "TaxiNo", d.get("TaxiNo"), "MerchantEmail", MERCHANT, "MerchantSecret", SECRET,
        "MerchantSamsungPayIdentifier", "SAMSUNG_PAY_ID_PLACEHOLDER", "MerchantName", "Abu Dhabi Taxi", "CustomerEmail", null, "_paid", false, "_job", j);
    TRIPS.put(qr, t);
    return t;
  }

  /** A street hail paid by its QR code: no booking, rated by its UniqueQRID. */
  static Job hail(String qr) { Job j = new Job(); j.id = qr; j.st = "DONE"; return j; }

  static void pay(M trip, M card, double tip, String txn) {
    trip.set("_paid", true, "TipAmount", money(tip), "_txn", txn);
    if (trip.get("_job") instanceof Job j) { j.paid = true; j.card = card; j.tip = r2(tip); }
  }

  static String label(Job j) {
    return switch (j.st) {
      case "SEARCH" -> "Searching";
      case "ALLOC" -> "Allocated";
      case "RIDE" -> "Passenger In Taxi";
      case "DONE" -> "Completed";
      case "NOTAXI" -> "No Taxi Available";
      default -> "Cancelled";
    };
  }

  static Object[] taxiData(Job j) {
    M d = j.drv;
    double[] p = position(j);
    String[] xy = out(j, p[0], p[1]);
    return new Object[]{"JobNo", j.no, "TaxiNo", d.get("TaxiNo"), "DriverName", d.get("Name"), "TaxiType", String.valueOf(j.type),
        "DriverId", d.s("DriverId"), "DriverMobileNo", d.get("MobileNo"), "whatsAppNo", d.get("MobileNo"),
        "ETA", String.valueOf(Math.max(1, (int) Math.ceil(gc(p[0], p[1], j.lat, j.lon) / 400))), // minutes at 24 km/h
        "Lat", Double.parseDouble(xy[0]), "Lon", Double.parseDouble(xy[1]), "Direction", String.valueOf(Math.round(bearing(p[0], p[1], p[2], p[3])))};
  }

  static M current(Job j) {
    M d = j.drv == null ? new M() : j.drv;
    String[] pk = out(j, j.lat, j.lon);
    return new M().set("JobID", j.id, "JobNo", j.no, "pickupmessage", j.landmark, "DriverName", d.get("Name"), "DriverId", d.s("DriverId"),
        "DriverMobileNo", d.get("MobileNo"), "TaxiNo", d.get("TaxiNo"), "Jobstatus", label(j), "Jobcreationtime", String.valueOf(j.created),
        "PickupLat", pk[0], "PickupLon", pk[1], "Taxitype", String.valueOf(j.type), "TaxiType", String.valueOf(j.type));
  }

  static M history(Job j) {
    M d = j.drv, c = j.card;
    String[] pk = out(j, j.lat, j.lon), dr = out(j, j.dlat, j.dlon);
    M b = current(j).set("TripNo", "T" + j.id, "ReceiptNo", "R" + j.id, "PickLocation", j.landmark, "LandMark", j.landmark, "DropLocation", j.dest,
        "PickUpTime", String.valueOf(j.pickAt), "DropOffTime", String.valueOf(j.dropAt), "PickUpLatitude", pk[0], "PickUpLongitude", pk[1],
        "DropLatitude", dr[0], "DropLongitude", dr[1], "DriverPhoneNo", d.get("MobileNo"), "DriverNumber", d.get("MobileNo"), "FrID", d.get("FrID"),
        "Fare", money(j.fare), "BookingFare", String.valueOf(j.fee), "WaitingFare", "0.00", "DiscountAmt", "0", "DistanceTravelled", String.valueOf(j.km),
        "TotalFare", money(j.fare + j.fee + j.tip), "TipAmount", money(j.tip), "PaymentMode", c == null ? 1 : 2,
        "ServiceRatings", j.rs == null ? NO_RATING : String.valueOf(j.rs), "DriverRatings", j.rd == null ? NO_RATING : String.valueOf(j.rd));
    if (c != null) b.set("PaymentCard", c, "CardID", c.get("CardID"), "BankName", c.get("BankName"), "CardBrand", c.get("CardBrand"),
        "First4Digits", c.get("First4Digits"), "Last4Digits", c.get("Last4Digits"));
    return b;
  }

  static Job job(Req r, boolean poll) {
    Job j = JOBS.get(p(r, "JobID"));
    if (j != null) { if (poll) j.polls++; sync(j); }
    return j;
  }

  // ---------------------------------------------------------------- advance bookings, cards, trips
  static M advRec(String mb, long t, double lat, double lon, int type, String landmark) {
    int id = nextAdv++;
    return new M().set("JobID", String.valueOf(id), "JobNo", "A" + id, "PickupMessage", landmark, "WhenToPickup", String.valueOf(t),
        "TaxiType", String.valueOf(type), "PickupLat", s6(lat), "PickupLon", s6(lon), "TaxiNo", null, "DriverName", null, "DriverPhoneNo", null,
        "DriverId", null, "_mob", mb, "_t", t, "_cancel", false);
  }

  static M adv(String jobNo) {
    for (M a : ADVANCE) if (a.s("JobNo").equalsIgnoreCase(jobNo) && !a.is("_cancel")) return a;
    return null;
  }

  /** Null if the time is fine, else the answer: 4 date-time error (under 20 minutes ahead or beyond a month), 3 a clash. */
  static M badTime(String mb, long t, M except) {
    if (t < now() + WINDOW || t > now() + 31L * 86400) return st(4, "The pick-up time must be at least 20 minutes ahead and within a month");
    for (M a : ADVANCE)
      if (a != except && mb.equals(a.get("_mob")) && !a.is("_cancel") && Math.abs((Long) a.get("_t") - t) < WINDOW)
        return st(3, "A booking already exists within 20 minutes of this time (" + a.get("JobNo") + ")");
    return null;
  }

  static Object advance(Req r) {
    String mb = mob(p(r, "MobileNo"));
    if (reg(mb) == null) return st(9, "This mobile number is not registered");
    int n = (int) od(r, "Totaltaxi", 1);
    if (n > 5) return st(5, "At most 5 taxis can be booked at a time");
    List<Long> times = new ArrayList<>();
    try {
      for (String s : p(r, "PickupTime").split(",")) if (!s.isBlank()) times.add((long) Double.parseDouble(s.trim()));
    } catch (NumberFormatException e) {
      return st(4, "Invalid pick-up time");
    }
    if (times.isEmpty()) return st(4, "No pick-up time given");
    for (int k = 0; k < times.size(); k++) {
      M bad = badTime(mb, times.get(k), null);
      if (bad != null) return bad;
      for (int q = 0; q < k; q++) if (Math.abs(times.get(q) - times.get(k)) < WINDOW) return st(3, "Two of the times are within 20 minutes of each other");
    }
    List<M> made = new ArrayList<>();
    for (long t : times)
      for (int k = 0; k < Math.max(1, n); k++) made.add(advRec(mb, t, d(r, "Lat"), d(r, "Lon"), i(r, "TaxiType"), o(r, "Landmark", "")));
    ADVANCE.addAll(made);
    return st(1, "Advance booking confirmed", "JobNo", made.get(0).get("JobNo"), "bookings", made);
  }

  static M addCard(String mb, M x) {
    M c = new M().set("CardBrand", x.get("CardBrand"), "CardID", x.get("CardID") != null ? x.s("CardID") : "C" + (100 + nextCard), "BankName", x.get("BankName"),
        "Last4Digits", x.get("Last4Digits"), "First4Digits", x.get("First4Digits"), "Token", x.get("Token"),
        "cardmask", x.get("First4Digits") + " **** **** " + x.get("Last4Digits"), "_mob", mb);
    nextCard++;
    CARDS.add(c);
    return c;
  }

  static M card(String mb, String id) {
    for (M c : CARDS) if (mb.equals(c.get("_mob")) && (c.get("CardID").equals(id) || Objects.equals(c.get("Token"), id))) return c;
    return null;
  }

  static M tripInfo(M t, String mb) {
    M r = new M();
    r.putAll(t);
    return r.set("MobileNo", mb, "CustomerEmail", USERS.containsKey(mb) ? USERS.get(mb).get("Email") : null);
  }

  static M findTrip(Req r) {
    Job j = JOBS.get(o(r, "JobID", ""));
    return TRIPS.getOrDefault(o(r, "UniqueQRID", ""), j == null ? null : TRIPS.get(qr(j)));
  }

  static boolean hasCards(String mb) { return CARDS.stream().anyMatch(c -> mb.equals(c.get("_mob"))); }

  static List<M> mine(List<M> list, String mb) { return list.stream().filter(c -> mb.equals(c.get("_mob"))).toList(); }

  // ---------------------------------------------------------------- complaints, favourites, places
  static List<M> complaints(List<M> list, String mb, int type) {
    List<M> out = new ArrayList<>();
    for (M c : mine(list, mb)) {
      M x = new M();
      x.putAll(c);
      out.add(0, x.set("ImageCount", IMAGES.getOrDefault(type + ":" + c.get("ComplaintNo"), Map.of()).size()));
    }
    return out;
  }

  static M fav(String mb, String name) {
    for (M f : FAVS) if (mb.equals(f.get("_mob")) && f.s("Name").equalsIgnoreCase(name)) return f;
    return null;
  }

  static String address(Place p, boolean arabic) {
    StringJoiner j = new StringJoiner(arabic ? "، " : ", ");
    for (String s : arabic ? new String[]{p.ar, p.stAr, p.locAr} : new String[]{p.en, p.st, p.loc}) if (!s.isBlank()) j.add(s);
    return j.toString();
  }

  static Object geocode(Req r, boolean arabic) {
    String[] q = o(r, "addressstring", "").toLowerCase(Locale.ROOT).split("[\\s,]+");
    List<M> out = new ArrayList<>();
    for (Place p : PLACES) {
      String hay = String.join(" ", p.en, p.ar, p.st, p.stAr, p.loc, p.locAr).toLowerCase(Locale.ROOT);
      if (q.length > 0 && !q[0].isEmpty() && Arrays.stream(q).allMatch(hay::contains) && out.size() < 10)
        out.add(new M().set("Address", address(p, arabic), "Lat", p.lat, "Lng", p.lon));
    }
    return out;
  }

  static Object reverse(Req r, boolean arabic) {
    double a = d(r, "Lat"), b = d(r, "Lng"), best = 1000;
    boolean sw = swapped(a, b);
    Place hit = null;
    for (Place p : PLACES) {
      double dist = sw ? gc(b, a, p.lat, p.lon) : gc(a, b, p.lat, p.lon);
      if (dist <= best) { best = dist; hit = p; }
    }
    return hit == null ? new M().set("Address", null, "Lat", 0.0, "Lng", 0.0)
        : new M().set("Address", address(hit, arabic), "Lat", sw ? hit.lon : hit.lat, "Lng", sw ? hit.lat : hit.lon);
  }

  static final Pattern LIKE = Pattern.compile("(?i)LOWER\\s*\\(\\s*(\\w+)\\s*\\)\\s+LIKE\\s+'((?:[^']|'')*)'");
  static final List<String> ATTRS = List.of("Name_En", "Name_Ar", "Street_Nam", "Street_N_1", "Locality_E", "Locality_A");

  /** Only "LOWER(field) LIKE 'pattern' [OR ...]" (or 1=1) is understood; no SQL engine. */
  static Object query(Req r) {
    String where = o(r, "where", "1=1");
    List<String[]> likes = new ArrayList<>();
    if (!where.isBlank() && !where.replace(" ", "").equals("1=1")) {
      Matcher mt = LIKE.matcher(where);
      int pos = 0;
      while (mt.find()) {
        String f = mt.group(1);
        if (!where.substring(pos, mt.start()).matches("(?i)[()\\s]*(OR)?[()\\s]*") || ATTRS.stream().noneMatch(f::equalsIgnoreCase))
          throw new Bad("Unsupported where clause: " + where);
        likes.add(new String[]{ATTRS.stream().filter(f::equalsIgnoreCase).findFirst().get(), mt.group(2).replace("''", "'").toLowerCase(Locale.ROOT)});
        pos = mt.end();
      }
      if (likes.isEmpty() || !where.substring(pos).matches("[()\\s]*")) throw new Bad("Unsupported where clause: " + where);
    }
    boolean near = r.q.containsKey("lat") && r.q.containsKey("lon");
    double a = near ? d(r, "lat") : 0, b = near ? d(r, "lon") : 0, max = od(r, "distance", Double.MAX_VALUE);
    boolean sw = swapped(a, b);
    List<Object[]> hits = new ArrayList<>();
    for (Place p : PLACES) {
      String[] v = {p.en, p.ar, p.st, p.stAr, p.loc, p.locAr};
      boolean ok = likes.isEmpty();
      for (String[] l : likes) {
        String val = v[ATTRS.indexOf(l[0])].toLowerCase(Locale.ROOT);
        // every % matches any run of characters, the rest literally
        String regex = String.join(".*", Arrays.stream(l[1].split("%", -1)).map(Pattern::quote).toArray(String[]::new));
        ok |= Pattern.compile(regex, Pattern.DOTALL).matcher(val).matches();
      }
      double dist = !near ? 0 : sw ? gc(b, a, p.lat, p.lon) : gc(a, b, p.lat, p.lon);
      if (ok && dist <= max) hits.add(new Object[]{dist, p});
    }
    // The ArcGIS query service does not order features by distance on its own, but here hits are
    // always sorted nearest first. With no lat and lon, every distance is 0, so the stable sort
    // keeps seed order.
    hits.sort(Comparator.comparingDouble(h -> (Double) h[0]));
    List<M> f = new ArrayList<>();
    for (Object[] h : hits.subList(0, Math.min(hits.size(), (int) od(r, "resultRecordCount", 50)))) {
      Place p = (Place) h[1];
      f.add(new M().set("attributes", new M().set("Name_En", p.en, "Name_Ar", p.ar, "Street_Nam", p.st, "Street_N_1", p.stAr, "Locality_E", p.loc,
          "Locality_A", p.locAr), "geometry", new M().set("x", p.lon, "y", p.lat)));
    }
    return new M().set("spatialReference", new M().set("wkid", 4326), "features", f);
  }

  static Object route(Req r) {
    List<double[]> pts = new ArrayList<>();
    for (String s : p(r, "stops").split(";")) {
      String[] xy = s.trim().split(",");
      if (xy.length != 2) throw new Bad("stops must be lon,lat;lon,lat");
      double x = Double.parseDouble(xy[0].trim()), y = Double.parseDouble(xy[1].trim());
      pts.add(swapped(y, x) ? new double[]{x, y} : new double[]{y, x}); // lat,lon is accepted too
    }
    if (pts.size() < 2) throw new Bad("At least two stops are required");
    double len = 0;
    for (int k = 1; k < pts.size(); k++) len += gc(pts.get(k - 1)[0], pts.get(k - 1)[1], pts.get(k)[0], pts.get(k)[1]);
    return new M().set("length", Math.round(len * 13) / 10.0);
  }

  // ---------------------------------------------------------------- endpoints
  static {
    on("/login.ashx", r -> { // a form post of uid, pwd; accepts only -Dbackend.auth=uid:pwd (or BACKEND_AUTH); none configured = nothing is accepted
      String cred = setting("backend.auth", "BACKEND_AUTH", null);
      return cred != null && cred.equals(r.form.getOrDefault("uid", "") + ":" + r.form.getOrDefault("pwd", "")) ? st(1, "Authenticated")
          : err(401, "Invalid user name or password", "اسم المستخدم أو كلمة المرور غير صحيحة");
    });
    on("/loginreg.svc/login", r -> {
      String mb = mob(p(r, "MobileNo"));
      if (reg(mb) == null) return st(2, "This mobile number is not registered. Please register first.");
      sendOtp(mb);
      return st(1, "A verification code has been sent to " + mb);
    });
    on("/registration.svc/add", r -> {
      String mb = mob(p(r, "MobileNo")), name = p(r, "Name"), email = o(r, "Email", "");
      if (mb.length() < 7) return st(0, "Invalid mobile number");
      if (name.isEmpty()) return st(0, "Name is required");
      if (!email.isEmpty() && !email.matches(EMAIL)) return st(0, "Invalid email address");
      if (reg(mb) != null) return st(2, "This mobile number is already registered. Please log in.");
      USERS.put(mb, new M().set("Name", name, "Email", email, "Gender", gender(o(r, "Gender", "1")), "Language", language(o(r, "Lang", "en")),
          "SecondaryMobile", o(r, "SecondaryMobileNo", ""), "customertype", "individual", "_reg", false));
      sendOtp(mb);
      return st(1, "A verification code has been sent to " + mb);
    });
    on("/registration.svc/otp", r -> {
      String mb = mob(p(r, "MobileNo"));
      Otp otp = OTP.get(mb);
      if (otp == null || !USERS.containsKey(mb)) return st(0, "No verification code was requested for this number");
      if (now() > otp.exp()) { OTP.remove(mb); return st(0, "The verification code has expired. Please ask for a new one."); }
      if (!otp.code().equals(p(r, "OTPValue"))) {
        if (++otp.tries()[0] >= 5) OTP.remove(mb);
        return st(0, "Invalid verification code");
      }
      OTP.remove(mb);
      return st(1, "Verified", userData(USERS.get(mb).set("_reg", true)));
    });
    on("/registration.svc/retrieve", r -> {
      M u = reg(p(r, "MobileNo"));
      return u == null ? st(0, "User not found") : st(1, "OK", userData(u));
    });
    on("/registration.svc/update", r -> {
      M u = reg(p(r, "MobileNo"));
      String email = o(r, "Email", null);
      if (u == null) return err(404, "User not found", "المستخدم غير موجود");
      if (email != null && !email.isEmpty() && !email.matches(EMAIL)) return err(400, "Invalid email address", "البريد الإلكتروني غير صالح");
      if (!o(r, "Name", "").isEmpty()) u.put("Name", o(r, "Name", ""));
      if (email != null) u.put("Email", email);
      if (r.q.containsKey("Gender")) u.put("Gender", gender(o(r, "Gender", "1")));
      if (r.q.containsKey("Lang")) u.put("Language", language(o(r, "Lang", "en")));
      if (r.q.containsKey("SecondaryMobileNo")) u.put("SecondaryMobile", o(r, "SecondaryMobileNo", ""));
      return st(1, "Profile updated", userData(u));
    });

    on("/joborder.svc/job", r -> {
      String mb = mob(p(r, "MobileNo"));
      M u = reg(mb);
      if (u == null) return st(9, "This mobile number is not registered");
      Long lc = LAST_CANCEL.get(mb);
      if (lc != null && now() - lc < Integer.getInteger("backend.cancelCooldown", 0)) return st(8, "You cancelled a booking recently. Please try again shortly.");
      if (!"hotel".equals(u.get("customertype"))) // one live job per individual customer: answer its state (BookStatus 5, 3, 4)
        for (Job j : JOBS.values()) {
          if (!j.mob.equals(mb)) continue;
          sync(j);
          int s = switch (j.st) { case "SEARCH" -> 5; case "ALLOC" -> 3; case "RIDE" -> 4; default -> 0; };
          if (s > 0) return st(s, "You already have an active booking", "UID", j.id, "JobNo", j.no);
        }
      double a = d(r, "Lat"), b = d(r, "Lon"), da = od(r, "Dlat", 0), db = od(r, "Dlon", 0);
      if (a == 0 || b == 0) return st(0, "Invalid pick-up location");
      Job j = new Job();
      j.swap = swapped(a, b);
      j.lat = j.swap ? b : a; j.lon = j.swap ? a : b;
      double[] x = da == 0 || db == 0 ? off(j.lat, j.lon, 60, 4000) : swapped(da, db) ? new double[]{db, da} : new double[]{da, db};
      j.dlat = x[0]; j.dlon = x[1];
      j.id = String.valueOf(nextJob++); j.no = "J" + j.id; j.mob = mb;
      j.type = i(r, "TaxiType"); j.landmark = o(r, "Landmark", ""); j.dest = o(r, "Destination", "");
      JOBS.put(j.id, j);
      return st(1, "Booking received. Searching for a taxi.", "UID", j.id, "JobNo", j.no);
    });
    on("/joborder.svc/jobstatus", r -> {
      Job j = job(r, true);
      if (j == null) return st(0, "Wrong or old job id");
      return switch (j.st) {
        case "SEARCH" -> st(5, "Searching for a taxi", "JobNo", j.no);
        case "NOTAXI" -> st(3, "No taxi is available right now", "JobNo", j.no);
        case "CANCEL" -> st(8, "The booking was cancelled", "JobNo", j.no);
        case "ALLOC" -> st(1, "Taxi allocated", taxiData(j));
        case "RIDE" -> st(4, "Passenger in taxi", taxiData(j));
        default -> st(6, "Trip completed", taxiData(j));
      };
    });
    on("/locationdetail.svc/location", r -> {
      Job j = job(r, true);
      if (j == null) return st(0, "Wrong or old job id");
      return switch (j.st) {
        case "SEARCH" -> st(1, "Searching for a taxi", "TaxiType", String.valueOf(j.type));
        case "NOTAXI" -> st(0, "No taxi was available for this booking");
        case "CANCEL" -> st(8, "The booking was cancelled");
        case "ALLOC" -> st(1, "Taxi on the way", taxiData(j));
        case "RIDE" -> st(4, "Passenger in taxi", taxiData(j));
        default -> !j.paid ? st(11, "Trip completed. Payment pending.", "trip_info", tripInfo(TRIPS.get(qr(j)), j.mob))
            : st(6, "Trip completed", taxiData(j));
      };
    });
    on("/joborder.svc/cancel", r -> {
      Job j = job(r, false);
      if (j == null) return st(0, "Wrong or old job id");
      if (!j.st.equals("SEARCH") && !j.st.equals("ALLOC"))
        return st(0, j.st.equals("RIDE") ? "The passenger is already in the taxi" : "This booking can no longer be cancelled");
      j.st = "CANCEL";
      j.cancelReason = (int) od(r, "CancelStatus", 0);
      LAST_CANCEL.put(j.mob, now());
      return st(1, "Booking cancelled");
    });
    on("/locationdetail.svc/nearbytaxi", r -> { // free taxis of the type, around the point, in the caller's axis order
      double a = d(r, "Lat"), b = d(r, "Lon");
      int type = i(r, "TaxiType");
      boolean sw = swapped(a, b);
      List<M> list = new ArrayList<>();
      for (M d : DRIVERS) {
        if (d.n("Taxitype") != type || busy(d)) continue;
        int id = d.n("DriverId");
        double brg = (id * 137L + now() / 5 * 9) % 360;
        double[] x = sw ? off(b, a, brg, 250 + id * 389L % 1500) : off(a, b, brg, 250 + id * 389L % 1500);
        list.add(new M().set("Lat", s6(sw ? x[1] : x[0]), "Lon", s6(sw ? x[0] : x[1]), "DriverId", String.valueOf(id), "TaxiNo", d.get("TaxiNo"),
            "Taxitype", type, "Orientation", String.valueOf((int) (brg + 90) % 360)));
      }
      return st(1, list.size() + " taxis nearby", "TaxiList", list);
    });
    on("/job.svc/history", r -> {
      String mb = mob(p(r, "MobileNo"));
      List<M> list = new ArrayList<>();
      for (Job j : JOBS.values()) if (j.mob.equals(mb)) { sync(j); if (j.st.equals("DONE")) list.add(0, history(j)); }
      return st(1, list.size() + " trips", "bookings", list);
    });
    on("/job.svc/getlatestbookings", r -> {
      String mb = mob(p(r, "MobileNo"));
      List<M> list = new ArrayList<>();
      for (Job j : JOBS.values()) if (j.mob.equals(mb) && now() - j.created < 86400) { sync(j); list.add(0, current(j)); }
      return st(1, list.size() + " bookings", "bookinglist", list);
    });
    on("/job.svc/rating", r -> { // after a QR payment the app sends the UniqueQRID as JobID
      M t = TRIPS.get(p(r, "JobID"));
      Job j = t != null ? (Job) t.get("_job") : job(r, false);
      if (j == null) return st(0, "Job not found");
      if (j.rs != null) return st(2, "Rating already submitted");
      if (!j.st.equals("DONE")) return st(0, "Only completed trips can be rated");
      int sv = i(r, "Service"), dv = i(r, "Driver");
      if (sv < 1 || sv > 5 || dv < 1 || dv > 5) return st(0, "Ratings must be between 1 and 5");
      j.rs = sv; j.rd = dv;
      j.reaction = o(r, "Reaction", ""); j.unsat = o(r, "unsatisfaction", null); j.comment = o(r, "Comment", "");
      return st(1, "Thank you for your feedback");
    });
    on("/generalinformation.svc/getdriverinfo", r -> {
      M d = driver(p(r, "driverid")), out = new M();
      if (d == null) return st(0, "Driver not found");
      for (String k : List.of("DriverId", "ImageName", "MobileNo", "Name", "Rating", "Franchise", "Nationality", "OperatingRegion",
          "PermitExpirydate", "PermitIssueDate", "PermitNo")) out.put(k, d.get(k));
      return st(1, "OK", "driver", out, "DriverId", d.s("DriverId"), "DriverName", d.get("Name"), "DriverMobileNo", d.get("MobileNo"), "TaxiNo", d.get("TaxiNo"));
    });

    on("/advancejob.svc/order", Backend::advance);
    on("/advancejob.svc/recurring", Backend::advance);
    on("/advancejob.svc/retrieve", r -> {
      long n = now();
      List<M> list = new ArrayList<>();
      for (M a : mine(ADVANCE, mob(p(r, "MobileNo")))) {
        long t = (Long) a.get("_t");
        if (a.is("_cancel") || t < n - 3600) continue;
        for (M d : DRIVERS) // a driver is assigned an hour ahead
          if (a.get("TaxiNo") == null && t - n <= 3600 && d.n("Taxitype") == a.n("TaxiType")
              && ADVANCE.stream().noneMatch(x -> d.s("DriverId").equals(x.get("DriverId")) && Math.abs((Long) x.get("_t") - t) < 3600))
          { a.set("TaxiNo", d.get("TaxiNo"), "DriverName", d.get("Name"), "DriverPhoneNo", d.get("MobileNo"), "DriverId", d.s("DriverId"));
            Job j = new Job(); // dispatched under the booking's JobID, so "Track taxi" can follow it
            j.id = a.s("JobID"); j.no = a.s("JobNo"); j.mob = a.s("_mob"); j.type = a.n("TaxiType"); j.drv = d; j.st = "ALLOC";
            j.lat = a.d("PickupLat"); j.lon = a.d("PickupLon"); j.landmark = a.s("PickupMessage"); j.dest = "";
            double[] x = off(j.lat, j.lon, 60, 4000); j.dlat = x[0]; j.dlon = x[1];
            JOBS.put(j.id, j); }
        list.add(a);
      }
      list.sort(Comparator.comparingLong(a -> (Long) a.get("_t")));
      return st(1, list.size() + " advance bookings", "bookings", list);
    });
    on("/advancejob.svc/reschedule", r -> { // the app reads only "success" here
      M a = adv(p(r, "JobNo"));
      if (a == null) return err(404, "Booking not found", "الحجز غير موجود");
      long t = (long) d(r, "ChangedTime");
      M bad = badTime(a.s("_mob"), t, a);
      if (bad != null) return err(409, ((M) bad.get("data")).s("message"), "لا يمكن تغيير الحجز إلى هذا الوقت");
      a.set("_t", t, "WhenToPickup", String.valueOf(t), "TaxiNo", null, "DriverName", null, "DriverPhoneNo", null, "DriverId", null);
      JOBS.remove(a.s("JobID")); // the taxi dispatched for the old time, if any
      return st(1, "Booking rescheduled");
    });
    on("/advancejob.svc/cancel", r -> {
      M a = adv(p(r, "JobNo"));
      if (a == null) return st(0, "Booking not found or already cancelled");
      a.set("_cancel", true, "_reason", o(r, "CancelStatus", ""));
      Job j = JOBS.get(a.s("JobID")); // the taxi dispatched for it, if any
      if (j != null) j.st = "CANCEL";
      return st(1, "Advance booking cancelled");
    });

    on("/favourites.svc/retrieve", r -> {
      List<M> l = mine(FAVS, mob(p(r, "MobileNo")));
      return st(1, l.size() + " favourites", "favorites", l);
    });
    on("/favourites.svc/add", r -> {
      String mb = mob(p(r, "MobileNo")), name = p(r, "Name");
      if (reg(mb) == null) return st(0, "This mobile number is not registered");
      if (name.isEmpty()) return st(0, "A name is required");
      M f = fav(mb, name);
      if (f != null) { f.set("Lat", d(r, "Lat"), "Lon", d(r, "Lon")); return st(2, "Favourite updated"); }
      FAVS.add(new M().set("Name", name, "Lat", d(r, "Lat"), "Lon", d(r, "Lon"), "_mob", mb));
      return st(1, "Favourite saved");
    });
    on("/favourites.svc/update", r -> {
      String mb = mob(p(r, "MobileNo")), nn = p(r, "NewName");
      M f = fav(mb, p(r, "OldName")), other = fav(mb, nn);
      if (f == null) return st(0, "Favourite not found");
      if (nn.isEmpty()) return st(0, "A name is required");
      if (other != null && other != f) return st(3, "A favourite with this name already exists");
      f.put("Name", nn);
      return st(1, "Favourite renamed");
    });
    on("/favourites.svc/delete", r -> {
      M f = fav(mob(p(r, "MobileNo")), p(r, "Name"));
      return f != null && FAVS.remove(f) ? st(1, "Favourite deleted") : st(0, "Favourite not found");
    });

    on("/complaints.svc/createnewcomplaint", r -> {
      String mb = mob(p(r, "MobileNo")), details = p(r, "ComplaintDetails");
      M u = reg(mb);
      if (u == null) return st(0, "This mobile number is not registered");
      if (details.isEmpty()) return st(0, "Please describe the complaint");
      int no = nextComplaint++;
      COMPLAINTS.add(new M().set("ComplaintNo", no, "PermitNo", o(r, "PermitNo", ""), "complaintdate", String.valueOf(now()), "status",
          statusText(false, "1", u), "statusId", "1", "complaintDetails", details, "Taxino", o(r, "TaxiNo", ""), "EventDateTime",
          o(r, "EventDateTime", ""), "Location", o(r, "Location", ""), "Area", o(r, "Area", ""), "_mob", mb));
      return st(1, "Complaint " + no + " registered", "complaintId", String.valueOf(no));
    });
    on("/complaints.svc/getcomplaintstatus", r -> {
      List<M> l = complaints(COMPLAINTS, mob(p(r, "CallerID")), 1);
      return st(1, l.size() + " complaints", "complaints", l);
    });
    on("/complaints.svc/getlostitemcategory", r -> st(1, "OK", "categories", ((M) INFO.get("categories")).get(language(o(r, "language", "en")))));
    on("/complaints.svc/createnewlostcomplaint", r -> {
      String mb = mob(p(r, "MobileNo"));
      M u = reg(mb);
      if (u == null) return st(0, "This mobile number is not registered");
      int cat = i(r, "ItemCategory");
      M item = list((M) INFO.get("categories"), ar(u) ? "ar" : "en").stream().filter(c -> c.n("ItemId") == cat).findFirst().orElse(null);
      if (item == null) return st(0, "Unknown item category " + cat);
      long from = (long) od(r, "PickupTimeFrom", 0), to = (long) od(r, "DropOffTimeFrom", 0);
      if (to != 0 && from != 0 && to < from) return st(0, "The drop-off time is before the pick-up time");
      int no = nextComplaint++;
      LOST.add(new M().set("ComplaintNo", no, "PermitNo", o(r, "PermitNo", ""), "complaintdate", String.valueOf(now()), "status",
          statusText(true, "1", u), "statusId", "1", "complaintDetails", o(r, "Remarks", ""), "Taxino", o(r, "TaxiNo", ""), "ItemCategory", cat,
          "ItemName", item.get("ItemName"), "PickupTime", String.valueOf(from), "DropOffTime", String.valueOf(to), "PickupLocation",
          o(r, "PickupLocation", ""), "DropOffLocation", o(r, "DropOffLocation", ""), "Fare", o(r, "FareFrom", ""), "_mob", mb));
      return st(1, "Lost item report " + no + " registered", "complaintId", String.valueOf(no));
    });
    on("/complaints.svc/getlostcomplaintstatus", r -> {
      List<M> l = complaints(LOST, mob(p(r, "CallerID")), 2);
      return st(1, l.size() + " lost item reports", "complaints", l);
    });
    for (int type = 1; type <= 2; type++) { // reply ImageResponse {success, message, error}
      int t = type;
      raw("/complaints.svc/insertimages/complainttype=" + t, r -> {
        String id = p(r, "ComplaintID");
        M c = (t == 1 ? COMPLAINTS : LOST).stream().filter(x -> x.s("ComplaintNo").equals(id)).findFirst().orElse(null);
        String bad = c == null ? "Complaint " + id + " not found" : !c.get("_mob").equals(mob(o(r, "EntryBy", ""))) ? "Not your complaint" : null;
        byte[] img = new byte[0];
        try { img = Base64.getMimeDecoder().decode(p(r, "Base64Data").replaceFirst("^data:[^,]*,", "")); } catch (IllegalArgumentException ignored) { }
        if (bad == null && img.length == 0) bad = "Invalid image data";
        if (bad != null) return new M().set("success", false, "message", bad, "error", new M().set("code", 400, "messageEn", bad, "messageAr", "تعذر حفظ الصورة"));
        IMAGES.computeIfAbsent(t + ":" + id, k -> new TreeMap<>()).put(i(r, "ImageNo"), img);
        return new M().set("success", true, "message", "Image " + i(r, "ImageNo") + " saved (" + img.length + " bytes)", "error", null);
      });
    }
    on("/complaints.svc/createnewsuggestion", r -> {
      String remarks = p(r, "Remarks"), id = "S" + nextSuggestion;
      if (remarks.isEmpty()) return st(0, "Please enter your comments");
      nextSuggestion++;
      SUGGESTIONS.add(new M().set("Suggestion_Id", id, "Category", o(r, "Category", ""), "Remarks", remarks, "EmailID", o(r, "EmailID", ""),
          "_mob", mob(o(r, "MobileNo", ""))));
      return st(1, "Thank you for your suggestion", "Suggestion_Id", id);
    });
    on("/generalinformation.svc/getfaq", r -> st(1, "OK", "faqs", ((M) INFO.get("faqs")).get(language(o(r, "language", "2")))));
    on("/generalinformation.svc/getrights", r -> st(1, "OK", "responsibilities", ((M) INFO.get("rights")).get(language(o(r, "language", "2")))));
    on("/generalinformation.svc/getofficelocation", r -> st(1, "OK", "officelocatons", INFO.get("offices")));

    on("/paytabs.svc/getcards", r -> {
      List<M> l = mine(CARDS, mob(p(r, "MobileNo")));
      return st(1, l.size() + " cards", "cards", l);
    });
    on("/paytabs.svc/addcard", r -> { // UID = PayTabs order id for the SDK's 1 AED pre-auth + tokenisation
      M u = reg(p(r, "MobileNo"));
      return u == null ? st(0, "This mobile number is not registered") : st(1, "Proceed to add the card", "MerchantEmail", MERCHANT,
          "MerchantSecret", SECRET, "CustomerEmail", u.get("Email"), "UID", "CARD-" + nextOrder++);
    });
    on("/paytabs.svc/deletecard", r -> {
      M c = card(mob(p(r, "MobileNo")), p(r, "CardID"));
      return c != null && CARDS.remove(c) ? st(1, "Card deleted") : st(0, "Card not found");
    });
    on("/paytabs.svc/savecard", r -> { // after a new-card payment in the PayTabs SDK: keep the token, settle the trip only if approved
      String mb = mob(p(r, "MobileNo")), token = o(r, "Token", "");
      if (reg(mb) == null) return st(0, "This mobile number is not registered");
      if (token.isEmpty()) return st(0, "Missing card token");
      M c = card(mb, token), t = findTrip(r);
      if (c == null) c = addCard(mb, new M().set("CardBrand", "Visa", "BankName", "PayTabs Test Bank", "First4Digits", "4111",
          "Last4Digits", String.format("%04d", Math.floorMod(token.hashCode(), 10000)), "Token", token));
      String msg = "Card saved";
      if (t != null && !t.is("_paid")) {
        if (paymentsApproved) pay(t, c, od(r, "TipAmount", 0), o(r, "BankTransactionID", ""));
        msg += paymentsApproved ? "; payment recorded" : "; payment not confirmed by the bank";
      }
      return st(1, msg, "CardID", c.get("CardID"));
    });
    on("/paytabs.svc/paybysavedcard", r -> {
      M c = card(mob(p(r, "MobileNo")), o(r, "CardID", o(r, "Token", ""))), t = findTrip(r);
      if (c == null) return st(0, "Card not found");
      if (t == null) return st(2, "Invalid trip code");
      if (t.is("_paid")) return st(3, "This trip has already been paid");
      if (!paymentsApproved) return st(0, "Payment declined by the bank");
      pay(t, c, od(r, "TipAmount", 0), "TXN-" + nextOrder++);
      return st(1, "Payment of AED " + money(t.d("Amount") + od(r, "TipAmount", 0)) + " successful", "PayTabsStatus", 100, "UID", t.get("_txn"));
    });
    on("/paytabs.svc/tripinfo", r -> {
      M t = TRIPS.get(p(r, "UniqueQRID"));
      return t == null ? st(2, "Invalid QR code") : t.is("_paid") ? st(3, "This trip has already been paid")
          : st(1, "Trip found", "trip_info", tripInfo(t, mob(o(r, "Mobileno", ""))));
    });

    raw("/onwani/geocode/en", r -> geocode(r, false));
    raw("/onwani/geocode/ar", r -> geocode(r, true));
    raw("/onwani/reverse/en", r -> reverse(r, false));
    raw("/onwani/reverse/ar", r -> reverse(r, true));
    raw("/arcgis/places/query", Backend::query);
    raw("/arcgis/route/solve", Backend::route);
    raw("/arcgis/route", r -> new M().set("currentVersion", 10.9)); // the route service's description: it loads
    // A real ArcGIS tiled map service description also gives its tileInfo, extent and spatial
    // reference; these answer only currentVersion.
    for (String t : List.of("default_en", "default_ar", "satellite")) raw("/arcgis/tiles/" + t, r -> new M().set("currentVersion", 10.9));
  }
}
