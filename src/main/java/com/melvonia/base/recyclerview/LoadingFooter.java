/*
 * A list footer that switches among NORMAL, LOADING, END and ERROR, showing a loading indicator,
 * an end message or an error view. Each view is created on first use and afterwards only shown or
 * hidden. Every state change hides the other two views. setState is the usual entry point, and
 * updateState also lets callers create a view without showing it.
 */
package com.melvonia.base.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvonia.base.utils.LoadingViewFactory;
import com.melvonia.base.utils.ViewFinder;

import game.friv.com.base.R;

public class LoadingFooter extends RelativeLayout implements ILoadingFooter {

    private View progressBar;
    private TextView messageView;
    private boolean endMessageEnabled;
    private View loadingView;
    private View errorView;
    private View endView;

    protected State state = State.NORMAL;

    public LoadingFooter(Context context) {
        super(context);
        init();
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * state already starts as NORMAL, so the updateState call here returns at once and no view is
     * built until another state is set.
     */
    public void init() {
        inflate(getContext(), R.layout.layout_gridview_footer, this);
        setOnClickListener(null);
        updateState(State.NORMAL, true);
    }

    public State getState() {
        return state;
    }

    public void setState(State status) {
        updateState(status, true);
    }

    /**
     * Ignores a repeated state, so views aren't rebuilt or re-shown. The animate flag only decides
     * visibility: false still creates the state's view on first use but leaves it GONE.
     */
    public void updateState(State status, boolean animate) {
        if (state == status) {
            return;
        }
        state = status;
        switch (status) {
            case NORMAL:
                setOnClickListener(null);
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
                if (endView != null) {
                    endView.setVisibility(GONE);
                }
                if (errorView != null) {
                    errorView.setVisibility(GONE);
                }
                break;
            case LOADING:
                setOnClickListener(null);
                if (endView != null) {
                    endView.setVisibility(GONE);
                }
                if (errorView != null) {
                    errorView.setVisibility(GONE);
                }
                // Built once from LoadingViewFactory and placed first in loading_container. The
                // progress and text1 children are looked up on it, and the text is styled at size
                // 14 in yellow.
                if (loadingView == null) {
                    loadingView = LoadingViewFactory.create(getContext(), "");
                    progressBar = ViewFinder.find(loadingView, android.R.id.progress);
                    messageView = (TextView) ViewFinder.find(loadingView, android.R.id.text1);
                    ViewGroup loadingContainer = (ViewGroup) ViewFinder.find(this, R.id.loading_container);
                    loadingContainer.addView(loadingView, 0);
                    messageView.setTextSize(14);
                    messageView.setTextColor(getResources().getColor(R.color.yellow));
                } else {
                    loadingView.setVisibility(VISIBLE);
                }
                loadingView.setVisibility(animate ? VISIBLE : GONE);
                progressBar.setVisibility(VISIBLE);
                break;
            case END:
                setOnClickListener(null);
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
                if (errorView != null) {
                    errorView.setVisibility(GONE);
                }
                if (endView == null) {
                    // A ViewStub can be inflated only once, because it replaces itself in the
                    // hierarchy, so the inflated view is kept in endView and reused.
                    ViewStub stub = (ViewStub) findViewById(R.id.end_viewstub);
                    endView = stub.inflate();
                    // With endMessageEnabled, messageView is repointed to the end view's text,
                    // which then reads no_payment_history.
                    if (endMessageEnabled) {
                        messageView = (TextView) endView.findViewById(R.id.loading_text);
                        messageView.setText(R.string.no_payment_history);
                    }
                } else {
                    endView.setVisibility(VISIBLE);
                }
                endView.setVisibility(animate ? VISIBLE : GONE);
                break;
            // Unlike the other states, ERROR leaves the click listener untouched, so a listener
            // attached by a caller stays active while the error shows.
            case ERROR:
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
                if (endView != null) {
                    endView.setVisibility(GONE);
                }
                if (errorView == null) {
                    // Inflated once like the end view; later errors just show the cached view.
                    ViewStub stub = (ViewStub) findViewById(R.id.network_error_viewstub);
                    errorView = stub.inflate();
                } else {
                    errorView.setVisibility(VISIBLE);
                }
                errorView.setVisibility(animate ? VISIBLE : GONE);
                break;
            default:
                break;
        }
    }
}
