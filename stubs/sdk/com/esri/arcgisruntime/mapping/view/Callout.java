// Stand-in for ArcGIS Runtime's Callout: show() adds the content view to the MapView above its location point;
// dismiss() removes it.
package com.esri.arcgisruntime.mapping.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;

public final class Callout {
  public static class ShowOptions {
    private boolean recenterMap;

    public boolean isRecenterMap() { return recenterMap; }

    public void setRecenterMap(boolean recenterMap) { this.recenterMap = recenterMap; }
  }

  public static class Style {
    private int borderColor;
    private int backgroundColor;

    public int getBorderColor() { return borderColor; }

    public void setBorderColor(int borderColor) { this.borderColor = borderColor; }

    public int getBackgroundColor() { return backgroundColor; }

    public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }
  }

  private final MapView mapView;
  private ShowOptions showOptions = new ShowOptions();
  /**
   * This Style is only stored. The stub draws no frame or leader around the content and never
   * applies either colour, unlike the real Callout, which frames its content in that style.
   */
  private Style style = new Style();
  private View content;
  private Point location;
  private boolean showing;

  Callout(MapView mapView) { this.mapView = mapView; }

  public View getContent() { return content; }

  public void setContent(View content) {
    boolean wasShowing = showing;
    if (wasShowing) dismiss();
    this.content = content;
    if (wasShowing) show();
  }

  public ShowOptions getShowOptions() { return showOptions; }

  public void setShowOptions(ShowOptions showOptions) { this.showOptions = showOptions; }

  public Style getStyle() { return style; }

  public void setStyle(Style style) { this.style = style; }

  public Point getLocation() { return location; }

  public void setLocation(Point location) {
    this.location = location;
    position();
  }

  public void show(View content, Point location) {
    setContent(content);
    this.location = location;
    show();
  }

  public void show() {
    if (content == null) return;
    if (content.getParent() != mapView) {
      if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
      mapView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    showing = true;
    Polygon visible = mapView.getVisibleArea();
    if (showOptions.isRecenterMap() && location != null && visible != null
        && !GeometryEngine.within(location, visible.getExtent())) {
      mapView.setViewpointCenterAsync(location);
    }
    position();
  }

  public boolean isShowing() { return showing; }

  public void dismiss() {
    if (content != null && content.getParent() == mapView) mapView.removeView(content);
    showing = false;
  }

  void position() {
    if (!showing || location == null || content == null) return;
    android.graphics.Point s = mapView.locationToScreen(location);
    if (s == null) return;
    content.setX(s.x - content.getWidth() / 2f);
    content.setY(s.y - content.getHeight());
  }
}
