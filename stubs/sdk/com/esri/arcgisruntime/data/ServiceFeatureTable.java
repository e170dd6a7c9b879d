// Stand-in for ArcGIS Runtime's ServiceFeatureTable: queryFeaturesAsync is an HTTP GET to the backend stand-in,
//   <url>/query?where=<urlencoded where clause>          (parameters with a where clause and no geometry)
//   <url>/query?lat=<y>&lon=<x>&distance=<metres>         (parameters with a geometry: its WGS84 extent centre and
//                                                          half the extent diagonal, or 200 m)
// answered by {"features":[{"attributes":{...},"geometry":{"x":lon,"y":lat}}]}; geometries are WGS84 by default.
// Loading needs no network.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.Bg;
import com.esri.arcgisruntime.internal.LoadableBase;
import com.esri.arcgisruntime.internal.StandInFuture;
import com.esri.arcgisruntime.security.Credential;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServiceFeatureTable extends LoadableBase {
  public enum QueryFeatureFields { IDS_ONLY, MINIMUM, LOAD_ALL }

  private static final SpatialReference WGS84 = SpatialReference.create(4326);
  private final String uri;
  private Credential credential;
  private boolean useAdvancedSymbology = true;

  public ServiceFeatureTable(String uri) { this.uri = uri; }

  public String getUri() { return uri; }

  public Credential getCredential() { return credential; }

  /**
   * The credential is only stored and no request in this stub sends it, unlike ArcGIS Runtime,
   * which uses it to reach secured services.
   */
  public void setCredential(Credential credential) { this.credential = credential; }

  public boolean isUseAdvancedSymbology() { return useAdvancedSymbology; }

  public void setUseAdvancedSymbology(boolean useAdvancedSymbology) { this.useAdvancedSymbology = useAdvancedSymbology; }

  /** Feature geometries come back in WGS84. */
  public SpatialReference getSpatialReference() { return WGS84; }

  @Override public boolean loadsLocally() { return true; }

  @Override protected void onLoad() {}

  public ListenableFuture<FeatureQueryResult> queryFeaturesAsync(QueryParameters query) {
    return queryFeaturesAsync(query, QueryFeatureFields.LOAD_ALL);
  }

  /**
   * The fields argument is never read, unlike ArcGIS Runtime, which uses it to choose how many
   * attributes each feature loads. The spatial relationship in the parameters is ignored too,
   * because any geometry becomes a centre-and-distance request.
   */
  public ListenableFuture<FeatureQueryResult> queryFeaturesAsync(QueryParameters query, QueryFeatureFields fields) {
    final String url;
    try {
      url = queryUrl(query);
    } catch (Exception e) {
      return StandInFuture.failed(e);
    }
    return StandInFuture.background(() -> parse(Bg.get(url), query));
  }

  private String queryUrl(QueryParameters q) throws Exception {
    if (uri == null) throw new ArcGISRuntimeException("ServiceFeatureTable has no URL");
    String base = Bg.join(uri, "/query");
    Geometry g = q.getGeometry();
    if (g == null) {
      String where = q.getWhereClause() == null || q.getWhereClause().trim().isEmpty() ? "1=1" : q.getWhereClause();
      return base + "?where=" + URLEncoder.encode(where, "UTF-8");
    }
    Envelope e = GeometryEngine.project(g, WGS84).getExtent();
    Point c = e.getCenter();
    double d = GeometryEngine.distanceGeodetic(new Point(e.getXMin(), e.getYMin(), WGS84),
        new Point(e.getXMax(), e.getYMax(), WGS84), null, null, null).getDistance() / 2;
    if (!(d > 0)) d = 200;
    return base + "?lat=" + Bg.deg(c.getY()) + "&lon=" + Bg.deg(c.getX()) + "&distance=" + Bg.num(Math.round(d * 10) / 10.0);
  }

  private static FeatureQueryResult parse(String body, QueryParameters q) throws Exception {
    JSONObject o = new JSONObject(body);
    JSONObject err = o.optJSONObject("error");
    if (err != null) throw new ArcGISRuntimeException(err.optString("message", "Query failed"));
    SpatialReference sr = WGS84;
    JSONObject s = o.optJSONObject("spatialReference");
    if (s != null && s.has("wkid")) sr = SpatialReference.create(s.getInt("wkid"));
    List<String> fields = q.getOutFields();
    boolean allFields = fields.isEmpty() || fields.contains("*");
    List<Feature> out = new ArrayList<>();
    JSONArray fs = o.optJSONArray("features");
    for (int i = 0; fs != null && i < fs.length(); i++) {
      if (q.getMaxFeatures() > 0 && out.size() >= q.getMaxFeatures()) break;
      JSONObject f = fs.getJSONObject(i);
      Map<String, Object> attrs = new LinkedHashMap<>();
      JSONObject a = f.optJSONObject("attributes");
      if (a != null) {
        for (Iterator<String> it = a.keys(); it.hasNext(); ) {
          String k = it.next();
          Object v = a.get(k);
          if (allFields || fields.contains(k)) attrs.put(k, v == JSONObject.NULL ? null : v);
        }
      }
      JSONObject gj = f.optJSONObject("geometry");
      Geometry geometry = gj != null && q.isReturnGeometry() ? Geometry.fromJson(gj.toString(), sr) : null;
      out.add(new Feature(attrs, geometry));
    }
    return new FeatureQueryResult(out);
  }
}
