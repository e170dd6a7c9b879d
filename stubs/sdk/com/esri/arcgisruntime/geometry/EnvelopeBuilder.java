// Stand-in for ArcGIS Runtime's EnvelopeBuilder: a mutable rectangle (offsetBy, unionOf, getCenter, toGeometry).
package com.esri.arcgisruntime.geometry;

public class EnvelopeBuilder {
  private final SpatialReference spatialReference;
  private double xMin = Double.NaN;
  private double yMin = Double.NaN;
  private double xMax = Double.NaN;
  private double yMax = Double.NaN;

  public EnvelopeBuilder(SpatialReference spatialReference) { this.spatialReference = spatialReference; }

  public EnvelopeBuilder(Envelope envelope) {
    this(envelope.getSpatialReference());
    xMin = envelope.getXMin();
    yMin = envelope.getYMin();
    xMax = envelope.getXMax();
    yMax = envelope.getYMax();
  }

  public EnvelopeBuilder(Point center, double width, double height) { this(new Envelope(center, width, height)); }

  public synchronized void offsetBy(double offsetX, double offsetY) {
    xMin += offsetX;
    xMax += offsetX;
    yMin += offsetY;
    yMax += offsetY;
  }

  /** Not in the real API (which has only offsetBy); the app calls this name, so the stand-in offers both. */
  public void offset(double offsetX, double offsetY) { offsetBy(offsetX, offsetY); }

  public synchronized void unionOf(Point point) {
    Point p = (Point) GeometryEngine.project(point, spatialReference);
    if (isEmpty()) {
      xMin = xMax = p.getX();
      yMin = yMax = p.getY();
      return;
    }
    xMin = Math.min(xMin, p.getX());
    yMin = Math.min(yMin, p.getY());
    xMax = Math.max(xMax, p.getX());
    yMax = Math.max(yMax, p.getY());
  }

  public synchronized boolean isEmpty() { return Double.isNaN(xMin) || Double.isNaN(yMin); }

  public synchronized Point getCenter() { return new Point((xMin + xMax) / 2, (yMin + yMax) / 2, spatialReference); }

  public synchronized Envelope toGeometry() { return new Envelope(xMin, yMin, xMax, yMax, spatialReference); }

  public Envelope getExtent() { return toGeometry(); }

  public SpatialReference getSpatialReference() { return spatialReference; }
}
