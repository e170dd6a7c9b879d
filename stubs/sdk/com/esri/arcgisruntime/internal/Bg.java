// Stand-in helper (not part of ArcGIS Runtime): background executor, main-thread posting and plain HTTP GET
// shared by the ArcGIS stand-ins.
package com.esri.arcgisruntime.internal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Bg {
  public static final ExecutorService EXEC = Executors.newCachedThreadPool(r -> {
    Thread t = new Thread(r, "arcgis-standin");
    t.setDaemon(true);
    return t;
  });

  private Bg() {}

  public static boolean onMain() { return Looper.myLooper() == Looper.getMainLooper(); }

  /** Runs r on the main thread later (what the real runtime does with its callbacks). */
  public static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

  /** Runs r now when already on the main thread, else posts it there. */
  public static void now(Runnable r) { if (onMain()) r.run(); else post(r); }

  /** GET url; answers the body of an HTTP 200, throws IOException for anything else. */
  public static String get(String url) throws IOException {
    if (url == null) throw new IOException("No URL");
    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
    c.setConnectTimeout(15000);
    c.setReadTimeout(30000);
    try {
      int code = c.getResponseCode();
      InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
      String body = "";
      if (in != null) {
        try (InputStream is = in) {
          ByteArrayOutputStream out = new ByteArrayOutputStream();
          byte[] buf = new byte[8192];
          for (int n; (n = is.read(buf)) > 0; ) out.write(buf, 0, n);
          body = out.toString(StandardCharsets.UTF_8.name());
        }
      }
      if (code != 200) throw new IOException("HTTP " + code + " from " + url + (body.isEmpty() ? "" : ": " + body));
      return body;
    } finally {
      c.disconnect();
    }
  }

  /** url joined with a sub path ("/query") without doubling the slash. */
  public static String join(String url, String path) {
    return (url.endsWith("/") ? url.substring(0, url.length() - 1) : url) + path;
  }

  public static String withParam(String url, String param) {
    return url + (url.contains("?") ? "&" : "?") + param;
  }

  /** A double as plain decimal text (no exponent). */
  public static String num(double d) { return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString(); }

  /** A coordinate in degrees as plain text, rounded to 7 decimals (about 1 cm). */
  public static String deg(double d) { return num(Math.round(d * 1e7) / 1e7); }
}
