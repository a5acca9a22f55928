// Stand-in for Firebase Dynamic Links' DynamicLink and its builder: builds the long link
// <domain prefix>/?link=<deep link>&apn=<package> from the given parameters. No server shortens
// it, so the short-link call completes with the long link itself.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {
  private final Uri uri;

  private DynamicLink(Uri uri) {
    this.uri = uri;
  }

  public Uri getUri() {
    return uri;
  }

  public static final class Builder {
    private Uri link;
    private String domainUriPrefix;
    private AndroidParameters androidParameters;

    Builder() {}

    public Builder setLink(Uri link) {
      this.link = link;
      return this;
    }

    public Builder setDomainUriPrefix(String domainUriPrefix) {
      this.domainUriPrefix = domainUriPrefix;
      return this;
    }

    public Builder setAndroidParameters(AndroidParameters androidParameters) {
      this.androidParameters = androidParameters;
      return this;
    }

    public DynamicLink buildDynamicLink() {
      Uri.Builder uri = Uri.parse(domainUriPrefix + "/").buildUpon();
      if (link != null) {
        uri.appendQueryParameter("link", link.toString());
      }
      if (androidParameters != null) {
        uri.appendQueryParameter("apn", androidParameters.packageName);
      }
      return new DynamicLink(uri.build());
    }

    public Task<ShortDynamicLink> buildShortDynamicLink() {
      // Completes at once with the long link standing as the short one, whereas Firebase asks its
      // server for a shortened link.
      return Tasks.forResult(new ShortDynamicLink(buildDynamicLink().getUri()));
    }
  }

  public static final class AndroidParameters {
    final String packageName;

    private AndroidParameters(String packageName) {
      this.packageName = packageName;
    }

    public static final class Builder {
      private final String packageName;

      public Builder(String packageName) {
        this.packageName = packageName;
      }

      public AndroidParameters build() {
        return new AndroidParameters(packageName);
      }
    }
  }
}
