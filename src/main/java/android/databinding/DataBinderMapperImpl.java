/*
 * Turns a bound layout's root view into its binding object for data binding. Two static tables are
 * filled once when the class loads. LAYOUT_IDS maps each root tag to its layout resource id, and
 * BR_NAMES maps binding-variable ids from BR to their names. getDataBinder first checks, through
 * getLayoutId, that the view's tag belongs to the requested layout, then picks the binding class
 * by that same tag string. convertBrIdToString only reads BR_NAMES.
 */
package android.databinding;

import android.util.SparseArray;
import android.view.View;

import com.nortano.game.BR;
import com.nortano.game.R;
import com.nortano.game.databinding.ActivityPlayGameBinding;
import com.nortano.game.databinding.DialogPlayGameBinding;
import com.nortano.game.databinding.FragmentGameBinding;
import com.nortano.game.databinding.FragmentNoAdsBinding;
import com.nortano.game.databinding.ItemGameListBinding;
import com.nortano.game.databinding.ItemOfflineListBinding;
import com.nortano.game.databinding.ItemRecentGameBinding;
import com.nortano.game.databinding.ItemRecommendGameBinding;
import com.nortano.game.databinding.LayoutNointernetViewBindingLandImpl;
import com.nortano.game.databinding.LayoutNointernetViewBindingPortImpl;
import com.nortano.game.databinding.LayoutTitleBinding;

import java.util.HashMap;

/**
 * The mapper DataBindingUtil instantiates: it maps each binding layout, by the tag on its root
 * ("layout/<name>_0", or "layout-land/..." and "layout-port/..." for the two variants of
 * layout_nointernet_view), to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Both no-internet tags point to the same resource id, so a root from either orientation
     * passes the check in getDataBinder for R.layout.layout_nointernet_view.
     */
    private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();
    /**
     * Keyed by the small int ids from BR (0 to 4 here), which a SparseArray holds without boxing.
     */
    private static final SparseArray<String> BR_NAMES = new SparseArray<>();
    static {
        LAYOUT_IDS.put("layout/activity_play_game_0", R.layout.activity_play_game);
        LAYOUT_IDS.put("layout/dialog_play_game_0", R.layout.dialog_play_game);
        LAYOUT_IDS.put("layout/fragment_game_0", R.layout.fragment_game);
        LAYOUT_IDS.put("layout/fragment_no_ads_0", R.layout.fragment_no_ads);
        LAYOUT_IDS.put("layout/item_game_list_0", R.layout.item_game_list);
        LAYOUT_IDS.put("layout/item_offline_list_0", R.layout.item_offline_list);
        LAYOUT_IDS.put("layout/item_recent_game_0", R.layout.item_recent_game);
        LAYOUT_IDS.put("layout/item_recommend_game_0", R.layout.item_recommend_game);
        LAYOUT_IDS.put("layout-land/layout_nointernet_view_0", R.layout.layout_nointernet_view);
        LAYOUT_IDS.put("layout-port/layout_nointernet_view_0", R.layout.layout_nointernet_view);
        LAYOUT_IDS.put("layout/layout_title_0", R.layout.layout_title);

        BR_NAMES.put(BR._all, "_all");
        BR_NAMES.put(BR.bean, "bean");
        BR_NAMES.put(BR.delegate, "delegate");
        BR_NAMES.put(BR.model, "model");
        BR_NAMES.put(BR.viewmodel, "viewmodel");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag is the only thing that tells which layout, and which orientation variant, the
        // view was inflated from.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // A known tag for another layout fails here. An unknown tag gives 0, so it fails unless
        // layoutId is also 0. For example, a view tagged layout/item_game_list_0 asked for as
        // R.layout.fragment_game throws.
        if (getLayoutId(tag.toString()) != layoutId) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        // Each case must match a key in LAYOUT_IDS. A tag added there but not here would pass the
        // check above and then return null.
        switch (tag.toString()) {
            case "layout/activity_play_game_0":
                return new ActivityPlayGameBinding(component, view);
            case "layout/dialog_play_game_0":
                return new DialogPlayGameBinding(component, view);
            case "layout/fragment_game_0":
                return new FragmentGameBinding(component, view);
            case "layout/fragment_no_ads_0":
                return new FragmentNoAdsBinding(component, view);
            case "layout/item_game_list_0":
                return new ItemGameListBinding(component, view);
            case "layout/item_offline_list_0":
                return new ItemOfflineListBinding(component, view);
            case "layout/item_recent_game_0":
                return new ItemRecentGameBinding(component, view);
            case "layout/item_recommend_game_0":
                return new ItemRecommendGameBinding(component, view);
            // The two variants share one layout id but get different binding classes, chosen here
            // by the folder prefix in the tag.
            case "layout-land/layout_nointernet_view_0":
                return new LayoutNointernetViewBindingLandImpl(component, view);
            case "layout-port/layout_nointernet_view_0":
                return new LayoutNointernetViewBindingPortImpl(component, view);
            case "layout/layout_title_0":
                return new LayoutTitleBinding(component, view);
            default:
                return null;
        }
    }

    /**
     * No binding layout has a merge root, so none binds several views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0, which getDataBinder treats as a mismatch for any real
        // layout id.
        Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Null for an id with no entry, since SparseArray.get returns null when the key is absent.
        return BR_NAMES.get(id);
    }
}
