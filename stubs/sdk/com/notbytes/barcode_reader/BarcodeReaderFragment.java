// Stand-in for notbytes' BarcodeReaderFragment (a camera device): a plain view; a scan reaches the listener only
// when a test feeds one with feedForTest(value) -> onScanned(Barcode with displayValue/rawValue = value).
package com.notbytes.barcode_reader;

import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;

import java.util.List;

public class BarcodeReaderFragment extends Fragment {
  public interface BarcodeReaderListener {
    void onScanned(Barcode barcode);

    void onScannedMultiple(List<Barcode> barcodes);

    void onBitmapScanned(SparseArray<Barcode> sparseArray);

    void onScanError(String errorMessage);

    void onCameraPermissionDenied();
  }

  private BarcodeReaderListener listener;

  public BarcodeReaderFragment() {}

  public void setListener(BarcodeReaderListener listener) { this.listener = listener; }

  /** The real fragment beeps; the stand-in is silent. */
  public void playBeep() {}

  /** Test hook: hands the listener one QR code whose value is value. */
  public void feedForTest(String value) {
    if (listener == null) return;
    Barcode barcode = new Barcode();
    barcode.rawValue = value;
    barcode.displayValue = value;
    barcode.format = Barcode.QR_CODE;
    barcode.valueFormat = Barcode.TEXT;
    listener.onScanned(barcode);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    TextView view = new TextView(inflater.getContext());
    view.setBackgroundColor(Color.BLACK);
    view.setTextColor(Color.WHITE);
    view.setGravity(Gravity.CENTER);
    view.setText("Camera (stand-in)");
    return view;
  }
}
