/*
 * Opens a game from the recent list: openRecentGame converts the RecentGameBean to a GameBean and
 * launches it through GameUtils with the source tag "recent_game", using the context stored by
 * setContext, which must be called first.
 */
package com.nortano.game.data.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.Context;
import android.support.annotation.NonNull;

import com.nortano.game.data.bean.GameBean;
import com.nortano.game.data.bean.RecentGameBean;
import com.nortano.game.utils.GameUtils;

public class RecentGameViewModel extends AndroidViewModel {
    private Context context;

    public RecentGameViewModel(@NonNull Application application) {
        super(application);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void openRecentGame(RecentGameBean recentGameBean) {
        GameUtils.launchGame(context, GameBean.fromRecentGameBean(recentGameBean), "recent_game");

    }
}
