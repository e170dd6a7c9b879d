// Stand-in for ArcGIS Runtime's GeodeticCurveType (the stand-in computes every type as a great circle).
package com.esri.arcgisruntime.geometry;

public enum GeodeticCurveType { GEODESIC, LOXODROME, GREAT_ELLIPTIC, NORMAL_SECTION, SHAPE_PRESERVING }
