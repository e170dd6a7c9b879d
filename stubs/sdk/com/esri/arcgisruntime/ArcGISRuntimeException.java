// Stand-in for ArcGIS Runtime's ArcGISRuntimeException: the error type of failed loads, queries and projections.
package com.esri.arcgisruntime;

public class ArcGISRuntimeException extends RuntimeException {
  public ArcGISRuntimeException(String message) { super(message); }
  public ArcGISRuntimeException(String message, Throwable cause) { super(message, cause); }
}
