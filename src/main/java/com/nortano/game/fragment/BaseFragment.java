/*
 * An empty abstract base type for fragments that adds no behavior of its own.
 */
package com.nortano.game.fragment;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {

}
