// Stand-in for ArcGIS Runtime's ArcGISMap: loads when its basemap's layers load (FAILED_TO_LOAD with the first
// layer error); its spatial reference is Web Mercator once loaded.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.LoadableBase;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.loadable.LoadStatus;

public class ArcGISMap extends LoadableBase {
  private final Basemap basemap;
  private double referenceScale;

  public ArcGISMap(Basemap basemap) { this.basemap = basemap == null ? new Basemap() : basemap; }

  public Basemap getBasemap() { return basemap; }

  public double getReferenceScale() { return referenceScale; }

  public void setReferenceScale(double referenceScale) { this.referenceScale = referenceScale; }

  public SpatialReference getSpatialReference() {
    return getLoadStatus() == LoadStatus.LOADED ? SpatialReference.create(3857) : null;
  }

  @Override public boolean loadsLocally() {
    for (Layer l : basemap.getBaseLayers()) if (!l.loadsLocally()) return false;
    return true;
  }

  @Override protected void onLoad() {
    for (Layer l : basemap.getBaseLayers()) {
      l.loadNow();
      if (l.getLoadStatus() != LoadStatus.LOADED) {
        throw l.getLoadError() != null ? l.getLoadError() : new ArcGISRuntimeException("Layer did not load");
      }
    }
  }
}
