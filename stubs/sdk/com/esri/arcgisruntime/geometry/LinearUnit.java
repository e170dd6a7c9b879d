// Stand-in for ArcGIS Runtime's LinearUnit.
package com.esri.arcgisruntime.geometry;

public class LinearUnit {
  private final LinearUnitId id;

  public LinearUnit(LinearUnitId id) { this.id = id; }

  public LinearUnitId getLinearUnitId() { return id; }

  double toMeters(double v) { return v * id.meters; }

  double fromMeters(double m) { return m / id.meters; }
}
