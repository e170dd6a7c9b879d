// Stand-in for ArcGIS Runtime's UserCredential: a user name and password (recorded; the stand-in services send no auth).
package com.esri.arcgisruntime.security;

public class UserCredential extends Credential {
  private final String username;
  private final String password;

  public UserCredential(String username, String password) {
    this.username = username;
    this.password = password;
  }

  public String getUsername() { return username; }

  public String getPassword() { return password; }
}
