// Stand-in for ArcGIS Runtime's PointCollection: the vertices a Polygon is built from.
package com.esri.arcgisruntime.geometry;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class PointCollection extends AbstractList<Point> {
  private final SpatialReference spatialReference;
  private final List<Point> points = new ArrayList<>();

  public PointCollection(SpatialReference spatialReference) { this.spatialReference = spatialReference; }

  public SpatialReference getSpatialReference() { return spatialReference; }

  public boolean add(double x, double y) { return add(new Point(x, y, spatialReference)); }

  @Override public void add(int index, Point point) { points.add(index, point); }

  @Override public Point get(int index) { return points.get(index); }

  @Override public Point set(int index, Point point) { return points.set(index, point); }

  @Override public Point remove(int index) { return points.remove(index); }

  @Override public int size() { return points.size(); }
}
