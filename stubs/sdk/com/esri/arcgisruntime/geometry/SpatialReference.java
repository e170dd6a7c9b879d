// Stand-in for ArcGIS Runtime's SpatialReference: a wkid; 4326 (WGS84) and 3857/102100 (Web Mercator) are understood.
package com.esri.arcgisruntime.geometry;

public final class SpatialReference {
  private final int wkid;

  private SpatialReference(int wkid) { this.wkid = wkid; }

  public static SpatialReference create(int wkid) { return new SpatialReference(wkid); }

  public int getWkid() { return wkid; }

  boolean isWgs84() { return wkid == 4326; }

  boolean isWebMercator() { return wkid == 3857 || wkid == 102100 || wkid == 102113 || wkid == 900913; }

  @Override public boolean equals(Object o) {
    if (!(o instanceof SpatialReference)) return false;
    SpatialReference s = (SpatialReference) o;
    return s.wkid == wkid || (s.isWebMercator() && isWebMercator());
  }

  @Override public int hashCode() { return isWebMercator() ? 3857 : wkid; }

  @Override public String toString() { return "SpatialReference[wkid=" + wkid + "]"; }
}
