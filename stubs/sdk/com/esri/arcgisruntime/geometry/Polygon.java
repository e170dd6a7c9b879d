// Stand-in for ArcGIS Runtime's Polygon: rings of x/y vertices (even-odd inside test in GeometryEngine).
package com.esri.arcgisruntime.geometry;

public class Polygon extends Geometry {
  private final double[][][] rings;

  Polygon(double[][][] rings, SpatialReference spatialReference) {
    super(spatialReference);
    this.rings = rings;
  }

  public Polygon(PointCollection points) {
    super(points.getSpatialReference());
    double[][] ring = new double[points.size()][];
    for (int i = 0; i < ring.length; i++) ring[i] = new double[] {points.get(i).getX(), points.get(i).getY()};
    rings = new double[][][] {ring};
  }

  @Override public Envelope getExtent() {
    double x0 = Double.NaN, y0 = Double.NaN, x1 = Double.NaN, y1 = Double.NaN;
    for (double[][] r : rings) {
      for (double[] p : r) {
        x0 = Double.isNaN(x0) ? p[0] : Math.min(x0, p[0]);
        y0 = Double.isNaN(y0) ? p[1] : Math.min(y0, p[1]);
        x1 = Double.isNaN(x1) ? p[0] : Math.max(x1, p[0]);
        y1 = Double.isNaN(y1) ? p[1] : Math.max(y1, p[1]);
      }
    }
    return new Envelope(x0, y0, x1, y1, spatialReference);
  }

  @Override public boolean isEmpty() {
    for (double[][] r : rings) if (r.length > 0) return false;
    return true;
  }

  /**
   * Rings are written as stored, without repeating the first vertex at the end, whereas the real
   * Polygon writes closed rings.
   */
  @Override public String toJson() {
    StringBuilder b = new StringBuilder("{\"rings\":[");
    for (int i = 0; i < rings.length; i++) {
      b.append(i > 0 ? ",[" : "[");
      for (int j = 0; j < rings[i].length; j++) {
        b.append(j > 0 ? "," : "").append('[').append(n(rings[i][j][0])).append(',').append(n(rings[i][j][1])).append(']');
      }
      b.append(']');
    }
    return b.append(']').append(srJson(spatialReference)).append('}').toString();
  }

  @Override Geometry transform(GeometryEngine.Xf f, SpatialReference to) {
    double[][][] out = new double[rings.length][][];
    for (int i = 0; i < rings.length; i++) {
      out[i] = new double[rings[i].length][];
      for (int j = 0; j < rings[i].length; j++) out[i][j] = f.apply(rings[i][j][0], rings[i][j][1]);
    }
    return new Polygon(out, to);
  }

  @Override double[][][] rings() { return rings; }
}
