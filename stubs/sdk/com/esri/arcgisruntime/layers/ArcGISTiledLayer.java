// Stand-in for ArcGIS Runtime's ArcGISTiledLayer: loads with GET <url>?f=json (HTTP 200 = LOADED, anything else
// FAILED_TO_LOAD); an "initialExtent"/"fullExtent" in the answer becomes the full extent. No tiles are fetched.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.Bg;

import org.json.JSONObject;

public class ArcGISTiledLayer extends Layer {
  private final String uri;

  public ArcGISTiledLayer(String uri) { this.uri = uri; }

  public String getUri() { return uri; }

  @Override protected void onLoad() throws Exception {
    String body = Bg.get(uri == null ? null : Bg.withParam(uri, "f=json"));
    try {
      JSONObject o = new JSONObject(body);
      JSONObject e = o.has("initialExtent") ? o.getJSONObject("initialExtent") : o.optJSONObject("fullExtent");
      if (e != null) {
        Geometry g = Geometry.fromJson(e.toString(), SpatialReference.create(3857));
        if (g instanceof Envelope && !g.isEmpty()) setFullExtent((Envelope) g);
      }
    } catch (Exception ignored) {
      // any 200 answer loads the layer
    }
  }
}
