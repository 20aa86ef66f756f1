/*
 * Inflates the play-game dialog through data binding and binds it to a PlayViewModel scoped to the
 * host activity, so the dialog shares one model instance with that activity and anything else
 * fetching it from the activity's provider.
 */
package com.nortano.game.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortano.game.R;
import com.nortano.game.data.viewmodel.PlayViewModel;
import com.nortano.game.databinding.DialogPlayGameBinding;

public class PlayGameDialogFragment extends BaseFragment {

    PlayViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogPlayGameBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_play_game, container, false);
        viewModel = ViewModelProviders.of(getActivity()).get(PlayViewModel.class);
        binding.setViewmodel(viewModel);
        return binding.getRoot();
    }

}
