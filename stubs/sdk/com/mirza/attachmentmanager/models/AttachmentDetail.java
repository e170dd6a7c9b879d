// Stand-in for mirza's attachment manager AttachmentDetail: one picked file.
package com.mirza.attachmentmanager.models;

import android.net.Uri;

public class AttachmentDetail {
  private final Uri uri;
  private final String mimeType;

  public AttachmentDetail(Uri uri, String mimeType) {
    this.uri = uri;
    this.mimeType = mimeType;
  }

  public Uri getUri() { return uri; }

  public String getMimeType() { return mimeType; }
}
