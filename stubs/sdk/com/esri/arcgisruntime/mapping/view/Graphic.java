// Stand-in for ArcGIS Runtime's Graphic: geometry, attributes and symbol (thread-safe; the app animates from timers).
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.symbology.Symbol;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Graphic {
  private volatile Geometry geometry;
  private volatile Symbol symbol;
  private volatile boolean visible = true;
  private final Map<String, Object> attributes = Collections.synchronizedMap(new LinkedHashMap<>());

  public Graphic() {}

  public Graphic(Geometry geometry) { this.geometry = geometry; }

  public Graphic(Geometry geometry, Symbol symbol) {
    this.geometry = geometry;
    this.symbol = symbol;
  }

  public Graphic(Geometry geometry, Map<String, Object> attributes, Symbol symbol) {
    this(geometry, symbol);
    if (attributes != null) this.attributes.putAll(attributes);
  }

  public Geometry getGeometry() { return geometry; }

  public void setGeometry(Geometry geometry) { this.geometry = geometry; }

  public Symbol getSymbol() { return symbol; }

  public void setSymbol(Symbol symbol) { this.symbol = symbol; }

  public Map<String, Object> getAttributes() { return attributes; }

  public boolean isVisible() { return visible; }

  public void setVisible(boolean visible) { this.visible = visible; }
}
