/*
 * Binds a variant of the no-internet layout, with a FrameLayout root and one retry Button, in the
 * same way as the Land implementation. Construction maps both views, builds a click listener with
 * source id 1 and invalidates, and the first executeBindings then puts that listener on the
 * button. A click calls onRetry on whichever delegate is set at that moment. The dirty bits are
 * read and written only inside blocks that synchronize on this.
 */
package com.nortano.game.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.nortano.game.BR;
import com.nortano.game.data.viewmodel.NoInternetViewModel;

public class LayoutNointernetViewBindingPortImpl extends LayoutNointernetViewBinding implements OnClickListener.Listener {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sIncludes = null;
		sViewsWithIds = null;
	}
	// views
	@NonNull
	private final FrameLayout mboundView0;
	@NonNull
	private final Button mboundView1;
	// runtime
	@Nullable
	private final View.OnClickListener mCallback7;
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;

	public LayoutNointernetViewBindingPortImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// bindings holds two views, index 0 the root FrameLayout and index 1 the Button.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
	}
	private LayoutNointernetViewBindingPortImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			);
		this.mboundView0 = (FrameLayout) bindings[0];
		// Clearing the view tag leaves the root as the only tagged view.
		this.mboundView0.setTag(null);
		this.mboundView1 = (Button) bindings[1];
		this.mboundView1.setTag(null);
		View view = root;
		setRootTag(view);
		// listeners
		mCallback7 = new OnClickListener(this, 1);
		// Queues the first pass that attaches the click listener.
		invalidateAll();
	}
	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Assignment, not OR: the initial all-ones word becomes 0x2, the listener bit.
				mDirtyFlags = 0x2L;
		}
		requestRebind();
	}
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Any set bit, including 0x1 left by setDelegate, counts as pending work.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Other ids return false.
		if (BR.delegate == variableId) {
			// A value that is not a RetryDelegate throws ClassCastException here.
			setDelegate((NoInternetViewModel.RetryDelegate) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setDelegate(@Nullable NoInternetViewModel.RetryDelegate Delegate) {
		this.mDelegate = Delegate;
		synchronized(this) {
			// Bit 0x1 marks the delegate changed, although executeBindings only tests 0x2.
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.delegate);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			// Taking and zeroing the flags together keeps a concurrent setter's bit from being
			// lost.
			mDirtyFlags = 0;
		}
		NoInternetViewModel.RetryDelegate delegate = mDelegate;

		if ((dirtyFlags & 0x2L) != 0) {
			// Runs only on a full invalidation, so the listener is set once rather than on every
			// delegate change.
			this.mboundView1.setOnClickListener(mCallback7);
		}
	}
	// callback impls
	@Override
	public final void _internalCallbackOnClick(int sourceId , View callbackView) {
		// localize variables for thread safety
		NoInternetViewModel.RetryDelegate delegate = mDelegate;
		// delegate != null
		boolean delegateJavaLangObjectNull = false;



		// With no delegate, a click is ignored.
		delegateJavaLangObjectNull = (delegate) != (null);
		if (delegateJavaLangObjectNull) {




			delegate.onRetry();
		}
	}
  /* flag mapping
      flag 0 (0x1L): delegate
      flag 1 (0x2L): null
    flag mapping end*/
}
