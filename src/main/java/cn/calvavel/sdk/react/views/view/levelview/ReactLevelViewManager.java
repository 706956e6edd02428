/*
 * View manager that collects each LevelView's props in a LevelData object kept as a tag, then
 * applies them in one setLevel call after each update transaction.
 */
package cn.calvavel.sdk.react.views.view.levelview;

import cn.calvavel.sdk.react.R;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.selterel.coreviews.level.LevelView;

/**
 * Level badge exposed to JS as "ReactLevelView". levelType is "user" or "anchor"; the badge is
 * drawn once both props of a transaction are set.
 */
public class ReactLevelViewManager extends SimpleViewManager<LevelView> {

    /**
     * Per-view props, kept in the view's tag under react_level_md.
     */
    private static class LevelData {
        /**
         * Defaults used until JS sets the props: type "user", level 0.
         */
        String levelType = "user";
        int level;
    }

    @Override
    public String getName() {
        return "ReactLevelView";
    }

    @Override
    protected LevelView createViewInstance(ThemedReactContext reactContext) {
        LevelView levelView = new LevelView(reactContext);
        levelView.setTag(R.id.react_level_md, new LevelData());
        return levelView;
    }

    private LevelData getData(LevelView view) {
        // Recreates the holder if the tag was lost, so the setters never hit a null.
        LevelData data = (LevelData) view.getTag(R.id.react_level_md);
        if (data == null) {
            data = new LevelData();
            view.setTag(R.id.react_level_md, data);
        }
        return data;
    }

    @ReactProp(name = "levelType")
    public void setLevelType(LevelView view, String levelType) {
        // The setters only record the value; nothing is drawn until onAfterUpdateTransaction.
        getData(view).levelType = levelType;
    }

    @ReactProp(name = "level")
    public void setLevel(LevelView view, int level) {
        getData(view).level = level;
    }

    @Override
    protected void onAfterUpdateTransaction(LevelView view) {
        super.onAfterUpdateTransaction(view);
        LevelData data = getData(view);
        // Both props are applied together after every prop of the update is stored, so the order
        // in which JS sets them doesn't matter.
        view.setLevel(data.levelType, data.level);
    }
}
