// Stand-in for Firebase Dynamic Links: no Firebase server here; links are built on this device.
package com.google.firebase.dynamiclinks;

public final class FirebaseDynamicLinks {
  private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

  private FirebaseDynamicLinks() {}

  public static FirebaseDynamicLinks getInstance() {
    return INSTANCE;
  }

  public DynamicLink.Builder createDynamicLink() {
    return new DynamicLink.Builder();
  }
}
