// Stand-in for ArcGIS Runtime's RouteTask, over HTTP to the backend stand-in:
//   load:  GET <url>?f=json                        (HTTP 200 = LOADED, else FAILED_TO_LOAD with the error)
//   solve: GET <url>/solve?stops=lon1,lat1;lon2,lat2 (WGS84) answering {"length": metres} -> one Route
//          (no "length" -> no routes; HTTP error or {"error":...} -> the future fails with the exception)
package com.esri.arcgisruntime.tasks.networkanalysis;

import android.content.Context;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.Bg;
import com.esri.arcgisruntime.internal.LoadableBase;
import com.esri.arcgisruntime.internal.StandInFuture;
import com.esri.arcgisruntime.security.Credential;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RouteTask extends LoadableBase {
  private final String uri;
  private Credential credential;

  public RouteTask(Context context, String url) { uri = url; }

  public String getUri() { return uri; }

  public Credential getCredential() { return credential; }

  /**
   * The credential is only kept here and no request sends it, unlike ArcGIS Runtime, which uses it
   * to authenticate to the service.
   */
  public void setCredential(Credential credential) { this.credential = credential; }

  @Override protected void onLoad() throws Exception { Bg.get(uri == null ? null : Bg.withParam(uri, "f=json")); }

  /**
   * This stub returns empty parameters at once; ArcGIS Runtime fills them from the service's
   * default settings.
   */
  public ListenableFuture<RouteParameters> createDefaultParametersAsync() {
    return StandInFuture.completed(new RouteParameters());
  }

  public ListenableFuture<RouteResult> solveRouteAsync(RouteParameters routeParameters) {
    if (uri == null || routeParameters == null) return StandInFuture.failed(new ArcGISRuntimeException("No route URL or parameters"));
    StringBuilder stops = new StringBuilder();
    for (Stop s : routeParameters.getStops()) {
      Point p = wgs84(s.getGeometry());
      stops.append(stops.length() > 0 ? ";" : "").append(Bg.deg(p.getX())).append(',').append(Bg.deg(p.getY()));
    }
    String url = Bg.join(uri, "/solve") + "?stops=" + stops;
    return StandInFuture.background(() -> {
      JSONObject o = new JSONObject(Bg.get(url));
      JSONObject err = o.optJSONObject("error");
      if (err != null) throw new ArcGISRuntimeException(err.optString("message", "Route not solved"));
      List<Route> routes = new ArrayList<>();
      if (o.has("length")) routes.add(new Route(o.getDouble("length")));
      return new RouteResult(routes);
    });
  }

  /** Projects to WGS84; a point without spatial reference whose numbers only fit Web Mercator counts as Web Mercator. */
  private static Point wgs84(Point p) {
    SpatialReference wgs84 = SpatialReference.create(4326);
    if (p.getSpatialReference() == null && (Math.abs(p.getX()) > 180 || Math.abs(p.getY()) > 90)) {
      p = new Point(p.getX(), p.getY(), SpatialReference.create(3857));
    }
    return (Point) GeometryEngine.project(p, wgs84);
  }
}
