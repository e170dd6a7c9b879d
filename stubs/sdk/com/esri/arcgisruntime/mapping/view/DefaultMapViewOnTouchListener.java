// Stand-in for ArcGIS Runtime's DefaultMapViewOnTouchListener: onTouch feeds Android's gesture detectors into
// the overridable gesture methods; the defaults do nothing and return false (the map is not panned or zoomed).
// onTouch consumes every event.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

public class DefaultMapViewOnTouchListener implements View.OnTouchListener {
  protected final MapView mMapView;
  private final GestureDetector gestureDetector;
  private final ScaleGestureDetector scaleDetector;
  private long pointerDownTime;
  private double lastAngle = Double.NaN;

  public DefaultMapViewOnTouchListener(Context context, MapView mapView) {
    mMapView = mapView;
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override public boolean onDown(MotionEvent e) { return DefaultMapViewOnTouchListener.this.onDown(e); }

      @Override public boolean onSingleTapUp(MotionEvent e) { return DefaultMapViewOnTouchListener.this.onSingleTapUp(e); }

      @Override public boolean onSingleTapConfirmed(MotionEvent e) {
        return DefaultMapViewOnTouchListener.this.onSingleTapConfirmed(e);
      }

      @Override public boolean onDoubleTap(MotionEvent e) { return DefaultMapViewOnTouchListener.this.onDoubleTap(e); }

      @Override public boolean onDoubleTapEvent(MotionEvent e) {
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && DefaultMapViewOnTouchListener.this.onDoubleTouchDrag(e);
      }

      @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        return DefaultMapViewOnTouchListener.this.onScroll(e1, e2, dx, dy);
      }

      @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
        return DefaultMapViewOnTouchListener.this.onFling(e1, e2, vx, vy);
      }

      @Override public void onLongPress(MotionEvent e) { DefaultMapViewOnTouchListener.this.onLongPress(e); }
    });
    scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override public boolean onScale(ScaleGestureDetector d) { return DefaultMapViewOnTouchListener.this.onScale(d); }

      @Override public boolean onScaleBegin(ScaleGestureDetector d) {
        return DefaultMapViewOnTouchListener.this.onScaleBegin(d);
      }

      @Override public void onScaleEnd(ScaleGestureDetector d) { DefaultMapViewOnTouchListener.this.onScaleEnd(d); }
    });
  }

  @Override public boolean onTouch(View view, MotionEvent event) {
    scaleDetector.onTouchEvent(event);
    gestureDetector.onTouchEvent(event);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_UP:
        onUp(event);
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        pointerDownTime = event.getEventTime();
        lastAngle = angle(event);
        break;
      case MotionEvent.ACTION_MOVE:
        if (event.getPointerCount() >= 2 && !Double.isNaN(lastAngle)) {
          double a = angle(event);
          if (a != lastAngle) onRotate(event, a - lastAngle);
          lastAngle = a;
        }
        break;
      case MotionEvent.ACTION_POINTER_UP:
        lastAngle = Double.NaN;
        if (event.getEventTime() - pointerDownTime < ViewConfiguration.getDoubleTapTimeout()) onMultiPointerTap(event);
        break;
      default:
        break;
    }
    // Consumes the whole gesture (like the real listener) so the tap/scroll callbacks keep coming.
    return true;
  }

  private static double angle(MotionEvent e) {
    if (e.getPointerCount() < 2) return Double.NaN;
    return Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
  }

  /**
   * The real default stops a running pan or zoom animation here; this one only returns false.
   */
  public boolean onDown(MotionEvent event) { return false; }

  public boolean onUp(MotionEvent event) { return false; }

  public boolean onSingleTapUp(MotionEvent event) { return false; }

  public boolean onSingleTapConfirmed(MotionEvent event) { return false; }

  /**
   * The real default zooms the map in around the tapped point; this one does nothing.
   */
  public boolean onDoubleTap(MotionEvent event) { return false; }

  /**
   * The real default zooms continuously while the finger drags after a double tap; here only
   * ACTION_MOVE events arrive, and nothing happens.
   */
  public boolean onDoubleTouchDrag(MotionEvent event) { return false; }

  /**
   * The real default pans the map by the distance moved; this one leaves the viewpoint unchanged.
   */
  public boolean onScroll(MotionEvent from, MotionEvent to, float distanceX, float distanceY) { return false; }

  /**
   * The real default keeps the map panning with the fling's velocity; this one does nothing.
   */
  public boolean onFling(MotionEvent from, MotionEvent to, float velocityX, float velocityY) { return false; }

  public void onLongPress(MotionEvent event) {}

  /**
   * The real default zooms the map by the pinch factor; this one ignores the detector.
   */
  public boolean onScale(ScaleGestureDetector detector) { return false; }

  /** true, so that onScale is called. */
  public boolean onScaleBegin(ScaleGestureDetector detector) { return true; }

  public void onScaleEnd(ScaleGestureDetector detector) {}

  /**
   * The real default rotates the map by rotationAngle; this one ignores it.
   */
  public boolean onRotate(MotionEvent event, double rotationAngle) { return false; }

  /**
   * The real default zooms the map out on a two-finger tap; this one does nothing.
   */
  public boolean onMultiPointerTap(MotionEvent event) { return false; }
}
