// Stand-in for ArcGIS Runtime's Point: x/y in a spatial reference (x = longitude, y = latitude in WGS84).
package com.esri.arcgisruntime.geometry;

import java.util.Objects;

public class Point extends Geometry {
  private final double x;
  private final double y;

  public Point(double x, double y) { this(x, y, null); }

  public Point(double x, double y, SpatialReference spatialReference) {
    super(spatialReference);
    this.x = x;
    this.y = y;
  }

  public double getX() { return x; }

  public double getY() { return y; }

  @Override public Envelope getExtent() { return new Envelope(x, y, x, y, spatialReference); }

  @Override public boolean isEmpty() { return Double.isNaN(x) || Double.isNaN(y); }

  @Override public String toJson() {
    return "{\"x\":" + n(x) + ",\"y\":" + n(y) + srJson(spatialReference) + "}";
  }

  @Override Geometry transform(GeometryEngine.Xf f, SpatialReference to) {
    double[] p = f.apply(x, y);
    return new Point(p[0], p[1], to);
  }

  @Override double[][][] rings() { return new double[][][] {{{x, y}}}; }

  @Override public boolean equals(Object o) {
    if (!(o instanceof Point)) return false;
    Point p = (Point) o;
    return Double.compare(p.x, x) == 0 && Double.compare(p.y, y) == 0 && Objects.equals(p.spatialReference, spatialReference);
  }

  @Override public int hashCode() { return Objects.hash(x, y, spatialReference); }
}
