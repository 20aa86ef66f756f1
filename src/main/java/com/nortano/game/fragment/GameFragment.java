/*
 * Runs the main game screen: a horizontal row of recent games, a four-column grid of more games,
 * an offline panel, a no-ads panel and an Appodeal banner. onCreateView binds a GameViewModel
 * scoped to this fragment. The child NoAdsFragment gets the same instance through its parent, so
 * LiveData fields such as noAds, refreshFlag and analysisDone carry ad state between the two.
 * onViewCreated builds the adapters, attaches observers, decides offline mode and starts ads, in
 * that order. onStart and onResume then start loads whose results reach the screen only through
 * those observers.
 */
package com.nortano.game.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.nortano.game.FrivApplication;
import com.nortano.game.R;
import com.nortano.game.adapter.GameListAdapter;
import com.nortano.game.adapter.RecentGameAdapter;
import com.nortano.game.analysis.AnalyticsTracker;
import com.nortano.game.data.DataKeys;
import com.nortano.game.data.bean.MoreGamesBean;
import com.nortano.game.data.bean.NoAdsBean;
import com.nortano.game.data.bean.RecentGameBean;
import com.nortano.game.data.viewmodel.GameViewModel;
import com.nortano.game.data.viewmodel.MainViewModel;
import com.nortano.game.databinding.FragmentGameBinding;
import com.nortano.game.prefs.AppPrefs;
import com.nortano.game.utils.GameUtils;
import com.melvonia.base.network.connectivity.ConnectivityMonitor;
import com.melvonia.base.network.connectivity.NetworkListener;
import com.melvonia.base.utils.NetworkUtils;

import java.util.List;

import rateusdialoghelper.RateUsDialog;

public class GameFragment extends Fragment {

    RecyclerView recentRecyclerView;
    RecentGameAdapter recentGameAdapter;

    RecyclerView gameListRecyclerView;
    GameListAdapter gameListAdapter;

    GameViewModel gameViewModel;
    MainViewModel mainViewModel;

    /**
     * True while the offline panel is shown. It is set by showOfflineMode, cleared only by the
     * panel's switch button, and saved across recreation under "offline_show".
     */
    boolean offlineMode;

