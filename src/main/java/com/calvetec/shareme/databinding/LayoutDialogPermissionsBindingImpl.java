/*
 * Keeps the permissions dialog's four Allow buttons and the Wi-Fi row in step with three
 * variables: permission, isSender and listener. Each setter stores its value, sets one dirty bit
 * (0x1, 0x2, 0x4) and requests a rebind. executeBindings then clears the bits under the lock and
 * redoes only the work those bits select, with 0x8 from invalidateAll selecting all of it. Clicks
 * go through four OnClickListener objects carrying source ids 1 to 4 into
 * _internalCallbackOnClick, which forwards to whichever listener is set at click time.
 */
package com.calvetec.shareme.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvetec.shareme.R;
import com.calvetec.shareme.fragment.PermissionsAllowClickListener;
import com.calvetec.shareme.fragment.TransferPermissionModel;

/**
 * Concrete binding of the permissions checklist: each button shows "Allow" until its permission is
 * present and then "Allowed" (disabled); a click goes to the listener. The Wi-Fi row is shown only
 * for the sender.
 */
public class LayoutDialogPermissionsBindingImpl extends LayoutDialogPermissionsBinding
        implements com.calvetec.shareme.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included sub-layouts, so mapBindings gets no include table.
        sIncludes = null;
        // Slot 0 is the root, slots 1 to 5 the tagged views, slot 6 the close button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public LayoutDialogPermissionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-slot array from the view tree, tagged views by their index and
        // ivClose by the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutDialogPermissionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered (the 0), which is why onFieldChange has nothing to
        // react to.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each tag was needed only to find the view during mapping, so it is cleared once the view
        // is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatButton) bindings[5];
        this.mboundView5.setTag(null);
        // setRootTag records this binding on the root view so it can be looked up from that view
        // later.
        setRootTag(root);
        // The source ids pair with buttons in executeBindings: 1 storage, 2 Bluetooth, 3 location,
        // and 4 the Wi-Fi button held in slot 5, since slot 4 is the Wi-Fi row container.
        mCallback1 = new com.calvetec.shareme.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.calvetec.shareme.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.calvetec.shareme.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.calvetec.shareme.generated.callback.OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing loses nothing, because every test in
                // executeBindings also accepts 0x8.
                mDirtyFlags = 0x8L;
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
        // Ids this layout does not declare, such as 16 for position, leave the binding untouched
        // and return false.
        boolean variableSet = true;
        // The ids are the app's BR ids (DataBinderMapperImpl.InnerBrLookup).
        if (13 == variableId) {
            setPermission((TransferPermissionModel) variable);
        }
        else if (11 == variableId) {
            // The cast means a value that is not a Boolean throws ClassCastException.
            setIsSender((Boolean) variable);
        }
        else if (12 == variableId) {
            setListener((PermissionsAllowClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPermission(@Nullable TransferPermissionModel Permission) {
        this.mPermission = Permission;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setIsSender(@Nullable Boolean IsSender) {
        this.mIsSender = IsSender;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setListener(@Nullable PermissionsAllowClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No branch of executeBindings tests 0x4: the click handler reads mListener when a
            // click arrives, so a new listener takes effect without rebinding views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a setter that runs during
        // binding marks a fresh pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TransferPermissionModel permission = mPermission;
        boolean storage = false;
        boolean bluetooth = false;
        boolean location = false;
        boolean wifi = false;

        // 0x9 is the permission bit plus the all bit; with no permission set, every button falls
        // back to Allow and stays enabled.
        if ((dirtyFlags & 0x9L) != 0) {
            if (permission != null) {
                storage = permission.isStorageEnabled().getPresentStatus();
                bluetooth = permission.isBluetoothEnabled().getPresentStatus();
                // Location counts as present only when both checks hold; for example, coarse
                // location granted with location off leaves the button on Allow.
                location = permission.isCoarseLocationEnabled().getPresentStatus()
                        && permission.isLocationAvailable().getPresentStatus();
                wifi = permission.isWifiEnabled().getPresentStatus();
            }
            setAllowButton(mboundView1, storage);
            setAllowButton(mboundView2, bluetooth);
            setAllowButton(mboundView3, location);
            setAllowButton(mboundView5, wifi);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // 0xa is the isSender bit plus the all bit; safeUnbox turns a null isSender into
            // false, which hides the Wi-Fi row.
            mboundView4.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(mIsSender) ? View.VISIBLE : View.GONE);
        }
        // The listener objects never change, so they are attached only on a full bind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView5.setOnClickListener(mCallback4);
        }
    }

    private static void setAllowButton(androidx.appcompat.widget.AppCompatButton button, boolean present) {
        button.setText(present ? R.string.permission_allowed : R.string.permission_allow);
        // A present permission disables its button, so it cannot be requested again from this
        // dialog.
        button.setEnabled(!present);
    }

    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        PermissionsAllowClickListener listener = mListener;
        if (listener == null) {
            // With no listener set, clicks are dropped.
            return;
        }
        switch(sourceId) {
            case 1: {
                listener.onStorageClick();
                break;
            }
            case 2: {
                listener.onBluetoothClick();
                break;
            }
            case 3: {
                listener.onLocationClick();
                break;
            }
            case 4: {
                listener.onWifiClick();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
