// Stand-in for ArcGIS Runtime's NavigationChangedEvent: fired by MapView when its viewpoint starts/stops changing.
package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

public class NavigationChangedEvent extends EventObject {
  private final boolean navigating;

  public NavigationChangedEvent(MapView source, boolean navigating) {
    super(source);
    this.navigating = navigating;
  }

  @Override public MapView getSource() { return (MapView) super.getSource(); }

  public boolean isNavigating() { return navigating; }
}
