// Stand-in for ArcGIS Runtime's RouteResult: the routes of a solve.
package com.esri.arcgisruntime.tasks.networkanalysis;

import java.util.List;

public class RouteResult {
  private final List<Route> routes;

  RouteResult(List<Route> routes) { this.routes = routes; }

  public List<Route> getRoutes() { return routes; }
}
