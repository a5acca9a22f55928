/*
 * Holds typed references to the views of the activity_more layout so callers can reach them
 * without searching the tree again. Both inflate overloads build the view tree and pass its root
 * to bind. bind finds every required view by ID in a fixed order and hands them all to the private
 * constructor, so bind is the only path that produces an instance. The my_toolbar view is not
 * stored directly but wrapped in its own LayoutToolbarLeftBinding. Every reference is final and
 * set once, so an instance always reflects the tree it was bound to.
 */
package com.calvetec.utils.fileexplorerutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;

public final class ActivityMoreBinding implements ViewBinding {
  /**
   * Root of the bound tree, private and exposed through getRoot; bind casts the supplied view to
   * RelativeLayout, so a layout whose top element is another type fails with ClassCastException
   * after all child lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivAudioIcon;

  @NonNull
  public final AppCompatImageView ivDocumentIcon;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivVideoIcon;

  @NonNull
  public final AppCompatImageView ivWhatsappIcon;

  @NonNull
  public final LinearLayout llOptions;

  /**
   * Nested binding built from the view with ID my_toolbar, so callers reach toolbar children
   * through it rather than through a plain view.
   */
  @NonNull
  public final LayoutToolbarLeftBinding myToolbar;

  @NonNull
  public final RelativeLayout rlAudios;

  @NonNull
  public final RelativeLayout rlDocuments;

  @NonNull
  public final RelativeLayout rlImages;

  @NonNull
  public final RelativeLayout rlVideos;

  @NonNull
  public final RelativeLayout rlWhatsapp;

  @NonNull
  public final RecyclerView rvMediaType;

  @NonNull
  public final AppCompatTextView tvAudioSize;

  @NonNull
  public final AppCompatTextView tvDocumentSize;

  @NonNull
  public final AppCompatTextView tvImageSize;

  @NonNull
  public final AppCompatTextView tvVideoSize;

