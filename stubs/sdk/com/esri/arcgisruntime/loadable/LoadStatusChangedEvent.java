// Stand-in for ArcGIS Runtime's LoadStatusChangedEvent.
package com.esri.arcgisruntime.loadable;

import java.util.EventObject;

public final class LoadStatusChangedEvent extends EventObject {
  private final LoadStatus newLoadStatus;

  public LoadStatusChangedEvent(Object source, LoadStatus newLoadStatus) {
    super(source);
    this.newLoadStatus = newLoadStatus;
  }

  public LoadStatus getNewLoadStatus() { return newLoadStatus; }
}
