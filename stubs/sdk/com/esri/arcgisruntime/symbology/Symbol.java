// Stand-in for ArcGIS Runtime's Symbol: base of the symbol stand-ins (nothing is drawn).
package com.esri.arcgisruntime.symbology;

public abstract class Symbol {
}