  @NonNull
  public final AppCompatTextView tvWhatsappSize;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null;
   * the constructor itself checks nothing.
   */
  private ActivityMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivAudioIcon, @NonNull AppCompatImageView ivDocumentIcon,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivVideoIcon,
      @NonNull AppCompatImageView ivWhatsappIcon, @NonNull LinearLayout llOptions,
      @NonNull LayoutToolbarLeftBinding myToolbar, @NonNull RelativeLayout rlAudios,
      @NonNull RelativeLayout rlDocuments, @NonNull RelativeLayout rlImages,
      @NonNull RelativeLayout rlVideos, @NonNull RelativeLayout rlWhatsapp,
      @NonNull RecyclerView rvMediaType, @NonNull AppCompatTextView tvAudioSize,
      @NonNull AppCompatTextView tvDocumentSize, @NonNull AppCompatTextView tvImageSize,
      @NonNull AppCompatTextView tvVideoSize, @NonNull AppCompatTextView tvWhatsappSize) {
    this.rootView = rootView;
    this.ivAudioIcon = ivAudioIcon;
    this.ivDocumentIcon = ivDocumentIcon;
    this.ivIcon = ivIcon;
    this.ivVideoIcon = ivVideoIcon;
    this.ivWhatsappIcon = ivWhatsappIcon;
    this.llOptions = llOptions;
    this.myToolbar = myToolbar;
    this.rlAudios = rlAudios;
    this.rlDocuments = rlDocuments;
    this.rlImages = rlImages;
    this.rlVideos = rlVideos;
    this.rlWhatsapp = rlWhatsapp;
    this.rvMediaType = rvMediaType;
    this.tvAudioSize = tvAudioSize;
    this.tvDocumentSize = tvDocumentSize;
    this.tvImageSize = tvImageSize;
    this.tvVideoSize = tvVideoSize;
    this.tvWhatsappSize = tvWhatsappSize;
  }

  /**
   * Returns the same root instance each time, typed as RelativeLayout rather than View so callers
   * need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing null and false means the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is useful even when attachToParent is false, because the inflater uses it to
   * build layout params for the root.
   */
  @NonNull
  public static ActivityMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching is done separately below so that bind
    // always receives the layout's own root view.
    View root = inflater.inflate(R.layout.activity_more, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept in id for the error message below.
    int id;
    // findViewById searches the root and its descendants. The lookups stop at the first absent
    // view, so only that one is reported even if later ones are missing too. For example, if
    // ivAudioIcon is found but ivDocumentIcon is not, id still holds R.id.ivDocumentIcon when the
    // block exits.
    missingId: {
      id = R.id.ivAudioIcon;
      AppCompatImageView ivAudioIcon = rootView.findViewById(id);
      if (ivAudioIcon == null) {
        break missingId;
      }

      id = R.id.ivDocumentIcon;
      AppCompatImageView ivDocumentIcon = rootView.findViewById(id);
      if (ivDocumentIcon == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivVideoIcon;
      AppCompatImageView ivVideoIcon = rootView.findViewById(id);
      if (ivVideoIcon == null) {
        break missingId;
      }

      id = R.id.ivWhatsappIcon;
      AppCompatImageView ivWhatsappIcon = rootView.findViewById(id);
      if (ivWhatsappIcon == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayout llOptions = rootView.findViewById(id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      // The toolbar is fetched as a plain View and turned into its nested binding before the
      // remaining lookups, so anything LayoutToolbarLeftBinding.bind throws comes before rlAudios
      // and later views are checked.
      View myToolbar = rootView.findViewById(id);
      if (myToolbar == null) {
        break missingId;
      }
      LayoutToolbarLeftBinding binding_myToolbar = LayoutToolbarLeftBinding.bind(myToolbar);

      id = R.id.rlAudios;
      RelativeLayout rlAudios = rootView.findViewById(id);
      if (rlAudios == null) {
        break missingId;
      }

      id = R.id.rlDocuments;
      RelativeLayout rlDocuments = rootView.findViewById(id);
      if (rlDocuments == null) {
        break missingId;
      }

      id = R.id.rlImages;
      RelativeLayout rlImages = rootView.findViewById(id);
      if (rlImages == null) {
        break missingId;
      }

      id = R.id.rlVideos;
      RelativeLayout rlVideos = rootView.findViewById(id);
      if (rlVideos == null) {
        break missingId;
      }

      id = R.id.rlWhatsapp;
      RelativeLayout rlWhatsapp = rootView.findViewById(id);
      if (rlWhatsapp == null) {
        break missingId;
      }

      id = R.id.rvMediaType;
      RecyclerView rvMediaType = rootView.findViewById(id);
      if (rvMediaType == null) {
        break missingId;
      }

      id = R.id.tvAudioSize;
      AppCompatTextView tvAudioSize = rootView.findViewById(id);
      if (tvAudioSize == null) {
        break missingId;
      }

      id = R.id.tvDocumentSize;
      AppCompatTextView tvDocumentSize = rootView.findViewById(id);
      if (tvDocumentSize == null) {
        break missingId;
      }

      id = R.id.tvImageSize;
      AppCompatTextView tvImageSize = rootView.findViewById(id);
      if (tvImageSize == null) {
        break missingId;
      }

      id = R.id.tvVideoSize;
      AppCompatTextView tvVideoSize = rootView.findViewById(id);
      if (tvVideoSize == null) {
        break missingId;
      }

      id = R.id.tvWhatsappSize;
      AppCompatTextView tvWhatsappSize = rootView.findViewById(id);
      if (tvWhatsappSize == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the cast assumes the layout's top element is
      // a RelativeLayout.
      return new ActivityMoreBinding((RelativeLayout) rootView, ivAudioIcon, ivDocumentIcon, ivIcon,
          ivVideoIcon, ivWhatsappIcon, llOptions, binding_myToolbar, rlAudios, rlDocuments, rlImages,
          rlVideos, rlWhatsapp, rvMediaType, tvAudioSize, tvDocumentSize, tvImageSize, tvVideoSize,
          tvWhatsappSize);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name, so in the
    // example above the message ends in id/ivDocumentIcon.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind or inflate time, rather than later when a field would be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
