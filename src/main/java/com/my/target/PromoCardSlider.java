/*
 * Defines a card slider view. It can be reset, can save and restore its state as a Parcelable, and
 * can report which card numbers are visible. A listener is told when the current card changes and
 * when cards become visible.
 */
package com.my.target;

import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public interface PromoCardSlider {

    void reset();

    void restoreState(@NonNull Parcelable state);

    @Nullable
    Parcelable getState();

    @NonNull
    int[] getVisibleCardNumbers();

    /**
     * The listener is nullable, so null can be passed.
     */
    void setPromoCardSliderListener(@Nullable CardSliderListener listener);

    interface CardSliderListener {

        void onCardChanged(@NonNull View view, int cardNumber);

        void onCardsVisible(@NonNull View view, @NonNull int[] cardsInfo);
    }
}
