// Stand-in for ArcGIS Runtime's AnimationCurve (the stand-in MapView does not animate).
package com.esri.arcgisruntime.mapping.view;

public enum AnimationCurve { LINEAR, EASE_IN_QUAD, EASE_OUT_QUAD, EASE_IN_OUT_QUAD, EASE_IN_CUBIC, EASE_OUT_CUBIC, EASE_IN_OUT_CUBIC }
