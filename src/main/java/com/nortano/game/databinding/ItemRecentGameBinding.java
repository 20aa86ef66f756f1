/*
 * Binds one recent-game list item from two plain variables that have no observed fields. setModel
 * and setBean each set a dirty bit and request a rebind. executeBindings reloads the icon when the
 * bean changes or on a full pass, and attaches the click listener only on the full pass. A click
 * reads the model and the bean as they are at that moment, so changing the model alone needs no
 * view update.
 */
package com.nortano.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nortano.game.BR;
import com.nortano.game.adapter.ImageViewAttrAdapter;
import com.nortano.game.data.bean.RecentGameBean;
import com.nortano.game.data.viewmodel.RecentGameViewModel;

/**
 * Binds item_recent_game: the image shows the bean's icon as a rounded image, and a click calls
 * model.openRecentGame(bean).
 */
public class ItemRecentGameBinding extends ViewDataBinding implements OnClickListener.Listener {
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    // variables
    @Nullable
    private RecentGameViewModel mModel;
    @Nullable
    private RecentGameBean mBean;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback9;
    // dirty flag: 0x1 model, 0x2 bean, 0x4 full pass
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemRecentGameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed slots, so no field-change callbacks arrive and onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        // Two tagged views: the root frame at index 0 and the icon at index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, null, null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 1);
        // The first pass is a full pass: it loads the icon and attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 matches both masks in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts the model or the bean; any other id returns false so the caller knows it is not
        // part of this layout.
        if (BR.model == variableId) {
            setModel((RecentGameViewModel) variable);
        } else if (BR.bean == variableId) {
            setBean((RecentGameBean) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setModel(@Nullable RecentGameViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x1 is in no mask of executeBindings, so a model change schedules a pass that
            // updates no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    public void setBean(@Nullable RecentGameBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // 0x2 is inside the 0x6 mask, so the icon reloads from the new bean.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is ever claimed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taken and cleared under the lock, so a setter that runs during binding marks the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecentGameBean bean = mBean;
        // Example: after setBean the flags are 0x2, and 0x2 & 0x6 is not zero, so the icon loads;
        // after setModel alone, 0x1 & 0x6 = 0 and the icon is left as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            // read bean.getIcon()
            ImageViewAttrAdapter.loadRoundedImage(this.mboundView1, bean != null ? bean.getIcon() : null);
        }
        // Set once; it needs no rebinding because it reads mModel and mBean when clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback9);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // With no model, the click is ignored; the bean is passed as it stands, null included.
        RecentGameViewModel model = mModel;
        // model != null
        if (model != null) {
            model.openRecentGame(mBean);
        }
    }
}
