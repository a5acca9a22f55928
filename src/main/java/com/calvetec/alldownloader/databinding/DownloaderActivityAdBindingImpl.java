/*
 * Concrete data binding for downloader_activity_ad. The layout has one view and no variables, so
 * the only state is a single dirty flag. invalidateAll sets the flag, hasPendingBindings reports
 * it, and executeBindings clears it. Construction maps the layout into a one-slot array, clears
 * the LinearLayout's tag, tags the root, and then invalidates so that a first rebind is requested.
 */
package com.calvetec.alldownloader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DownloaderActivityAdBindingImpl extends DownloaderActivityAdBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  public DownloaderActivityAdBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 1 gives mapBindings one slot, which the private constructor reads as bindings[0]
    // and casts to LinearLayout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private DownloaderActivityAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        );
    this.llAdLayout.setTag(null);
    setRootTag(root);
    // Field initializers run after super returns and before this line, so this call replaces the
    // all-ones starting value of mDirtyFlags with 0x1.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag this binding uses; any nonzero value makes hasPendingBindings
        // return true.
        mDirtyFlags = 0x1L;
    }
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
    // Returns true for every variableId and ignores the value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always returns false, so no field change ever marks this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flag is the whole update, because no expressions are bound; afterwards
        // hasPendingBindings returns false until invalidateAll runs again.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
