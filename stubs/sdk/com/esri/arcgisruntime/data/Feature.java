// Stand-in for ArcGIS Runtime's Feature: attributes and geometry of one query answer.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.geometry.Geometry;

import java.util.Map;

public class Feature {
  private final Map<String, Object> attributes;
  private Geometry geometry;

  Feature(Map<String, Object> attributes, Geometry geometry) {
    this.attributes = attributes;
    this.geometry = geometry;
  }

  public Map<String, Object> getAttributes() { return attributes; }

  public Geometry getGeometry() { return geometry; }

  public void setGeometry(Geometry geometry) { this.geometry = geometry; }
}
