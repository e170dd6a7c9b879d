// Stand-in for ArcGIS Runtime's SimpleLineSymbol: style, colour and width.
package com.esri.arcgisruntime.symbology;

public class SimpleLineSymbol extends Symbol {
  public enum Style { DASH, DASH_DOT, DASH_DOT_DOT, DOT, NULL, SOLID }

  /**
   * Fixed at construction; the library's SimpleLineSymbol also has setters.
   */
  private final Style style;
  private final int color;
  private final float width;

  public SimpleLineSymbol(Style style, int color, float width) {
    this.style = style;
    this.color = color;
    this.width = width;
  }

  public Style getStyle() { return style; }

  public int getColor() { return color; }

  public float getWidth() { return width; }
}
