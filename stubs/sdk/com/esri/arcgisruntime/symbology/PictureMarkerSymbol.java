// Stand-in for ArcGIS Runtime's PictureMarkerSymbol: an image with width/height (dp); createAsync completes at once.
package com.esri.arcgisruntime.symbology;

import android.graphics.drawable.BitmapDrawable;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.StandInFuture;

public class PictureMarkerSymbol extends MarkerSymbol {
  private final BitmapDrawable image;
  private float width;
  private float height;

  public PictureMarkerSymbol(BitmapDrawable image) {
    this.image = image;
    if (image != null && image.getBitmap() != null) {
      width = image.getBitmap().getWidth();
      height = image.getBitmap().getHeight();
    }
  }

  public static ListenableFuture<PictureMarkerSymbol> createAsync(BitmapDrawable image) {
    return StandInFuture.completed(new PictureMarkerSymbol(image));
  }

  public BitmapDrawable getImage() { return image; }

  public float getWidth() { return width; }

  public void setWidth(float width) { this.width = width; }

  public float getHeight() { return height; }

  public void setHeight(float height) { this.height = height; }
}
