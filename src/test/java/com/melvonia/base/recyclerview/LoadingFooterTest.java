/*
 * Tests two recycler view helpers. The first steps a LoadingFooter through its states and relies
 * on its layout: a frame at child 0 holding a loading container, the end text and, at index 2, the
 * error text. The loading view is inflated into its container only on the first LOADING state. The
 * second wraps three plain items in HeaderAndFooterRecyclerViewAdapter with a header and a footer,
 * lays them out in a two-column grid on a 200 by 1000 pixel RecyclerView, and checks span widths
 * and divider offsets.
 */
package com.melvonia.base.recyclerview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import game.friv.com.base.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingFooterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void footerShowsOneViewPerState() {
        LoadingFooter footer = new LoadingFooter(app);
        ViewGroup frame = (ViewGroup) footer.getChildAt(0);
        ViewGroup loadingContainer = footer.findViewById(R.id.loading_container);
        // The container starts empty because the loading view is created by the first
        // setState(LOADING), so it can only be looked up after that call.
        assertEquals(0, loadingContainer.getChildCount());

        footer.setState(LoadingFooter.State.LOADING);
        View loading = loadingContainer.getChildAt(0);
        TextView message = loading.findViewById(android.R.id.text1);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.VISIBLE, loading.findViewById(android.R.id.progress).getVisibility());
        // The loading text colour is expected to come from the yellow colour resource.
        assertEquals(app.getResources().getColor(R.color.yellow), message.getCurrentTextColor());

        footer.setState(LoadingFooter.State.END);
        View end = footer.findViewById(R.id.loading_text);
        // Switching to END hides the view that LOADING showed, so each state shows exactly one
        // view.
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, end.getVisibility());

        footer.setState(LoadingFooter.State.ERROR);
        // Takes the error text by its position as child 2 of the frame; reordering the footer's
        // children breaks this lookup.
        TextView error = (TextView) frame.getChildAt(2);
        assertEquals(app.getString(R.string.network_error), error.getText().toString());
        assertEquals(View.GONE, end.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());

        // NORMAL shows none of the three views.
        footer.setState(LoadingFooter.State.NORMAL);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, end.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void gridGivesHeaderAndFooterAFullRowAndItemsTheirDivider() {
        RecyclerView list = new RecyclerView(app);
        // The inner adapter has three TextView items; the wrapper adds one header position before
        // them and one footer position after, five rows in all.
        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        SampleHeader header = new SampleHeader(app);
        LoadingFooter footer = new LoadingFooter(app);
        adapter.addHeaderView(header);
        adapter.addFooterView(footer);
        GridLayoutManager layoutManager = new GridLayoutManager(app, 2);
        // The lookup gets the span count 2 so the header and footer can take a full row while each
        // item takes one span.
        layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(adapter, 2));
        list.setLayoutManager(layoutManager);
        list.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.HORIZONTAL, 4, Color.GRAY));
        list.setAdapter(adapter);
        // Measuring and laying out by hand with exact sizes makes the RecyclerView create its
        // children without a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 1000);

        // Five children: header, three items and footer, all of which fit in the 1000 pixel
        // height.
        assertEquals(5, list.getChildCount());
        assertEquals(header, list.getChildAt(0));
        assertEquals(200, header.getWidth());
        assertEquals(footer, list.getChildAt(4));
        assertEquals(200, footer.getWidth());
        // Child 2 is inner item 1 because the header takes position 0; one of two spans in 200
        // pixels gives width 100, and the divider of thickness 4 is expected as its bottom
        // decoration.
        TextView second = (TextView) list.getChildAt(2);
        assertEquals("item 1", second.getText().toString());
        assertEquals(100, second.getWidth());
        assertEquals(4, layoutManager.getBottomDecorationHeight(second));
    }
}
