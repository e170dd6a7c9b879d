// Stand-in for ArcGIS Runtime's ArcGISRuntimeEnvironment: setLicense only records the string; it grants nothing.
package com.esri.arcgisruntime;

public final class ArcGISRuntimeEnvironment {
  private static volatile String license;

  private ArcGISRuntimeEnvironment() {}

  public static void setLicense(String licenseKey) { license = licenseKey; }

  /** Stand-in only: the last string given to setLicense (null if never called). */
  public static String getLicenseStringForTest() { return license; }
}