    /**
     * Registered in checkOfflineState and removed in onDestroyView. It is also called directly
     * with (false, false) to force offline mode through the same path.
     */
    NetworkListener networkCallback = new NetworkListener() {
        @Override
        public void onNetworkChanged(boolean nowOnline, boolean wasOffline) {
            // The offlineMode check keeps repeated offline notifications from rebuilding the panel
            // and re-adding the switch listener. Coming back online does not hide the panel; only
            // the switch button does.
            if (!nowOnline && !offlineMode) {
                showOfflineMode(nowOnline);
            }
            if (nowOnline) {
                // retry reloading data...
                gameViewModel.loadBaseData();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentGameBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_game, container, false);

        // MainViewModel is scoped to the activity and so is shared with its other fragments.
        // GameViewModel is scoped to this fragment and lives across view recreation.
        mainViewModel = ViewModelProviders.of(getActivity()).get(MainViewModel.class);
        gameViewModel = ViewModelProviders.of(this).get(GameViewModel.class);

        binding.setModel(gameViewModel);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapters must exist before observeViewModels runs, because the recentGames and
        // moreGames observers write into them as soon as LiveData delivers a value.
        recentRecyclerView = view.findViewById(R.id.recycler_recent);
        setupRecentList();

        gameListRecyclerView = view.findViewById(R.id.recycler_game_list);
        setupGameList();

        observeViewModels();

        // This must run before the analytics check below, because it is what sets offlineMode.
        checkOfflineState(savedInstanceState);

        setupAppodeal();

        if (!offlineMode) {
            AnalyticsTracker.logMainPage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // 加载 recently 和 game list
        gameViewModel.loadBaseData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Recent games can change while another screen is in front, so they are reloaded on every
        // resume rather than only at start.
        gameViewModel.loadRecentGames();

        gameViewModel.showRate.set(GameUtils.shouldShowRateDialog());

        if (offlineMode) {
            // refresh the offline game data
            OfflineModeFragment fragment = (OfflineModeFragment) getChildFragmentManager().findFragmentById(R.id.fragment_offline);
            fragment.refreshGames();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in checkOfflineState.
        outState.putBoolean("offline_show", offlineMode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The fragment outlives its view, so without this a recreated view would add a second set
        // of observers to the same LiveData.
        gameViewModel.refreshFlag.removeObservers(this);
        gameViewModel.navigateBackFlag.removeObservers(this);
        gameViewModel.recentGames.removeObservers(this);
        gameViewModel.moreGames.removeObservers(this);
        gameViewModel.analysisDone.removeObservers(this);
        // noAds is observed with the activity as owner, so only this call stops it. Left attached,
        // it would keep firing after the view is gone, when getView() returns null.
        gameViewModel.noAds.removeObservers(getActivity());

        ConnectivityMonitor.getInstance().removeListener(networkCallback);
    }

    private void observeViewModels() {
        gameViewModel.refreshFlag.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // true means ads are removed. The banner container is emptied and hidden, and the
                // flag is persisted so setupAppodeal skips initialization next time. false
                // persists that ads are enabled again.
                if (aBoolean) {
                    LinearLayout root = GameFragment.this.getView().findViewById(R.id.ad_banner_main_root);
                    root.removeAllViews();
                    root.setVisibility(View.GONE);

                    gameViewModel.showBannerView.set(false);

                    View appodealFragment = GameFragment.this.getView().findViewById(R.id.banner_main);
                    if (appodealFragment != null) {
                        appodealFragment.setVisibility(View.GONE);
                    }

                    AppPrefs.setAdDisabled(true);
                } else {
                    AppPrefs.setAdDisabled(false);
                }
            }
        });

        gameViewModel.navigateBackFlag.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean) {
                    // Shown only when the screen is asked to navigate back and GameUtils says a
                    // rating is still due.
                    if (GameUtils.shouldShowRateDialog()) {
                        GameUtils.showRateDialog(getActivity(), true, new RateUsDialog.RateUsCallback() {
                            @Override
                            public void onGoToGooglePlay(float score) {
                                // After a store visit the rate entry is hidden for good. A
                                // dismissal recomputes it instead and logs a score of 0.
                                gameViewModel.showRate.set(false);
                                AnalyticsTracker.logRatingScore(score);
                            }

                            @Override
                            public void onDismiss(float score) {
                                gameViewModel.showRate.set(GameUtils.shouldShowRateDialog());
                                AnalyticsTracker.logRatingScore(0);
                            }
                        });
                    }
                }
            }
        });

        gameViewModel.recentGames.observe(this, new Observer<List<RecentGameBean>>() {
            @Override
            public void onChanged(@Nullable List<RecentGameBean> recentList) {
                // A null or empty list hides the whole recent section. The adapter keeps its
                // previous contents, since it is not cleared.
                if (recentList == null || recentList.size() == 0) {
                    GameFragment.this.getView().findViewById(R.id.layout_main_fragment_recent).setVisibility(View.GONE);
                } else {
                    GameFragment.this.getView().findViewById(R.id.layout_main_fragment_recent).setVisibility(View.VISIBLE);
                    recentGameAdapter.setRecentGames(recentList);
                }
            }
        });

        gameViewModel.moreGames.observe(this, new Observer<MoreGamesBean>() {
            @Override
            public void onChanged(@Nullable MoreGamesBean moreGamesBean) {
                // A null bean or null game list leaves the grid as it was rather than emptying it.
                if (moreGamesBean != null && moreGamesBean.getGames() != null) {
                    gameListAdapter.replaceBeans(moreGamesBean.getGames());
                }
            }
        });


        gameViewModel.analysisDone.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean) {
                    // targetTo 0 opens the in-app no-ads panel. Any other value sends the user to
                    // the bean's gpUrl through an ACTION_VIEW intent.
                    if (gameViewModel.noAds.getValue().getTargetTo() == 0) {
                        GameFragment.this.getView().findViewById(R.id.no_ads_fragment_layout).setVisibility(View.VISIBLE);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(gameViewModel.noAds.getValue().getGpUrl()));
                        startActivity(intent);
                    }
                }
            }
        });

        gameViewModel.noAds.observe(getActivity(), new Observer<NoAdsBean>() {
            @Override
            public void onChanged(@Nullable NoAdsBean noAdsBean) {
                // show the no ads layout
                if (noAdsBean.getShow() == 1) {
                    GameFragment.this.getView().findViewById(R.id.iv_layout_title_no_ads).setVisibility(View.VISIBLE);

                    gameViewModel.refreshFlag.postValue(false);
                } else {
                    GameFragment.this.getView().findViewById(R.id.iv_layout_title_no_ads).setVisibility(View.GONE);

                    gameViewModel.refreshFlag.postValue(true);
                }

                // ads already removed: keep the no ads entry hidden
                if (AppPrefs.isAdDisabled()) {
                    GameFragment.this.getView().findViewById(R.id.iv_layout_title_no_ads).setVisibility(View.GONE);
                }
            }
        });
    }

    private void setupRecentList() {
        // A single horizontal row of recent games.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recentRecyclerView.setLayoutManager(layoutManager);

        recentGameAdapter = new RecentGameAdapter(getActivity());
        recentRecyclerView.setAdapter(recentGameAdapter);
    }

    private void setupGameList() {
        // A vertical grid with four games per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        gameListRecyclerView.setLayoutManager(layoutManager);

        gameListAdapter = new GameListAdapter(getActivity());
        gameListRecyclerView.setAdapter(gameListAdapter);
    }

    private void checkOfflineState(Bundle savedInstanceState) {
        // register before checking the current state
        ConnectivityMonitor.getInstance().addListener(networkCallback);

        // A saved offline state wins even if the network is up now, so rotation keeps the panel
        // shown until the user switches it off.
        if (savedInstanceState != null && savedInstanceState.getBoolean("offline_show")) {
            networkCallback.onNetworkChanged(false, false);
        } else {
            if (!NetworkUtils.isNetworkConnected(getContext())) {
                networkCallback.onNetworkChanged(false, false);
            }
        }
    }

    private void setupAppodeal() {
        // When ads are already disabled, Appodeal is never configured or initialized, and the
        // banner view stays empty.
        if (!AppPrefs.isAdDisabled()) {
            // The banner view id and callbacks must be set before show is called below.
            Appodeal.setBannerViewId(R.id.appodealBannerView);
            BannerCallbacks callbacks = new BannerCallbacks() {
                @Override
                public void onBannerLoaded(int height, boolean isPrecache) {
                    // 加载成功
                }

                @Override
                public void onBannerFailedToLoad() {
                    // 加载失败
                }

                @Override
                public void onBannerShown() {
                    // Lets the layout reveal the banner area only once an ad has actually been
                    // displayed.
                    gameViewModel.showBannerView.set(true);

                    Log.i("xxxxx", DataKeys.bannerMainPlacement + " onDisplayed....");
                }

                @Override
                public void onBannerClicked() {
                    // Marks that the app is leaving because of a banner click, through a flag
                    // shared on FrivApplication.
                    FrivApplication.keepAlive = true;
                }

                @Override
                public void onBannerExpired() {
                    // 缓存过期
                }
            };
            Appodeal.setBannerCallbacks(callbacks);

            // The network exclusions and permission-check switches are applied before initialize,
            // which is where they take effect.
            Appodeal.disableNetwork(getActivity(), "zplay");
            Appodeal.disableNetwork(getActivity(), "appnext");
            Appodeal.disableNetwork(getActivity(), "inmobi");
            Appodeal.disableNetwork(getActivity(), "yandex");
            Appodeal.disableNetwork(getActivity(), "vast");
            Appodeal.disableNetwork(getActivity(), "appnexus");
            Appodeal.disableNetwork(getActivity(), "flurry");
            Appodeal.disableNetwork(getActivity(), "inner-active");
            Appodeal.disableNetwork(getActivity(), "mailru");
            Appodeal.disableNetwork(getActivity(), "ogury");
            Appodeal.disableNetwork(getActivity(), "mmedia");
            Appodeal.disableNetwork(getActivity(), "pubnative");
            Appodeal.disableNetwork(getActivity(), "openx");
            Appodeal.disableNetwork(getActivity(), "inner-active");
            Appodeal.disableNetwork(getActivity(), "avocarrot");
            Appodeal.disableNetwork(getActivity(), "smaato");

            Appodeal.disableWriteExternalStoragePermissionCheck();
            Appodeal.disableLocationPermissionCheck();

            // The value 203 is used in setAutoCache, initialize and cache, so all three must
            // change together.
            Appodeal.setAutoCache(203, true);
            Appodeal.setTesting(false);
            Appodeal.setLogLevel(com.appodeal.ads.utils.Log.LogLevel.none);


            Appodeal.initialize(getActivity(), "YOUR_APPODEAL_APP_KEY", 203);
            // The ad is cached, then the banner is shown in the view whose id was set above.
            Appodeal.cache(getActivity(), 203);
            Appodeal.show(getActivity(), Appodeal.BANNER_VIEW);
        }
    }

    private void showOfflineMode(boolean networkConnected) {
        offlineMode = true;

        // Hidden again only by the switch listener set below. After that, offlineMode is false, so
        // a later offline notification shows the panel again.
        getView().findViewById(R.id.offline_fragment_layout).setVisibility(View.VISIBLE);
        OfflineModeFragment fragment = (OfflineModeFragment) getChildFragmentManager().findFragmentById(R.id.fragment_offline);
        fragment.refreshGames();
        fragment.setSwitchListener(new OfflineModeFragment.OnSwitchClickListener() {
            @Override
            public void onSwitchClick() {
                offlineMode = false;

                GameFragment.this.getView().findViewById(R.id.offline_fragment_layout).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results carrying the purchase request code are handed to the child no-ads fragment,
        // which passes them on to its billing helper. All other results take the default path.
        if (requestCode == NoAdsFragment.IAB_RC_REQUEST) {
            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_no_ads);
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
