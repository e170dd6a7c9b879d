// Stand-in for ArcGIS Runtime's Credential: base of the credentials given to services.
package com.esri.arcgisruntime.security;

public abstract class Credential {
}
