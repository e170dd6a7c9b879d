// Stand-in for ArcGIS Runtime's TextSymbol: text, size, colour, alignment and background colour.
package com.esri.arcgisruntime.symbology;

public class TextSymbol extends MarkerSymbol {
  public enum HorizontalAlignment { LEFT, CENTER, RIGHT, JUSTIFY }

  public enum VerticalAlignment { TOP, MIDDLE, BASELINE, BOTTOM }

  private final float size;
  /**
   * Text, size, colour and alignments are fixed at construction here, while the library's
   * TextSymbol also has setters for them.
   */
  private final String text;
  private final int color;
  private final HorizontalAlignment horizontalAlignment;
  private final VerticalAlignment verticalAlignment;
  private int backgroundColor;

  public TextSymbol(float size, String text, int color, HorizontalAlignment horizontalAlignment,
      VerticalAlignment verticalAlignment) {
    this.size = size;
    this.text = text;
    this.color = color;
    this.horizontalAlignment = horizontalAlignment;
    this.verticalAlignment = verticalAlignment;
  }

  public float getSize() { return size; }

  public String getText() { return text; }

  public int getColor() { return color; }

  public HorizontalAlignment getHorizontalAlignment() { return horizontalAlignment; }

  public VerticalAlignment getVerticalAlignment() { return verticalAlignment; }

  public int getBackgroundColor() { return backgroundColor; }

  public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }
}
