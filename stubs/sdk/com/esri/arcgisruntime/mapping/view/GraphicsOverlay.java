// Stand-in for ArcGIS Runtime's GraphicsOverlay: a mutable list of graphics and their extent.
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.SpatialReference;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GraphicsOverlay {
  private final List<Graphic> graphics = new CopyOnWriteArrayList<>();
  private boolean scaleSymbols;
  private boolean visible = true;

  public List<Graphic> getGraphics() { return graphics; }

  /** The union of the graphics' extents in the first graphic's spatial reference; null without graphics. */
  public Envelope getExtent() {
    double x0 = Double.NaN, y0 = 0, x1 = 0, y1 = 0;
    SpatialReference sr = null;
    for (Graphic g : graphics) {
      Geometry geometry = g.getGeometry();
      if (geometry == null || geometry.isEmpty()) continue;
      if (Double.isNaN(x0)) sr = geometry.getSpatialReference();
      Envelope e = GeometryEngine.project(geometry, sr).getExtent();
      boolean first = Double.isNaN(x0);
      x0 = first ? e.getXMin() : Math.min(x0, e.getXMin());
      y0 = first ? e.getYMin() : Math.min(y0, e.getYMin());
      x1 = first ? e.getXMax() : Math.max(x1, e.getXMax());
      y1 = first ? e.getYMax() : Math.max(y1, e.getYMax());
    }
    return Double.isNaN(x0) ? null : new Envelope(x0, y0, x1, y1, sr);
  }

  public boolean isScaleSymbols() { return scaleSymbols; }

  /** Not in the real API: the getter the app's Kotlin property syntax (scaleSymbols = true) needs. */
  public boolean getScaleSymbols() { return scaleSymbols; }

  public void setScaleSymbols(boolean scaleSymbols) { this.scaleSymbols = scaleSymbols; }

  public boolean isVisible() { return visible; }

  public void setVisible(boolean visible) { this.visible = visible; }
}
