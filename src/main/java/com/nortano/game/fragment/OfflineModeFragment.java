/*
 * Shows the offline game list as a four-column grid, loads it off the UI thread once the fragment
 * is attached, and launches a game when one is tapped. The "switch" button is shown only while a
 * network connection exists, tracked through ConnectivityMonitor between view creation and
 * destruction; its clicks go to a listener the host sets. refreshGames later appends games from
 * GameDataManager whose ids are not already in the first loaded list.
 */
package com.nortano.game.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortano.game.R;
import com.nortano.game.adapter.OfflineGameListAdatper;
import com.nortano.game.analysis.AnalyticsTracker;
import com.nortano.game.data.bean.GameBean;
import com.nortano.game.database.GameDataManager;
import com.nortano.game.database.dao.Callback;
import com.nortano.game.utils.GameUtils;
import com.melvonia.base.network.connectivity.ConnectivityMonitor;
import com.melvonia.base.network.connectivity.NetworkListener;
import com.melvonia.base.utils.HandlerUtils;
import com.melvonia.base.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class OfflineModeFragment extends Fragment {

    /**
     * Set by the host through setSwitchListener; while null, switch clicks are only logged.
     */
    OnSwitchClickListener switchListener;

    OfflineGameListAdatper adapter;

    /**
     * List from the first background load, null until loadGames finishes; refreshGames does
     * nothing while it is null and compares against it for duplicates.
     */
    List<GameBean> offlineGames;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offline, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
        AnalyticsTracker.logOfflinePage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addListener call in setupViews, so each created view adds and removes
        // visibilityListener once.
        ConnectivityMonitor.getInstance().removeListener(visibilityListener);
    }

    private void setupViews(View view) {
        RecyclerView gameList = view.findViewById(R.id.offline_game_list);
        adapter = new OfflineGameListAdatper(getContext());
        gameList.setAdapter(adapter);
        gameList.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // Loading runs in the background, so the adapter starts empty and is filled later on the
        // UI thread.
        postLoadGames(adapter);

        adapter.setDelegate(gameClickListener);

        // Sets the starting visibility from the current connection, before any callback from the
        // monitor.
        setSwitchVisible(NetworkUtils.isNetworkConnected(getContext()));
        ConnectivityMonitor.getInstance().register(getActivity().getApplicationContext());
        ConnectivityMonitor.getInstance().addListener(visibilityListener);

        view.findViewById(R.id.offline_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.logSwitchOnline();
                if (switchListener != null) {
                    switchListener.onSwitchClick();
                }
            }
        });
    }

    public void setSwitchListener(OnSwitchClickListener switchListener) {
        this.switchListener = switchListener;
    }

    /**
     * Example: loaded ids 1 and 2, fetched ids 2 and 3; id 2 is dropped from the result and the
     * adapter gets 1, 2, 3. If every fetched game is already listed, the adapter is not touched.
     */
    public void refreshGames() {
        GameDataManager.getInstance().getOfflineGames(new Callback<List<GameBean>>() {
            @Override
            public void onResult(final List<GameBean> result) {
                if (offlineGames != null && result != null) {
                    for (GameBean existing: offlineGames) {
                        for (GameBean game: result) {
                            if (game.getId() == existing.getId()) {
                                // The break right after remove ends the inner for-each before it
                                // advances over the changed list; each existing game removes at
                                // most one match.
                                result.remove(game);
                                break;
                            }
                        }
                    }
                    if (result.size() == 0) {
                        // No need to refresh
                        return;
                    }

                    // Copies instead of appending to offlineGames, so that field keeps only the
                    // first load and later refreshes compare against it alone.
                    final List<GameBean> newList = new ArrayList<GameBean>(offlineGames);
                    newList.addAll(result);
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The callback may arrive off the UI thread, so the adapter update is
                            // posted there.
                            adapter.setGames(newList);
                        }
                    });
                }
            }
        });
    }

    private NetworkListener visibilityListener = new NetworkListener() {
        @Override
        public void onNetworkChanged(boolean isConnected, boolean isWifiConnected) {
            setSwitchVisible(isConnected);
        }
    };

    /**
     * getView() is null before the view exists or after it is destroyed; then the call does
     * nothing.
     */
    private void setSwitchVisible(boolean connected) {
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.offline_switch).setVisibility(connected ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs on a background thread; the load itself is synchronous, and on any exception the stack
     * trace is printed and the adapter stays empty.
     */
    private void loadGames(final OfflineGameListAdatper adapter) {
        try {
            if (isAdded()) {
                offlineGames = GameUtils.loadOfflineGames(getContext());
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setGames(offlineGames);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reschedules the same Runnable every 250 ms until the fragment is added, then loads once.
     */
    private void postLoadGames(final OfflineGameListAdatper adapter) {
        HandlerUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    loadGames(adapter);
                } else {
                    HandlerUtils.postDelayed(this, 250);
                }
            }
        });
    }

    /**
     * Tapped games are looked up in the adapter by id; an id not found there is ignored.
     */
    private OnGameClickListener gameClickListener = new OnGameClickListener() {
        @Override
        public void onGameClick(int id, String url, String name) {
            Log.i("xxxxx", "id " + id + ", url: " + url);
            GameBean game = adapter.findGameById(id);
            boolean needCache = true;
            // URLs with this prefix launch without the cache.
            if (url.startsWith("THETOKENGAME")) {
                needCache = false;
            }
            if (game != null) {
                GameUtils.launchGameWithCache(getActivity().getApplicationContext(), game, "offline_game_list", needCache);
            }
        }
    };

    public interface OnGameClickListener {
        void onGameClick(int id, String url, String name);
    }

    public interface OnSwitchClickListener {
        void onSwitchClick();
    }

}
