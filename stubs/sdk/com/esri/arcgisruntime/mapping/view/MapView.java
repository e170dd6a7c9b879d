// Stand-in for ArcGIS Runtime's MapView: a plain FrameLayout holding the map, viewpoint (centre/scale/rotation,
// Web Mercator), graphics overlays, callout and location display; nothing is rendered. setViewpoint* apply at once
// and return completed futures, then a NavigationChangedEvent (navigating, then stopped) is posted to the main
// thread. Screen <-> map is linear around the centre: 1 px = scale * 0.0254 / 96 metres.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.Bg;
import com.esri.arcgisruntime.internal.StandInFuture;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Viewpoint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapView extends FrameLayout {
  private static final double METRES_PER_PIXEL_AT_SCALE_1 = 0.0254 / 96;
  private static final double WORLD = 20037508.342789244;
  private static final SpatialReference WEB_MERCATOR = SpatialReference.create(3857);

  private final List<GraphicsOverlay> graphicsOverlays = new CopyOnWriteArrayList<>();
  private final List<NavigationChangedListener> navigationListeners = new CopyOnWriteArrayList<>();
  private final Callout callout = new Callout(this);
  private final LocationDisplay locationDisplay = new LocationDisplay(this);
  private volatile ArcGISMap map;
  private volatile double centerX;
  private volatile double centerY;
  private volatile double scale = Double.NaN;
  private volatile double rotation;
  private volatile boolean viewpointSet;
  private volatile boolean navigating;
  private volatile boolean navigationPosted;

  public MapView(Context context) { this(context, null); }

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (getBackground() == null) setBackgroundColor(0xFFEDEAE2);
  }

  public ArcGISMap getMap() { return map; }

  /** Starts loading the map; until a viewpoint is set, the view shows the world, then the first base layer's extent. */
  public void setMap(ArcGISMap newMap) {
    map = newMap;
    if (newMap == null) return;
    if (!viewpointSet) fit(new Envelope(-WORLD, -WORLD, WORLD, WORLD, WEB_MERCATOR), 0);
    newMap.addDoneLoadingListener(() -> {
      if (map != newMap || viewpointSet || newMap.getLoadStatus() != LoadStatus.LOADED) return;
      List<Layer> layers = newMap.getBasemap().getBaseLayers();
      if (!layers.isEmpty()) fit(layers.get(0).getFullExtent(), 0);
    });
    newMap.loadAsync();
  }

  public Callout getCallout() { return callout; }

  public LocationDisplay getLocationDisplay() { return locationDisplay; }

  public List<GraphicsOverlay> getGraphicsOverlays() { return graphicsOverlays; }

  /** Web Mercator once a map is set, else null. */
  public SpatialReference getSpatialReference() { return map == null ? null : WEB_MERCATOR; }

  public double getMapScale() { return scale; }

  public double getMapRotation() { return rotation; }

  public boolean isNavigating() { return navigating; }

  public void addNavigationChangedListener(NavigationChangedListener listener) {
    if (listener != null) navigationListeners.add(listener);
  }

  public boolean removeNavigationChangedListener(NavigationChangedListener listener) {
    return navigationListeners.remove(listener);
  }

  /**
   * pause, resume and dispose do nothing in this stub, since nothing is rendered; in ArcGIS
   * Runtime they pause, resume and release the view's rendering.
   */
  public void pause() {}

  public void resume() {}

  public void dispose() {}

  // ---- viewpoint

  public void setViewpoint(Viewpoint viewpoint) {
    if (viewpoint == null) return;
    Geometry g = viewpoint.getTargetGeometry();
    if (g instanceof Point) center((Point) g);
    else if (g != null && !g.isEmpty()) fit(g, 0);
    if (viewpoint.getTargetScale() > 0) scale = viewpoint.getTargetScale();
    if (!Double.isNaN(viewpoint.getRotation())) rotation = viewpoint.getRotation();
    changed();
  }

  public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint) {
    setViewpoint(viewpoint);
    return StandInFuture.completed(true);
  }

  /**
   * durationSeconds is ignored here and the viewpoint changes at once, whereas ArcGIS Runtime
   * animates over that many seconds.
   */
  public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint, float durationSeconds) {
    return setViewpointAsync(viewpoint);
  }

  /**
   * The duration and curve are both ignored in this stub; ArcGIS Runtime animates the change with
   * them.
   */
  public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint, float durationSeconds, AnimationCurve curve) {
    return setViewpointAsync(viewpoint);
  }

  public ListenableFuture<Boolean> setViewpointCenterAsync(Point center) { return setViewpointCenterAsync(center, Double.NaN); }

  public ListenableFuture<Boolean> setViewpointCenterAsync(Point center, double scale) {
    center(center);
    if (scale > 0) this.scale = scale;
    changed();
    return StandInFuture.completed(true);
  }

  public ListenableFuture<Boolean> setViewpointGeometryAsync(Geometry boundingGeometry) {
    return setViewpointGeometryAsync(boundingGeometry, 0);
  }

  /** Centres on the geometry's extent and picks the scale that fits it inside the view less padding (px). */
  public ListenableFuture<Boolean> setViewpointGeometryAsync(Geometry boundingGeometry, double padding) {
    if (boundingGeometry != null && !boundingGeometry.isEmpty()) fit(boundingGeometry, padding);
    changed();
    return StandInFuture.completed(true);
  }

  public ListenableFuture<Boolean> setViewpointScaleAsync(double scale) {
    if (scale > 0) this.scale = scale;
    changed();
    return StandInFuture.completed(true);
  }

  private void center(Point p) {
    if (p == null || p.isEmpty()) return;
    Point m = (Point) GeometryEngine.project(p, WEB_MERCATOR);
    centerX = m.getX();
    centerY = m.getY();
  }

  private void fit(Geometry g, double padding) {
    Envelope e = GeometryEngine.project(g, WEB_MERCATOR).getExtent();
    centerX = (e.getXMin() + e.getXMax()) / 2;
    centerY = (e.getYMin() + e.getYMax()) / 2;
    double w = Math.max(1, viewWidth() - 2 * padding);
    double h = Math.max(1, viewHeight() - 2 * padding);
    double s = Math.max(e.getWidth() / w, e.getHeight() / h) / METRES_PER_PIXEL_AT_SCALE_1;
    if (s > 0) scale = s;
    else if (Double.isNaN(scale)) scale = 10000;
  }

  private void changed() {
    viewpointSet = true;
    Bg.now(callout::position);
    navigating = true;
    if (navigationPosted) return;
    navigationPosted = true;
    Bg.post(() -> {
      navigationPosted = false;
      fireNavigation(true);
      navigating = false;
      fireNavigation(false);
    });
  }

  private void fireNavigation(boolean isNavigating) {
    NavigationChangedEvent e = new NavigationChangedEvent(this, isNavigating);
    for (NavigationChangedListener l : navigationListeners) l.navigationChanged(e);
  }

  // ---- screen <-> map

  private int viewWidth() { return getWidth() > 0 ? getWidth() : Math.max(1, getResources().getDisplayMetrics().widthPixels); }

  private int viewHeight() { return getHeight() > 0 ? getHeight() : Math.max(1, getResources().getDisplayMetrics().heightPixels); }

  private double resolution() { return scale * METRES_PER_PIXEL_AT_SCALE_1; }

  private boolean hasView() { return map != null && !Double.isNaN(scale); }

  private Point toMap(double sx, double sy) {
    double r = resolution();
    double dx = (sx - viewWidth() / 2.0) * r;
    double dy = -(sy - viewHeight() / 2.0) * r;
    double a = -Math.toRadians(rotation);
    return new Point(centerX + dx * Math.cos(a) - dy * Math.sin(a), centerY + dx * Math.sin(a) + dy * Math.cos(a), WEB_MERCATOR);
  }

  /** The visible rectangle (rotated with the map) in Web Mercator; null before a map is set. */
  public Polygon getVisibleArea() {
    if (!hasView()) return null;
    PointCollection corners = new PointCollection(WEB_MERCATOR);
    corners.add(toMap(0, 0));
    corners.add(toMap(0, viewHeight()));
    corners.add(toMap(viewWidth(), viewHeight()));
    corners.add(toMap(viewWidth(), 0));
    return new Polygon(corners);
  }

  public Point screenToLocation(android.graphics.Point screenPoint) {
    return hasView() && screenPoint != null ? toMap(screenPoint.x, screenPoint.y) : null;
  }

  public android.graphics.Point locationToScreen(Point mapPoint) {
    if (!hasView() || mapPoint == null || mapPoint.isEmpty()) return null;
    Point m = (Point) GeometryEngine.project(mapPoint, WEB_MERCATOR);
    double u = m.getX() - centerX;
    double v = m.getY() - centerY;
    double a = Math.toRadians(rotation);
    double dx = u * Math.cos(a) - v * Math.sin(a);
    double dy = u * Math.sin(a) + v * Math.cos(a);
    double r = resolution();
    return new android.graphics.Point((int) Math.round(viewWidth() / 2.0 + dx / r), (int) Math.round(viewHeight() / 2.0 - dy / r));
  }

  /** Graphics (topmost first) whose geometry lies within tolerance dp of the screen point; completes at once. */
  public ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphicsOverlayAsync(GraphicsOverlay graphicsOverlay,
      android.graphics.Point screenPoint, double tolerance, boolean returnPopupsOnly, int maximumResults) {
    List<Graphic> hits = new ArrayList<>();
    Point location = screenToLocation(screenPoint);
    if (location != null && graphicsOverlay != null) {
      double tol = tolerance * getResources().getDisplayMetrics().density * resolution();
      int max = maximumResults <= 0 ? Integer.MAX_VALUE : maximumResults;
      List<Graphic> graphics = new ArrayList<>(graphicsOverlay.getGraphics());
      for (int i = graphics.size() - 1; i >= 0 && hits.size() < max; i--) {
        Graphic g = graphics.get(i);
        Geometry geometry = g.getGeometry();
        if (!g.isVisible() || geometry == null || geometry.isEmpty()) continue;
        try {
          if (GeometryEngine.distanceBetween(location, GeometryEngine.project(geometry, WEB_MERCATOR)) <= tol) hits.add(g);
        } catch (RuntimeException ignored) {
          // a geometry the stand-in cannot project is never hit
        }
      }
    }
    return StandInFuture.completed(new IdentifyGraphicsOverlayResult(graphicsOverlay, hits));
  }
}
