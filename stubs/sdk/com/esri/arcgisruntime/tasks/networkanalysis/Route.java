// Stand-in for ArcGIS Runtime's Route: the total length (metres) the route service answered.
package com.esri.arcgisruntime.tasks.networkanalysis;

public class Route {
  private final double totalLength;

  Route(double totalLength) { this.totalLength = totalLength; }

  public double getTotalLength() { return totalLength; }
}
