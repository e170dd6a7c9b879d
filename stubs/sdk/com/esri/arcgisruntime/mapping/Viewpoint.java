// Stand-in for ArcGIS Runtime's Viewpoint: a centre and scale (and rotation), or a target geometry.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;

public class Viewpoint {
  private final Geometry targetGeometry;
  private final double targetScale;
  private final double rotation;

  public Viewpoint(Point center, double scale) { this(center, scale, Double.NaN); }

  public Viewpoint(Point center, double scale, double rotation) {
    targetGeometry = center;
    targetScale = scale;
    this.rotation = rotation;
  }

  public Viewpoint(Geometry targetExtent) {
    targetGeometry = targetExtent;
    targetScale = Double.NaN;
    rotation = Double.NaN;
  }

  public Geometry getTargetGeometry() { return targetGeometry; }

  public double getTargetScale() { return targetScale; }

  public double getRotation() { return rotation; }
}
