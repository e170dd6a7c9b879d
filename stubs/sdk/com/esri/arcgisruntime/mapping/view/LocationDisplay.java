// Stand-in for ArcGIS Runtime's LocationDisplay: the device location comes from Android's LocationManager
// (newest last-known fix of GPS/network/fused); getMapLocation() is in the MapView's spatial reference (Web
// Mercator once a map is set, else WGS84). startAsync() fails (event error) without location permission or fix.
package com.esri.arcgisruntime.mapping.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.Bg;

import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationDisplay {
  public enum AutoPanMode { OFF, RECENTER, NAVIGATION, COMPASS_NAVIGATION }

  public interface DataSourceStatusChangedListener {
    void onStatusChanged(DataSourceStatusChangedEvent event);
  }

  public static final class DataSourceStatusChangedEvent extends EventObject {
    private final boolean started;
    private final Throwable error;

    DataSourceStatusChangedEvent(LocationDisplay source, boolean started, Throwable error) {
      super(source);
      this.started = started;
      this.error = error;
    }

    @Override public LocationDisplay getSource() { return (LocationDisplay) super.getSource(); }

    public boolean isStarted() { return started; }

    /** null when the data source started, else why it did not (no permission, no location). */
    public Throwable getError() { return error; }
  }

  private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, "fused"};
  private final MapView mapView;
  private final List<DataSourceStatusChangedListener> listeners = new CopyOnWriteArrayList<>();
  private volatile AutoPanMode autoPanMode = AutoPanMode.OFF;
  private volatile boolean started;

  LocationDisplay(MapView mapView) { this.mapView = mapView; }

  public AutoPanMode getAutoPanMode() { return autoPanMode; }

  public void setAutoPanMode(AutoPanMode autoPanMode) { this.autoPanMode = autoPanMode; }

  public boolean isStarted() { return started; }

  public void addDataSourceStatusChangedListener(DataSourceStatusChangedListener listener) { listeners.add(listener); }

  public boolean removeDataSourceStatusChangedListener(DataSourceStatusChangedListener listener) {
    return listeners.remove(listener);
  }

  public void startAsync() {
    Context c = mapView.getContext();
    Throwable error = null;
    if (c.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        && c.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      error = new SecurityException("Location permission not granted");
    } else if (lastLocation() == null) {
      error = new IllegalStateException("No location available");
    }
    started = error == null;
    final Throwable e = error;
    Bg.post(() -> {
      Point p = getMapLocation();
      // In this stub auto-pan only centres the view once, when the start succeeds; ArcGIS Runtime
      // keeps panning as new locations arrive.
      if (started && autoPanMode != AutoPanMode.OFF && p != null) mapView.setViewpointCenterAsync(p);
      fire(new DataSourceStatusChangedEvent(this, started, e));
    });
  }

  public void stop() {
    if (!started) return;
    started = false;
    Bg.post(() -> fire(new DataSourceStatusChangedEvent(this, false, null)));
  }

  private void fire(DataSourceStatusChangedEvent event) {
    for (DataSourceStatusChangedListener l : listeners) l.onStatusChanged(event);
  }

  /** The device location (null without a fix) in the MapView's spatial reference. */
  public Point getMapLocation() {
    Location l = lastLocation();
    if (l == null) return null;
    Point p = new Point(l.getLongitude(), l.getLatitude(), SpatialReference.create(4326));
    SpatialReference sr = mapView.getSpatialReference();
    return sr == null ? p : (Point) GeometryEngine.project(p, sr);
  }

  private Location lastLocation() {
    LocationManager lm = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
    if (lm == null) return null;
    Location best = null;
    for (String provider : PROVIDERS) {
      try {
        Location l = lm.getLastKnownLocation(provider);
        if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
      } catch (RuntimeException ignored) {
        // no such provider or no permission
      }
    }
    return best;
  }
}
