// Stand-in for ArcGIS Runtime's Geometry: base of Point/Envelope/Polygon, with ArcGIS JSON in and out
// ({"x","y"}, {"xmin",...}, {"rings"} plus "spatialReference":{"wkid"}).
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Geometry {
  final SpatialReference spatialReference;

  Geometry(SpatialReference spatialReference) { this.spatialReference = spatialReference; }

  public SpatialReference getSpatialReference() { return spatialReference; }

  public abstract Envelope getExtent();

  public abstract boolean isEmpty();

  public abstract String toJson();

  /** Every coordinate through f, tagged with the spatial reference to. */
  abstract Geometry transform(GeometryEngine.Xf f, SpatialReference to);

  /** Vertices as rings; a point is one ring of one vertex. */
  abstract double[][][] rings();

  static String srJson(SpatialReference sr) {
    return sr == null ? "" : ",\"spatialReference\":{\"wkid\":" + sr.getWkid() + "}";
  }

  static String n(double d) { return Double.isNaN(d) ? "null" : Double.toString(d); }

  public static Geometry fromJson(String json) { return fromJson(json, null); }

  /** sr is used when the JSON has no spatialReference of its own. */
  public static Geometry fromJson(String json, SpatialReference sr) {
    if (json == null || json.trim().isEmpty()) throw new ArcGISRuntimeException("Empty geometry JSON");
    try {
      JSONObject o = new JSONObject(json);
      if (o.has("geometry") && !o.has("x") && !o.has("rings") && !o.has("xmin")) o = o.getJSONObject("geometry");
      JSONObject s = o.optJSONObject("spatialReference");
      if (s != null && (s.has("wkid") || s.has("latestWkid"))) {
        sr = SpatialReference.create(s.has("wkid") ? s.getInt("wkid") : s.getInt("latestWkid"));
      }
      if (o.has("x")) return new Point(o.optDouble("x", Double.NaN), o.optDouble("y", Double.NaN), sr);
      if (o.has("xmin")) {
        return new Envelope(o.optDouble("xmin", Double.NaN), o.optDouble("ymin", Double.NaN),
            o.optDouble("xmax", Double.NaN), o.optDouble("ymax", Double.NaN), sr);
      }
      if (o.has("rings")) {
        JSONArray rs = o.getJSONArray("rings");
        double[][][] rings = new double[rs.length()][][];
        for (int i = 0; i < rs.length(); i++) {
          JSONArray r = rs.getJSONArray(i);
          rings[i] = new double[r.length()][];
          for (int j = 0; j < r.length(); j++) {
            JSONArray c = r.getJSONArray(j);
            // Only x and y are kept, so any z or m value in a coordinate is dropped, where ArcGIS
            // Runtime keeps z when the JSON has it.
            rings[i][j] = new double[] {c.getDouble(0), c.getDouble(1)};
          }
        }
        return new Polygon(rings, sr);
      }
      // Polyline "paths" and multipoint "points" JSON reach this throw in the stub, while ArcGIS
      // Runtime's Geometry.fromJson also reads those shapes.
      throw new ArcGISRuntimeException("Unsupported geometry JSON: " + json);
    } catch (JSONException e) {
      throw new ArcGISRuntimeException("Invalid geometry JSON: " + e.getMessage(), e);
    }
  }

  @Override public String toString() { return toJson(); }
}
