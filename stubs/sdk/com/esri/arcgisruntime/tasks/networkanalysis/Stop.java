// Stand-in for ArcGIS Runtime's Stop: a point on a route.
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Point;

public class Stop {
  private final Point geometry;

  public Stop(Point geometry) { this.geometry = geometry; }

  public Point getGeometry() { return geometry; }
}
