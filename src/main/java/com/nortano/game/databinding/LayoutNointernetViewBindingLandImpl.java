/*
 * Binds one variant of the no-internet layout, a FrameLayout root holding a retry Button. The
 * constructor maps the two views, creates a click listener with source id 1 and calls
 * invalidateAll, so the first executeBindings pass attaches that listener to the button. Clicks
 * reach _internalCallbackOnClick, which reads the current delegate and calls onRetry on it. The
 * dirty-flag word is shared state guarded by synchronizing on this: setters and invalidateAll set
 * bits, and executeBindings takes and clears them.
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

public class LayoutNointernetViewBindingLandImpl extends LayoutNointernetViewBinding implements OnClickListener.Listener {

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
	private final View.OnClickListener mCallback8;
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;

	public LayoutNointernetViewBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Two is the number of bound views: bindings[0] is the root FrameLayout and bindings[1] is
		// the Button.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
	}
	private LayoutNointernetViewBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			);
		this.mboundView0 = (FrameLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView1 = (Button) bindings[1];
		this.mboundView1.setTag(null);
		View view = root;
		// Tags the root so this binding can later be found from its view.
		setRootTag(view);
		// listeners
		mCallback8 = new OnClickListener(this, 1);
		invalidateAll();
	}
	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Replaces the initial all-ones value with bit 0x2 alone, the only bit that
				// executeBindings acts on.
				mDirtyFlags = 0x2L;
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
		boolean variableSet = true;
		// Any other id leaves the binding untouched and returns false.
		if (BR.delegate == variableId) {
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
			// ORing keeps a pending 0x2 from invalidateAll instead of overwriting it.
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.delegate);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are tracked (local field count 0), so this returns false for every
		// change.
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			// Copying and clearing under the lock keeps any bit set while bindings run for the
			// next pass.
			mDirtyFlags = 0;
		}
		NoInternetViewModel.RetryDelegate delegate = mDelegate;

		// After the constructor the flags are 0x2, so the listener is attached. A later
		// setDelegate alone leaves only 0x1 and changes no view, because the click handler reads
		// the delegate itself.
		if ((dirtyFlags & 0x2L) != 0) {
			this.mboundView1.setOnClickListener(mCallback8);
		}
	}
	// callback impls
	@Override
	public final void _internalCallbackOnClick(int sourceId , View callbackView) {
		// localize variables for thread safety
		NoInternetViewModel.RetryDelegate delegate = mDelegate;
		// delegate != null
		boolean delegateJavaLangObjectNull = false;



		// Reading the delegate at click time makes a newly set delegate take effect with no
		// rebind.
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
