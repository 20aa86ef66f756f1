/*
 * Keeps a play dialog's views in step with a PlayViewModel by using dirty bits. Setters and
 * field-change callbacks OR bits into mDirtyFlags under the object lock and request a rebind.
 * executeBindings takes and clears those bits and reapplies only the views whose masks match. Each
 * read re-registers the observer for its slot, so a later change to that field comes back through
 * onFieldChange. The two buttons share one callback entry that is told apart by source id.
 */
package com.nortano.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortano.game.BR;
import com.nortano.game.adapter.ImageViewAttrAdapter;
import com.nortano.game.data.viewmodel.PlayViewModel;

/**
 * Binds dialog_play_game to a PlayViewModel: the icon shows viewmodel.iconField, the message
 * viewmodel.messageText and the confirm button viewmodel.buttonText. Confirm calls
 * viewmodel.onExitConfirmed(), cancel viewmodel.onPlayCancelled().
 */
public class DialogPlayGameBinding extends ViewDataBinding implements OnClickListener.Listener {
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final Button mboundView3;
    @NonNull
    private final Button mboundView4;
    // variables
    @Nullable
    private PlayViewModel mViewmodel;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback5;
    /**
     * Source id 2, attached to the cancel button; mCallback5 uses id 1 for confirm.
     */
    @Nullable
    private final View.OnClickListener mCallback6;
    // dirty flag: 0x1 iconField, 0x2 messageText, 0x4 buttonText, 0x8 viewmodel, 0x10 full pass
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogPlayGameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0 to 2 observe iconField, messageText and buttonText.
        super(bindingComponent, root, 3);
        // Collects the 5 tagged views of the layout by their binding index, 0 to 4; the
        // setTag(null) calls below clear those binding tags once the views are held.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, null, null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (Button) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 1);
        // These ids come back as sourceId in _internalCallbackOnClick: 1 means confirm and 2 means
        // cancel.
        mCallback6 = new OnClickListener(this, 2);
        // Replaces the all-ones start value with the full-pass bit, so the first executeBindings
        // binds every view and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs; 0x10 on its own matches every mask in executeBindings
            // (0x19, 0x1a, 0x1c, 0x10).
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or field change until executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewmodel variable belongs to this layout; any other id returns false.
        if (BR.viewmodel == variableId) {
            setViewmodel((PlayViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewmodel(@Nullable PlayViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x8 is in all three field masks, so a new viewmodel rereads every field and moves
            // the observers to its fields; the listeners are not reattached because they read
            // mViewmodel at click time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // BR._all: the observed field's whole value changed. Slot n sets bit 1 << n.
        if (fieldId == BR._all && localFieldId >= 0 && localFieldId < 3) {
            synchronized(this) {
                // Example: a messageText change arrives as slot 1 and sets 0x2, which matches only
                // the 0x1a mask, so only the message view is redrawn.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are taken and zeroed in one locked step, so a change that arrives during
            // binding sets fresh bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once for the whole pass; when it is null, read() drops each slot's observer and the
        // views get null.
        PlayViewModel viewmodel = mViewmodel;
        // A field changes alone; a new viewmodel or a full pass (0x18) rereads all three.
        if ((dirtyFlags & 0x19L) != 0) {
            // read viewmodel.iconField.get()
            ImageViewAttrAdapter.loadRoundedImage(this.mboundView1, read(0, viewmodel == null ? null : viewmodel.iconField));
        }
        // Example: flags 0x2 give 0x2 & 0x1a = 0x2, so this runs, while 0x1 & 0x1a = 0 skips it.
        if ((dirtyFlags & 0x1aL) != 0) {
            // read viewmodel.messageText.get()
            TextViewBindingAdapter.setText(this.mboundView2, read(1, viewmodel == null ? null : viewmodel.messageText));
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // read viewmodel.buttonText.get()
            TextViewBindingAdapter.setText(this.mboundView3, read(2, viewmodel == null ? null : viewmodel.buttonText));
        }
        // Listeners are attached only on a full pass, because they stay valid across viewmodel
        // changes.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView3.setOnClickListener(mCallback5);
            this.mboundView4.setOnClickListener(mCallback6);
        }
    }

    /**
     * Observes the field in the given slot (null drops the previous one) and returns its value.
     */
    private String read(int localFieldId, @Nullable ObservableField<String> field) {
        // With null, the observer in that slot is removed; with a field, the slot tracks that
        // field in place of the one it held before.
        updateRegistration(localFieldId, field);
        return field == null ? null : field.get();
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // When no viewmodel is set, clicks do nothing.
        PlayViewModel viewmodel = mViewmodel;
        // viewmodel != null
        if (viewmodel == null) {
            return;
        }
        // Every id other than 1 counts as cancel; only ids 1 and 2 are ever created.
        if (sourceId == 1) {
            viewmodel.onExitConfirmed();
        } else {
            viewmodel.onPlayCancelled();
        }
    }
}
