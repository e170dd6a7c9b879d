// Stand-in for ArcGIS Runtime's OpenStreetMapLayer: loads at once without network; nothing is drawn.
package com.esri.arcgisruntime.layers;

public class OpenStreetMapLayer extends Layer {
  @Override public boolean loadsLocally() { return true; }

  @Override protected void onLoad() {}
}
