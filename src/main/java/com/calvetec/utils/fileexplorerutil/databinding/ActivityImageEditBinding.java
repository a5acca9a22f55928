/*
 * Binds the activity_image_edit layout to typed fields: image buttons, two LinearLayout groups, a
 * save label and a PhotoEditorView from the ja.burhanrashid52.photoeditor library. Code obtains an
 * instance through inflate, which creates the tree from the layout and then delegates to bind, or
 * through bind on an existing tree. bind performs every lookup before building the object, so a
 * failure leaves nothing half built. The exception it throws names the first missing id.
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
import androidx.viewbinding.ViewBinding;

import com.calvetec.utils.fileexplorerutil.R;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public final class ActivityImageEditBinding implements ViewBinding {
  /**
   * Private root view, a RelativeLayout; getRoot is the only way to reach it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatImageView ivEmoji;

  @NonNull
  public final AppCompatImageView ivRedo;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final AppCompatImageView ivText;

  @NonNull
  public final AppCompatImageView ivUndo;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llUndoRedo;

  /**
   * Declared with the editor library's own view class, so the layout entry with this id must be
   * that class or a subclass of it for bind's cast to succeed.
   */
  @NonNull
  public final PhotoEditorView photoEditorView;

  @NonNull
  public final AppCompatTextView tvSave;

  /**
   * Reachable only from bind; it assigns each argument to its field and does nothing else.
   */
  private ActivityImageEditBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivEdit,
      @NonNull AppCompatImageView ivEmoji, @NonNull AppCompatImageView ivRedo,
      @NonNull AppCompatImageView ivShare, @NonNull AppCompatImageView ivText,
      @NonNull AppCompatImageView ivUndo, @NonNull LinearLayout llEdit,
      @NonNull LinearLayout llUndoRedo, @NonNull PhotoEditorView photoEditorView,
      @NonNull AppCompatTextView tvSave) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivEdit = ivEdit;
    this.ivEmoji = ivEmoji;
    this.ivRedo = ivRedo;
    this.ivShare = ivShare;
    this.ivText = ivText;
    this.ivUndo = ivUndo;
    this.llEdit = llEdit;
    this.llUndoRedo = llUndoRedo;
    this.photoEditorView = photoEditorView;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attachment it returns the parent, and
    // bind needs the new root. Manual addView covers the attach case and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Example: a tree lacking only R.id.ivUndo passes the six checks before it, breaks with id
    // equal to R.id.ivUndo, and the message then reports that single name.
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = (AppCompatImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      AppCompatImageView ivEdit = (AppCompatImageView) rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivEmoji;
      AppCompatImageView ivEmoji = (AppCompatImageView) rootView.findViewById(id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.ivRedo;
      AppCompatImageView ivRedo = (AppCompatImageView) rootView.findViewById(id);
      if (ivRedo == null) {
        break missingId;
      }

      id = R.id.ivShare;
      AppCompatImageView ivShare = (AppCompatImageView) rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivText;
      AppCompatImageView ivText = (AppCompatImageView) rootView.findViewById(id);
      if (ivText == null) {
        break missingId;
      }

      id = R.id.ivUndo;
      AppCompatImageView ivUndo = (AppCompatImageView) rootView.findViewById(id);
      if (ivUndo == null) {
        break missingId;
      }

      id = R.id.llEdit;
      LinearLayout llEdit = (LinearLayout) rootView.findViewById(id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.llUndoRedo;
      LinearLayout llUndoRedo = (LinearLayout) rootView.findViewById(id);
      if (llUndoRedo == null) {
        break missingId;
      }

      id = R.id.photoEditorView;
      // The cast happens before the null check; findViewById returning null casts without error,
      // so absence is still caught by the check below.
      PhotoEditorView photoEditorView = (PhotoEditorView) rootView.findViewById(id);
      if (photoEditorView == null) {
        break missingId;
      }

      id = R.id.tvSave;
      AppCompatTextView tvSave = (AppCompatTextView) rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout assumes the layout's top element has that type;
      // otherwise this line throws ClassCastException.
      return new ActivityImageEditBinding((RelativeLayout) rootView, ivBack, ivEdit, ivEmoji,
          ivRedo, ivShare, ivText, ivUndo, llEdit, llUndoRedo, photoEditorView, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
