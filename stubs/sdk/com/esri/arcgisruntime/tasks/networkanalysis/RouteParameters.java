// Stand-in for ArcGIS Runtime's RouteParameters: the stops to solve (return flags are recorded only).
package com.esri.arcgisruntime.tasks.networkanalysis;

import java.util.ArrayList;
import java.util.List;

public class RouteParameters {
  private final List<Stop> stops = new ArrayList<>();
  private boolean returnStops;
  private boolean returnDirections;

  RouteParameters() {}

  public List<Stop> getStops() { return new ArrayList<>(stops); }

  public void setStops(List<Stop> stops) {
    this.stops.clear();
    if (stops != null) this.stops.addAll(stops);
  }

  public boolean isReturnStops() { return returnStops; }

  public void setReturnStops(boolean returnStops) { this.returnStops = returnStops; }

  public boolean isReturnDirections() { return returnDirections; }

  public void setReturnDirections(boolean returnDirections) { this.returnDirections = returnDirections; }
}
