/*
 * Keeps the server address text and the visibility of an inner layout in step with observable
 * fields of MainViewModel. Observable changes arrive in onFieldChange, which sets a bit in
 * mDirtyFlags and lets the base class request a rebind. executeBindings later snapshots and clears
 * those bits, recomputes only the affected values and writes them to the views. Each pass also
 * re-registers the observables it read, so later changes keep arriving under local ids 0 to 2. The
 * constructor ends with invalidateAll, which makes the first pass fill every bound view.
 */
package com.calvetec.screenshare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvetec.screenshare.R;
import com.calvetec.screenshare.main.viewModel.MainViewModel;

public class ActivityMainScreenBindingImpl extends ActivityMainScreenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        ViewDataBinding.IncludedLayouts includes = null;
        sIncludes = includes;
        android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds = viewsWithIds;
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.back, 4);
        sViewsWithIds.put(R.id.nestedScrollView, 5);
        sViewsWithIds.put(R.id.copy, 6);
        sViewsWithIds.put(R.id.whatsapp, 7);
        sViewsWithIds.put(R.id.share, 8);
        sViewsWithIds.put(R.id.startMirroring, 9);
        sViewsWithIds.put(R.id.adLayout, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityMainScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an 11-slot array, one entry per slot
        // index used by the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityMainScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observables this binding can register, matching cases 0 to 2 of
        // onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once these views are captured, their layout tags are cleared so the root tag set by
        // setRootTag is the one that identifies the binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.serverAddress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is included in both masks tested by executeBindings (0x15 and 0x12), so
                // this single flag makes the next pass recompute both the address and the
                // visibility.
                mDirtyFlags = 0x10L;
        }
        // requestRebind schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this variable id is accepted; any other makes the method return false, so the
        // caller knows the value was not taken.
        if (8192000 == variableId) {
            setVm((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable MainViewModel Vm) {
        // Only keeps the reference for getVm; executeBindings reads the static observables on
        // MainViewModel, not this instance.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration, so each case casts the object to
        // the type registered under that id.
        switch (localFieldId) {
            case 0 :
                return onChangeVmWebServerPort((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeVmIsServerRunning((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmLocalIpText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmWebServerPort(androidx.databinding.ObservableInt VmWebServerPort, int fieldId) {
        // fieldId 0 means the whole observable changed, which is how set on an ObservableInt
        // reports a new value; returning true makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsServerRunning(androidx.databinding.ObservableBoolean VmIsServerRunning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLocalIpText(androidx.databinding.ObservableField<java.lang.String> VmLocalIpText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the same lock the change handlers use means a
            // change that lands during this pass sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmIsServerRunningViewVISIBLEViewINVISIBLE = 0;
        java.lang.String java1ServerLocalhost = null;
        androidx.databinding.ObservableInt vmWebServerPort = null;
        androidx.databinding.ObservableBoolean vmIsServerRunning = null;
        androidx.databinding.ObservableField<java.lang.String> vmLocalIpText = null;
        java.lang.String vmLocalIpTextJava1ServerLocalhost = null;
        int vmWebServerPortInt0 = 0;
        java.lang.String vmLocalIpTextGet = null;
        boolean vmIsServerRunningGet = false;

        // 0x15 covers the port flag, the IP text flag and the full invalidation flag; any of them
        // rebuilds the address string.
        if ((dirtyFlags & 0x15L) != 0) {

                // read vm.webServerPort
                vmWebServerPort = com.calvetec.screenshare.main.viewModel.MainViewModel.webServerPort;
                // read vm.localIpText
                vmLocalIpText = com.calvetec.screenshare.main.viewModel.MainViewModel.localIpText;
                // Registering on every pass keeps the subscription on whatever object the static
                // field now holds, and ids 0 and 2 route its changes back to the matching handler.
                updateRegistration(0, vmWebServerPort);
                updateRegistration(2, vmLocalIpText);


                if (vmWebServerPort != null) {
                    // read vm.webServerPort.get()
                    vmWebServerPortInt0 = vmWebServerPort.get();
                }
                if (vmLocalIpText != null) {
                    // read vm.localIpText.get()
                    vmLocalIpTextGet = vmLocalIpText.get();
                }


                // read ("http://") + (vm.localIpText.get())
                vmLocalIpTextJava1ServerLocalhost = ("http://") + (vmLocalIpTextGet);


                // read ((("http://") + (vm.localIpText.get())) + (":")) + (vm.webServerPort.get())
                java1ServerLocalhost = ((vmLocalIpTextJava1ServerLocalhost) + (":")) + (vmWebServerPortInt0);
        }
        // 0x12 covers the running flag and the full invalidation flag.
        if ((dirtyFlags & 0x12L) != 0) {

                // read vm.isServerRunning
                vmIsServerRunning = com.calvetec.screenshare.main.viewModel.MainViewModel.isServerRunning;
                updateRegistration(1, vmIsServerRunning);


                if (vmIsServerRunning != null) {
                    // read vm.isServerRunning.get()
                    vmIsServerRunningGet = vmIsServerRunning.get();
                }
            if((dirtyFlags & 0x12L) != 0) {
                if(vmIsServerRunningGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read vm.isServerRunning.get() ? View.VISIBLE : View.INVISIBLE
                vmIsServerRunningViewVISIBLEViewINVISIBLE = ((vmIsServerRunningGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // The inner layout is shown while the server is running and hidden otherwise;
            // INVISIBLE keeps its space in the layout.
            this.mboundView1.setVisibility(vmIsServerRunningViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // TextViewBindingAdapter.setText returns without writing when the new text equals the
            // current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serverAddress, java1ServerLocalhost);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.webServerPort
        flag 1 (0x2L): vm.isServerRunning
        flag 2 (0x4L): vm.localIpText
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
        flag 5 (0x20L): vm.isServerRunning ? View.VISIBLE : View.INVISIBLE
        flag 6 (0x40L): vm.isServerRunning ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
