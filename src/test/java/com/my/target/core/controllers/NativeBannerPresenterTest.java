/*
 * Drives a NativeBannerPresenter through a two-banner section and checks slide rotation, listener
 * calls and the cancelling of scheduled switches on destroy. Each test builds its section with
 * section() and loads it into a presenter. It then advances the main looper's virtual clock so
 * that the presenter's timed slide switch runs. RecordingListener turns each callback into a
 * string, so one assertEquals checks both which calls happened and their order.
 */
package com.my.target.core.controllers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ViewFlipper;

import com.my.target.AnimatedBannerView;
import com.my.target.SingleBannerView;
import com.my.target.StandardAdSection;
import com.my.target.core.models.banners.StandardBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativeBannerPresenterTest {
    /**
     * Gives two banners with ids "first" and "second", each titled after its id and with timeout
     * 2, added in that order, so slide 0 is "first" and slide 1 is "second".
     */
    private static StandardAdSection section() {
        StandardAdSection section = StandardAdSection.create();
        for (String id : new String[]{"first", "second"}) {
            StandardBanner banner = StandardBanner.newBanner();
            banner.setId(id);
            banner.setTitle(id + " title");
            banner.setTimeout(2);
            section.addBanner(banner);
        }
        return section;
    }

    @Test
    public void slidesRotateAndReportClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandardAdSection section = section();
        // The listener is set before onLoad, so the callbacks fired by loading and resuming are
        // recorded too.
        NativeBannerPresenter presenter = NativeBannerPresenter.create("standard_320x50", activity);
        RecordingListener listener = new RecordingListener();
        presenter.setListener(listener);
        activity.setContentView(presenter.getView());

        // onLoad builds the slides from the section and onResume follows it; the assertions below
        // expect both slides and a visible view only after this pair.
        presenter.onLoad(section);
        presenter.onResume();
        ViewFlipper slides = ((AnimatedBannerView) presenter.getView().getChildAt(0)).getCurrentFlipper();
        assertEquals(2, slides.getChildCount());
        assertEquals("second title", ((SingleBannerView) slides.getChildAt(1)).getTitleTextView().getText().toString());
        assertEquals(View.VISIBLE, presenter.getView().getChildAt(0).getVisibility());

        // Advances the paused main looper by 2500 ms of virtual time, running every task due by
        // then; the test expects exactly one switch, from child 0 to child 1, in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(1, slides.getDisplayedChild());
        // Robolectric draws no frames: run the slide's animation to its end as drawing would.
        Animation slideIn = slides.getInAnimation();
        // The call at time 0 starts the animation and the call at its full duration ends it, so
        // whatever the presenter does when the slide-in ends has run before the click below.
        slideIn.getTransformation(0, new Transformation());
        slideIn.getTransformation(slideIn.getDuration(), new Transformation());
        ((SingleBannerView) slides.getChildAt(1)).getCtaButton().performClick();

        // "shown first" comes from loading, "shown second" from the switch, and "click second" has
        // no url suffix because the listener received a null url.
        assertEquals("[shown first, shown second, click second]", listener.calls.toString());
    }

    @Test
    public void destroyCancelsItsSwitchAfterAnotherPresenterLoaded() {
        NativeBannerPresenter first = NativeBannerPresenter.create("standard_320x50", RuntimeEnvironment.getApplication());
        first.onLoad(section());
        NativeBannerPresenter second = NativeBannerPresenter.create("standard_320x50", RuntimeEnvironment.getApplication());
        second.onLoad(section());

        first.destroy();
        second.destroy();

        // Neither presenter has a switch left to run.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
