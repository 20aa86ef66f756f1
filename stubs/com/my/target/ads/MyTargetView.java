package com.my.target.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for myTarget's banner view. No network: a
 * slot id above 0 has an ad, any other slot answers "no ad"; answers come on the main thread.
 * A shown ad is a solid placeholder that reports clicks.
 */
public class MyTargetView extends View {

    /** Listener of the banner. */
    public interface MyTargetViewListener {
        void onLoad(MyTargetView view);

        void onNoAd(String reason, MyTargetView view);

        void onClick(MyTargetView view);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int slotId;
    /** 0: a 320x50 banner, 1: a 300x250 rectangle. */
    private int size;
    private MyTargetViewListener listener;

    public MyTargetView(Context context) {
        super(context);
    }

    /** Sets the slot and the size. */
    public void init(int slotId, int size) {
        this.slotId = slotId;
        this.size = size;
    }

    public void setListener(MyTargetViewListener listener) {
        this.listener = listener;
    }

    /** Loads the slot's ad. */
    public void load() {
        handler.post(() -> {
            if (slotId > 0) {
                listener.onLoad(this);
            } else {
                listener.onNoAd("no ad", this);
            }
        });
    }

    /** Starts showing the loaded ad. */
    public void start() {
        setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
        setOnClickListener(v -> listener.onClick(this));
    }

    /** Destroys the view: no callback follows. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        setOnClickListener(null);
        listener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) ((size == 1 ? 300 : 320) * density), (int) ((size == 1 ? 250 : 50) * density));
    }
}
