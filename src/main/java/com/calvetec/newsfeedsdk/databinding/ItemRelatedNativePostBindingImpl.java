/*
 * Concrete binding for item_related_native_post. The constructor maps the root and the five views
 * with ids into a six-slot array, passes them to the base class and marks the binding dirty. The
 * layout has no variables or observable fields, so setVariable, onFieldChange and executeBindings
 * only report or clear the dirty flag.
 */
package com.calvetec.newsfeedsdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvetec.newsfeedsdk.R;

public class ItemRelatedNativePostBindingImpl extends ItemRelatedNativePostBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The views with ids sit after the root (index 0) in the bindings array.
    sViewsWithIds = new SparseIntArray();
    // These slot numbers are the array indices that the private constructor casts; a changed slot
    // needs the matching cast changed.
    sViewsWithIds.put(R.id.image, 1);
    sViewsWithIds.put(R.id.description, 2);
    sViewsWithIds.put(R.id.publisherPostedTime, 3);
    sViewsWithIds.put(R.id.share, 4);
    sViewsWithIds.put(R.id.whatsappShare, 5);
  }
  @NonNull
  private final LinearLayout mboundView0;

  public ItemRelatedNativePostBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the array size: the root plus five views. It must exceed the largest slot in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ItemRelatedNativePostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base constructor's order, not the slot order: description is slot 2
    // but comes before image, which is slot 1.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        , (AppCompatImageView) bindings[4]
        , (AppCompatImageView) bindings[5]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's layout tag once the root has been mapped.
    this.mboundView0.setTag(null);
    // Associates this binding with the root view so it can be found from the view later.
    setRootTag(root);
    // Schedules a first binding pass; executeBindings then only clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // hasPendingBindings and executeBindings also read and write mDirtyFlags under this lock.
    synchronized(this) {
      // One dirty bit: the layout has no variables.
      mDirtyFlags = 0x1L;
    }
    // Schedules executePendingBindings, which runs executeBindings while the flag is set.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns true for any variableId, and nothing is stored.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observable fields, a change never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clears every dirty bit, since there are no expressions to evaluate.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
