// Stand-in for ArcGIS Runtime's AngularUnit.
package com.esri.arcgisruntime.geometry;

public class AngularUnit {
  private final AngularUnitId id;

  public AngularUnit(AngularUnitId id) { this.id = id; }

  public AngularUnitId getAngularUnitId() { return id; }

  double fromRadians(double r) { return r / id.radians; }
}
