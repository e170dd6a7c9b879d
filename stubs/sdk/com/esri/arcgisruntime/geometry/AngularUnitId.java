// Stand-in for ArcGIS Runtime's AngularUnitId (each with its size in radians).
package com.esri.arcgisruntime.geometry;

public enum AngularUnitId {
  DEGREES(Math.PI / 180), RADIANS(1), GRADS(Math.PI / 200), MINUTES(Math.PI / 10800), SECONDS(Math.PI / 648000);

  final double radians;

  AngularUnitId(double radians) { this.radians = radians; }
}
