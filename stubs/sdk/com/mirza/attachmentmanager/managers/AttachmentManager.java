// Stand-in for mirza's AttachmentManager: a small working replacement over the gallery/camera intents.
// openSelection() starts an ACTION_GET_CONTENT image/* chooser (camera capture as extra initial intent) with
// request code REQUEST_CODE; manipulateAttachments turns that result into AttachmentDetails.
package com.mirza.attachmentmanager.managers;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.mirza.attachmentmanager.models.AttachmentDetail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class AttachmentManager {
  /** Request code of the chooser started by openSelection(). */
  public static final int REQUEST_CODE = 7413;

  private final AppCompatActivity activity;
  private final Fragment fragment;
  private final String title;
  private final boolean allowMultiple;
  private final Set<HideOption> hidden;

  private AttachmentManager(AttachmentBuilder b) {
    activity = b.activity;
    fragment = b.fragment;
    title = b.title;
    allowMultiple = b.allowMultiple;
    hidden = b.hidden;
  }

  public void openSelection() {
    Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
    if (allowMultiple) gallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    Intent intent;
    if (hidden.contains(HideOption.GALLERY) && !hidden.contains(HideOption.CAMERA)) {
      intent = camera;
    } else {
      intent = Intent.createChooser(gallery, title);
      if (!hidden.contains(HideOption.CAMERA)) intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {camera});
    }
    if (fragment != null) fragment.startActivityForResult(intent, REQUEST_CODE);
    else activity.startActivityForResult(intent, REQUEST_CODE);
  }

  /**
   * The picked images (data.clipData, else data.data, else a camera thumbnail saved to the cache dir);
   * null when the result is not this manager's request or not RESULT_OK.
   */
  public ArrayList<AttachmentDetail> manipulateAttachments(Context context, int requestCode, int resultCode, Intent data) {
    if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) return null;
    ArrayList<AttachmentDetail> out = new ArrayList<>();
    ClipData clip = data.getClipData();
    if (clip != null) {
      for (int i = 0; i < clip.getItemCount(); i++) add(context, out, clip.getItemAt(i).getUri());
    } else if (data.getData() != null) {
      add(context, out, data.getData());
    } else {
      Bundle extras = data.getExtras();
      Object thumbnail = extras == null ? null : extras.get("data");
      if (thumbnail instanceof Bitmap) {
        File file = new File(context.getCacheDir(), "attachment_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(file)) {
          ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 90, os);
          out.add(new AttachmentDetail(Uri.fromFile(file), "image/jpeg"));
        } catch (IOException ignored) {
          // no attachment
        }
      }
    }
    return out;
  }

  private static void add(Context context, ArrayList<AttachmentDetail> out, Uri uri) {
    if (uri != null) out.add(new AttachmentDetail(uri, context.getContentResolver().getType(uri)));
  }

  public static class AttachmentBuilder {
    private final AppCompatActivity activity;
    private Fragment fragment;
    private String title = "Choose File";
    private boolean allowMultiple;
    private final Set<HideOption> hidden = EnumSet.noneOf(HideOption.class);

    public AttachmentBuilder(AppCompatActivity activity) { this.activity = activity; }

    public AttachmentBuilder fragment(Fragment fragment) { this.fragment = fragment; return this; }

    public AttachmentBuilder setUiTitle(String title) { this.title = title; return this; }

    public AttachmentBuilder allowMultiple(boolean allowMultiple) { this.allowMultiple = allowMultiple; return this; }

    /** The stand-in always uses the system chooser, never a bottom sheet. */
    public AttachmentBuilder asBottomSheet(boolean asBottomSheet) { return this; }

    /**
     * The chooser offers only images, so hiding DOCUMENT changes nothing here, unlike the library,
     * which also offers documents.
     */
    public AttachmentBuilder hide(HideOption... options) { hidden.addAll(Arrays.asList(options)); return this; }

    public AttachmentManager build() { return new AttachmentManager(this); }
  }
}
