// Stand-in for ArcGIS Runtime's GeometryEngine, computed for real on a sphere: WGS84 <-> Web Mercator projection,
// planar distance, point-in-polygon/envelope "within", geodetic (great-circle) buffer and haversine distance.
// A geometry without a spatial reference counts as WGS84 in geodetic work unless its numbers only fit Web Mercator.
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.ArcGISRuntimeException;

public final class GeometryEngine {
  interface Xf {
    double[] apply(double x, double y);
  }

  private static final double R_MERCATOR = 6378137.0;
  private static final double R_MEAN = 6371008.8;
  private static final double MAX_LAT = 85.0511287798;
  private static final SpatialReference WGS84 = SpatialReference.create(4326);

  private GeometryEngine() {}

  /** null in, null out; a geometry without spatial reference (or already in it) comes back unchanged. */
  public static Geometry project(Geometry geometry, SpatialReference to) {
    if (geometry == null || to == null) return geometry;
    SpatialReference from = geometry.getSpatialReference();
    if (from == null || from.equals(to)) return geometry;
    if (from.isWgs84() && to.isWebMercator()) return geometry.transform(GeometryEngine::toMercator, to);
    if (from.isWebMercator() && to.isWgs84()) return geometry.transform(GeometryEngine::toWgs84, to);
    throw new ArcGISRuntimeException("Stand-in projects only between WGS84 and Web Mercator, not "
        + from.getWkid() + " -> " + to.getWkid());
  }

