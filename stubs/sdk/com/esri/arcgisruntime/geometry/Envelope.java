// Stand-in for ArcGIS Runtime's Envelope: an axis-aligned rectangle.
package com.esri.arcgisruntime.geometry;

public class Envelope extends Geometry {
  private final double xMin;
  private final double yMin;
  private final double xMax;
  private final double yMax;

  public Envelope(double x1, double y1, double x2, double y2, SpatialReference spatialReference) {
    super(spatialReference);
    xMin = Math.min(x1, x2);
    yMin = Math.min(y1, y2);
    xMax = Math.max(x1, x2);
    yMax = Math.max(y1, y2);
  }

  public Envelope(Point center, double width, double height) {
    this(center.getX() - width / 2, center.getY() - height / 2, center.getX() + width / 2,
        center.getY() + height / 2, center.getSpatialReference());
  }

  public double getXMin() { return xMin; }

  public double getYMin() { return yMin; }

  public double getXMax() { return xMax; }

  public double getYMax() { return yMax; }

  public double getWidth() { return xMax - xMin; }

  public double getHeight() { return yMax - yMin; }

  public Point getCenter() { return new Point((xMin + xMax) / 2, (yMin + yMax) / 2, spatialReference); }

  @Override public Envelope getExtent() { return this; }

  @Override public boolean isEmpty() { return Double.isNaN(xMin) || Double.isNaN(yMin); }

  @Override public String toJson() {
    return "{\"xmin\":" + n(xMin) + ",\"ymin\":" + n(yMin) + ",\"xmax\":" + n(xMax) + ",\"ymax\":" + n(yMax)
        + srJson(spatialReference) + "}";
  }

  @Override Geometry transform(GeometryEngine.Xf f, SpatialReference to) {
    double[] a = f.apply(xMin, yMin);
    double[] b = f.apply(xMax, yMax);
    return new Envelope(a[0], a[1], b[0], b[1], to);
  }

  @Override double[][][] rings() {
    return new double[][][] {{{xMin, yMin}, {xMin, yMax}, {xMax, yMax}, {xMax, yMin}}};
  }
}
