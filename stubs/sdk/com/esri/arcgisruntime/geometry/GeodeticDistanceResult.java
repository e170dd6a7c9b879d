// Stand-in for ArcGIS Runtime's GeodeticDistanceResult: distance and azimuths from GeometryEngine.distanceGeodetic.
package com.esri.arcgisruntime.geometry;

public final class GeodeticDistanceResult {
  private final double distance;
  private final double azimuth1;
  private final double azimuth2;
  private final LinearUnit distanceUnit;
  private final AngularUnit azimuthUnit;

  GeodeticDistanceResult(double distance, double azimuth1, double azimuth2, LinearUnit distanceUnit, AngularUnit azimuthUnit) {
    this.distance = distance;
    this.azimuth1 = azimuth1;
    this.azimuth2 = azimuth2;
    this.distanceUnit = distanceUnit;
    this.azimuthUnit = azimuthUnit;
  }

  public double getDistance() { return distance; }

  public double getAzimuth1() { return azimuth1; }

  public double getAzimuth2() { return azimuth2; }

  public LinearUnit getDistanceUnit() { return distanceUnit; }

  public AngularUnit getAzimuthUnit() { return azimuthUnit; }
}
