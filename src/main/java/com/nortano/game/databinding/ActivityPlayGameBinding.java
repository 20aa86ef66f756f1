/*
 * Binds activity_play_game. It holds the views found by mapBindings, one PlayViewModel variable,
 * and a nested binding for the included no-internet layout. Pending work is tracked as bits in
 * mDirtyFlags under the object's lock. setModel and invalidateAll set bits and request a rebind,
 * and executeBindings takes and clears all the bits at once before acting on them. Both buttons
 * share one callback path: each OnClickListener carries a source id that _internalCallbackOnClick
 * switches on.
 */
package com.nortano.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.nortano.game.BR;
import com.nortano.game.R;
import com.nortano.game.data.viewmodel.PlayViewModel;

/**
 * Binds activity_play_game to a PlayViewModel: the home button calls model.showErrorState(), the
 * random button sets model.stateLive to STATE_RANDOM, and the included no-internet view
 * (layout_nointernet_game) gets its own binding. PlayActivity looks
 * up the other views by id.
 */
public class ActivityPlayGameBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * Four binding slots: the root FrameLayout at 0, the two buttons at 1 and 2, and the included
     * binding at 3.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    static {
        // The no-internet layout is included in the root (slot 0); its binding goes in slot 3.
        sIncludes.setIncludes(0,
            new String[] {"layout_nointernet_view"},
            new int[] {3},
            new int[] {R.layout.layout_nointernet_view});
    }
    // views
    @NonNull
    public final LayoutNointernetViewBinding layoutNointernetGame;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final Button mboundView1;
    @NonNull
    private final Button mboundView2;
    // variables
    @Nullable
    private PlayViewModel mModel;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    // dirty flag: 0x1 model, 0x2 full pass
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityPlayGameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 as the count of observed local fields; none is watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, null);
        this.layoutNointernetGame = (LayoutNointernetViewBinding) bindings[3];
        // Makes this binding the container, so the included binding's rebind requests go through
        // this one.
        setContainedBinding(this.layoutNointernetGame);
        this.mboundView0 = (FrameLayout) bindings[0];
        // mapBindings located these views by their tags. The tags are cleared now that the fields
        // hold the views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The full-pass bit makes the next executeBindings attach both click listeners. It is
            // assigned rather than ORed because a full pass covers the model bit as well.
            mDirtyFlags = 0x2L;
        }
        layoutNointernetGame.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so a caller waiting on bindings waits
        // for both.
        return layoutNointernetGame.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.model == variableId) {
            setModel((PlayViewModel) variable);
            return true;
        }
        return false;
    }

    public void setModel(@Nullable PlayViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Only the model bit is set. executeBindings reads no model fields, so clicks reach a
            // new model through mModel without any views being rebound.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under the lock, so a change made while bindings run
            // sets new bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
        // The included binding runs its own pending bindings here, after this one's.
        executeBindingsOn(layoutNointernetGame);
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // mModel is read once into a local, so a setModel from another thread cannot swap it
        // during the click. Clicks before any model is set do nothing.
        PlayViewModel model = mModel;
        // model != null
        if (model == null) {
            return;
        }
        if (sourceId == 1) {
            model.showErrorState();
        } else {
            // Every id except 1 lands here; the only other id ever created is 2.
            model.stateLive.setValue(PlayViewModel.STATE_RANDOM);
        }
    }
}
