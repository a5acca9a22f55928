// Stand-in for Firebase Dynamic Links' ShortDynamicLink: no server shortens links here, so the
// short link is the long link the builder made.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public final class ShortDynamicLink {
  private final Uri shortLink;

  ShortDynamicLink(Uri shortLink) {
    this.shortLink = shortLink;
  }

  public Uri getShortLink() {
    return shortLink;
  }
}
