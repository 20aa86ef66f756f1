/*
 * Holds start and end flags as LiveData and two package-visible timestamps that start at 0 for the
 * main screen; nothing in this class writes them, so callers must set them.
 */
package com.nortano.game.data.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

public class MainViewModel extends AndroidViewModel {
    public MutableLiveData<Boolean> startFlag = new MutableLiveData<>();
    public MutableLiveData<Boolean> endFlag = new MutableLiveData<>();
    long startTime = 0;
    long endTime = 0;

    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
