// Stand-in for ArcGIS Runtime's Layer: a loadable map layer with a full extent; nothing is drawn.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.LoadableBase;

public abstract class Layer extends LoadableBase {
  static final double WORLD = 20037508.342789244;
  private Envelope fullExtent = new Envelope(-WORLD, -WORLD, WORLD, WORLD, SpatialReference.create(3857));

  /** The whole world (Web Mercator) unless the layer's service told another extent. */
  public Envelope getFullExtent() { return fullExtent; }

  void setFullExtent(Envelope fullExtent) { this.fullExtent = fullExtent; }
}
