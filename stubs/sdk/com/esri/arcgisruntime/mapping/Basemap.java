// Stand-in for ArcGIS Runtime's Basemap: the base layers of a map.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.layers.OpenStreetMapLayer;

import java.util.ArrayList;
import java.util.List;

public class Basemap {
  private final List<Layer> baseLayers = new ArrayList<>();

  public Basemap() {}

  public Basemap(Layer baseLayer) { baseLayers.add(baseLayer); }

  public static Basemap createOpenStreetMap() { return new Basemap(new OpenStreetMapLayer()); }

  public List<Layer> getBaseLayers() { return baseLayers; }
}
