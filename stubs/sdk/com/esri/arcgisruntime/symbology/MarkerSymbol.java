// Stand-in for ArcGIS Runtime's MarkerSymbol: angle and angle alignment.
package com.esri.arcgisruntime.symbology;

public abstract class MarkerSymbol extends Symbol {
  public enum AngleAlignment { SCREEN, MAP }

  private volatile float angle;
  private AngleAlignment angleAlignment = AngleAlignment.SCREEN;

  public float getAngle() { return angle; }

  public void setAngle(float angle) { this.angle = angle; }

  public AngleAlignment getAngleAlignment() { return angleAlignment; }

  public void setAngleAlignment(AngleAlignment angleAlignment) { this.angleAlignment = angleAlignment; }
}
