// Stand-in for ArcGIS Runtime's QueryParameters: where clause or search geometry (plus returnGeometry/outFields/maxFeatures).
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.geometry.Geometry;

import java.util.ArrayList;
import java.util.List;

public class QueryParameters {
  public enum SpatialRelationship {
    UNKNOWN, RELATE, EQUALS, DISJOINT, INTERSECTS, TOUCHES, CROSSES, WITHIN, CONTAINS, OVERLAPS, ENVELOPE_INTERSECTS,
    INDEX_INTERSECTS
  }

  private String whereClause;
  private Geometry geometry;
  private SpatialRelationship spatialRelationship = SpatialRelationship.INTERSECTS;
  private boolean returnGeometry = true;
  private int maxFeatures;
  private final List<String> outFields = new ArrayList<>();

  public String getWhereClause() { return whereClause; }

  public void setWhereClause(String whereClause) { this.whereClause = whereClause; }

  public Geometry getGeometry() { return geometry; }

  public void setGeometry(Geometry geometry) { this.geometry = geometry; }

  public SpatialRelationship getSpatialRelationship() { return spatialRelationship; }

  public void setSpatialRelationship(SpatialRelationship spatialRelationship) { this.spatialRelationship = spatialRelationship; }

  public boolean isReturnGeometry() { return returnGeometry; }

  public void setReturnGeometry(boolean returnGeometry) { this.returnGeometry = returnGeometry; }

  /** Mutable; empty or containing "*" means all fields. */
  public List<String> getOutFields() { return outFields; }

  public int getMaxFeatures() { return maxFeatures; }

  /** 0 (default) means no limit. */
  public void setMaxFeatures(int maxFeatures) { this.maxFeatures = maxFeatures; }
}