  static double[] toMercator(double lon, double lat) {
    double la = Math.max(-MAX_LAT, Math.min(MAX_LAT, lat));
    return new double[] {R_MERCATOR * Math.toRadians(lon), R_MERCATOR * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(la) / 2))};
  }

  static double[] toWgs84(double x, double y) {
    return new double[] {Math.toDegrees(x / R_MERCATOR), Math.toDegrees(2 * Math.atan(Math.exp(y / R_MERCATOR)) - Math.PI / 2)};
  }

  private static Geometry wgs84(Geometry g) {
    if (g.getSpatialReference() != null) return project(g, WGS84);
    Envelope e = g.getExtent();
    boolean mercator = Math.max(Math.abs(e.getXMin()), Math.abs(e.getXMax())) > 180
        || Math.max(Math.abs(e.getYMin()), Math.abs(e.getYMax())) > 90;
    return mercator ? g.transform(GeometryEngine::toWgs84, null) : g;
  }

  /** Planar distance in the units of the first geometry's spatial reference (0 when one is inside the other). */
  public static double distanceBetween(Geometry geometry1, Geometry geometry2) {
    Geometry b = geometry1.getSpatialReference() == null ? geometry2 : project(geometry2, geometry1.getSpatialReference());
    if (geometry1 instanceof Point) return pointDistance(geometry1.rings()[0][0], b);
    if (b instanceof Point) return pointDistance(b.rings()[0][0], geometry1);
    // Only vertex-to-shape distances are measured, in both directions. Two polygons whose edges
    // cross, with no vertex of either inside the other, therefore get a distance above 0 here,
    // where ArcGIS Runtime returns 0 for intersecting geometries.
    double d = Double.MAX_VALUE;
    for (double[][] r : geometry1.rings()) for (double[] v : r) d = Math.min(d, pointDistance(v, b));
    for (double[][] r : b.rings()) for (double[] v : r) d = Math.min(d, pointDistance(v, geometry1));
    return d;
  }

  /** True when every vertex of geometry1 lies inside geometry2 (a polygon, envelope or equal point); false for nulls. */
  public static boolean within(Geometry geometry1, Geometry geometry2) {
    if (geometry1 == null || geometry2 == null || geometry1.isEmpty()) return false;
    Geometry a = geometry2.getSpatialReference() == null ? geometry1 : project(geometry1, geometry2.getSpatialReference());
    if (geometry2 instanceof Point) return a instanceof Point && pointDistance(a.rings()[0][0], geometry2) == 0;
    // Only vertices are tested, so a shape whose vertices lie inside a concave polygon but whose
    // edges leave it still counts as within here. ArcGIS Runtime's topological test says false for
    // that shape.
    for (double[][] r : a.rings()) for (double[] v : r) if (!contains(geometry2, v)) return false;
    return true;
  }

  /** A circle (72 vertices) around a point, or the extent of another geometry grown by the distance. */
  public static Polygon bufferGeodetic(Geometry geometry, double distance, LinearUnit distanceUnit, double maxDeviation,
      GeodeticCurveType curveType) {
    // maxDeviation and curveType are never read, so the vertex count is fixed at 72. ArcGIS
    // Runtime densifies the buffer to stay within maxDeviation and buffers a non-point along its
    // own outline rather than its widened extent.
    double m = distanceUnit == null ? distance : distanceUnit.toMeters(distance);
    Geometry w = wgs84(geometry);
    double[][] ring;
    if (w instanceof Point) {
      Point p = (Point) w;
      ring = new double[72][];
      for (int i = 0; i < ring.length; i++) ring[i] = destination(p.getX(), p.getY(), 2 * Math.PI * i / ring.length, m);
    } else {
      Envelope e = w.getExtent();
      double dLat = Math.toDegrees(m / R_MEAN);
      double lat = Math.min(89, Math.max(Math.abs(e.getYMin()), Math.abs(e.getYMax())));
      double dLon = dLat / Math.cos(Math.toRadians(lat));
      ring = new double[][] {{e.getXMin() - dLon, e.getYMin() - dLat}, {e.getXMin() - dLon, e.getYMax() + dLat},
          {e.getXMax() + dLon, e.getYMax() + dLat}, {e.getXMax() + dLon, e.getYMin() - dLat}};
    }
    SpatialReference sr = geometry.getSpatialReference();
    Polygon out = new Polygon(new double[][][] {ring}, sr == null ? null : WGS84);
    if (sr != null) return (Polygon) project(out, sr);
    return w == geometry ? out : (Polygon) out.transform(GeometryEngine::toMercator, null);
  }

  /** Haversine distance on the mean earth sphere; azimuths are the initial bearings 1->2 and 2->1. */
  public static GeodeticDistanceResult distanceGeodetic(Point point1, Point point2, LinearUnit distanceUnit,
      AngularUnit azimuthUnit, GeodeticCurveType curveType) {
    // curveType is ignored and the result is measured on a sphere, while ArcGIS Runtime measures
    // on the ellipsoid, so distances here differ slightly from its values.
    Point a = (Point) wgs84(point1);
    Point b = (Point) wgs84(point2);
    double f1 = Math.toRadians(a.getY());
    double f2 = Math.toRadians(b.getY());
    double dl = Math.toRadians(b.getX() - a.getX());
    double h = Math.pow(Math.sin((f2 - f1) / 2), 2) + Math.cos(f1) * Math.cos(f2) * Math.pow(Math.sin(dl / 2), 2);
    double d = 2 * R_MEAN * Math.asin(Math.min(1, Math.sqrt(h)));
    double az1 = bearing(f1, f2, dl);
    double az2 = bearing(f2, f1, -dl);
    return new GeodeticDistanceResult(distanceUnit == null ? d : distanceUnit.fromMeters(d),
        azimuthUnit == null ? az1 : azimuthUnit.fromRadians(az1), azimuthUnit == null ? az2 : azimuthUnit.fromRadians(az2),
        distanceUnit, azimuthUnit);
  }

  private static double bearing(double f1, double f2, double dl) {
    return Math.atan2(Math.sin(dl) * Math.cos(f2), Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dl));
  }

  private static double[] destination(double lon, double lat, double bearing, double metres) {
    double d = metres / R_MEAN;
    double f1 = Math.toRadians(lat);
    double l1 = Math.toRadians(lon);
    double f2 = Math.asin(Math.sin(f1) * Math.cos(d) + Math.cos(f1) * Math.sin(d) * Math.cos(bearing));
    double l2 = l1 + Math.atan2(Math.sin(bearing) * Math.sin(d) * Math.cos(f1), Math.cos(d) - Math.sin(f1) * Math.sin(f2));
    return new double[] {Math.toDegrees(l2), Math.toDegrees(f2)};
  }

  private static boolean contains(Geometry g, double[] p) {
    if (g instanceof Envelope) {
      Envelope e = (Envelope) g;
      return p[0] >= e.getXMin() && p[0] <= e.getXMax() && p[1] >= e.getYMin() && p[1] <= e.getYMax();
    }
    if (g instanceof Point) return false;
    boolean in = false;
    for (double[][] r : g.rings()) {
      for (int i = 0, j = r.length - 1; i < r.length; j = i++) {
        if ((r[i][1] > p[1]) != (r[j][1] > p[1])
            && p[0] < (r[j][0] - r[i][0]) * (p[1] - r[i][1]) / (r[j][1] - r[i][1]) + r[i][0]) {
          in = !in;
        }
      }
    }
    return in;
  }

  private static double pointDistance(double[] p, Geometry g) {
    double[][][] rs = g.rings();
    if (g instanceof Point) return Math.hypot(p[0] - rs[0][0][0], p[1] - rs[0][0][1]);
    if (contains(g, p)) return 0;
    double d = Double.MAX_VALUE;
    for (double[][] r : rs) for (int i = 0; i < r.length; i++) d = Math.min(d, segmentDistance(p, r[i], r[(i + 1) % r.length]));
    return d;
  }

  private static double segmentDistance(double[] p, double[] a, double[] b) {
    double dx = b[0] - a[0];
    double dy = b[1] - a[1];
    double len = dx * dx + dy * dy;
    double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((p[0] - a[0]) * dx + (p[1] - a[1]) * dy) / len));
    return Math.hypot(p[0] - (a[0] + t * dx), p[1] - (a[1] + t * dy));
  }
}
