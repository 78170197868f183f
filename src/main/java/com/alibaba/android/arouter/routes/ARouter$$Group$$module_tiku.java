/*
 * Fills ARouter's route map for the module_tiku group, binding each path string to metadata that
 * names one activity class. ARouter calls a group's loadInto when a path in that group is first
 * needed, then resolves navigation from the filled map, so callers reach these screens by path
 * without referencing the classes. The map passed in is only added to and never cleared, so
 * entries already there from other groups stay.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_tiku.activity.DispensingNewsActivity;
import com.lorlezo.module_tiku.activity.ElectiveExamActivity;
import com.lorlezo.module_tiku.activity.ErrorCorrectionActivity;
import com.lorlezo.module_tiku.activity.MyWrongActivity;
import com.lorlezo.module_tiku.activity.NewsDetailActivity;
import com.lorlezo.module_tiku.activity.TiKuAnswerCardActivity;
import com.lorlezo.module_tiku.activity.TiKuAnswerCardExamActivity;
import com.lorlezo.module_tiku.activity.TiKuAnswerCardRandomActivity;
import com.lorlezo.module_tiku.activity.TiKuEssentialCardActivity;
import com.lorlezo.module_tiku.activity.TiKuEssentialDetailsActivity;
import com.lorlezo.module_tiku.activity.TiKuExamQuestionDetailsActivity;
import com.lorlezo.module_tiku.activity.TiKuExamSheetDetailsActivity;
import com.lorlezo.module_tiku.activity.TiKuExamSheetIntroduceActivity;
import com.lorlezo.module_tiku.activity.TiKuMyNotesActivity;
import com.lorlezo.module_tiku.activity.TiKuMyNotesListActivity;
import com.lorlezo.module_tiku.activity.TiKuNotesActivity;
import com.lorlezo.module_tiku.activity.TiKuQuestionDetailsActivity;
import com.lorlezo.module_tiku.activity.TiKuRandomActivity;
import com.lorlezo.module_tiku.activity.TiKuScoreActivity;
import com.lorlezo.module_tiku.activity.TiKuSearchActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetAnswerCardActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetCollectActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetDetailDesActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetDetailsActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetMoreActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetNotesActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetQuestionDetailsActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetWrongActivity;
import com.lorlezo.module_tiku.activity.TiKuWriteNotesActivity;
import com.lorlezo.module_tiku.activity.TiKuWriteNotesEditTextActivity;

import java.util.Map;

/**
 * Holds no fields, so every call to loadInto does the same work; calling it twice only replaces
 * each entry with equal metadata.
 */
public class ARouter$$Group$$module_tiku implements IRouteGroup {
  /**
   * Makes 31 puts, one per activity, in alphabetical order of key; the order has no effect on
   * lookup because every key is distinct.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteMeta.build receives, in order, the route type, target class, path, group, a map of
    // parameter types, a priority and an extra int. ACTIVITY makes navigation start
    // DispensingNewsActivity as an activity, and null means no typed parameters are declared for
    // injection; priority is -1 and extra is Integer.MIN_VALUE. Every line below passes the same
    // type, group, null, -1 and Integer.MIN_VALUE, changing only key, class and path.
    atlas.put("/module_tiku/DispensingNewsActivity", RouteMeta.build(RouteType.ACTIVITY, DispensingNewsActivity.class, "/module_tiku/dispensingnewsactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    // Key and stored path differ only in case: the map is keyed by
    // "/module_tiku/ElectiveExamActivity", while the metadata holds
    // "/module_tiku/electiveexamactivity". String keys compare case-sensitively, so a caller must
    // use the key's exact capitals for the route to be found.
    atlas.put("/module_tiku/ElectiveExamActivity", RouteMeta.build(RouteType.ACTIVITY, ElectiveExamActivity.class, "/module_tiku/electiveexamactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/ErrorCorrectionActivity", RouteMeta.build(RouteType.ACTIVITY, ErrorCorrectionActivity.class, "/module_tiku/errorcorrectionactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    // ARouter selects which group to load from the first segment of the requested path, so that
    // segment must stay module_tiku, matching the group argument, for these keys to be reached
    // through this loader.
    atlas.put("/module_tiku/MyWrongActivity", RouteMeta.build(RouteType.ACTIVITY, MyWrongActivity.class, "/module_tiku/mywrongactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/NewsDetailActivity", RouteMeta.build(RouteType.ACTIVITY, NewsDetailActivity.class, "/module_tiku/newsdetailactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuAnswerCardActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuAnswerCardActivity.class, "/module_tiku/tikuanswercardactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    // Keys that share a prefix, like TiKuAnswerCardActivity and TiKuAnswerCardExamActivity, are
    // still separate entries; lookup is by whole-key equality, never by prefix.
    atlas.put("/module_tiku/TiKuAnswerCardExamActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuAnswerCardExamActivity.class, "/module_tiku/tikuanswercardexamactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuAnswerCardRandomActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuAnswerCardRandomActivity.class, "/module_tiku/tikuanswercardrandomactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuEssentialCardActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuEssentialCardActivity.class, "/module_tiku/tikuessentialcardactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuEssentialDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuEssentialDetailsActivity.class, "/module_tiku/tikuessentialdetailsactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuExamQuestionDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuExamQuestionDetailsActivity.class, "/module_tiku/tikuexamquestiondetailsactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuExamSheetDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuExamSheetDetailsActivity.class, "/module_tiku/tikuexamsheetdetailsactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuExamSheetIntroduceActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuExamSheetIntroduceActivity.class, "/module_tiku/tikuexamsheetintroduceactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuMyNotesActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuMyNotesActivity.class, "/module_tiku/tikumynotesactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuMyNotesListActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuMyNotesListActivity.class, "/module_tiku/tikumynoteslistactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuNotesActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuNotesActivity.class, "/module_tiku/tikunotesactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    // Each class appears once in this group, so every activity here has exactly one path; the map
    // would accept a second key for the same class, giving that screen two paths.
    atlas.put("/module_tiku/TiKuQuestionDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuQuestionDetailsActivity.class, "/module_tiku/tikuquestiondetailsactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuRandomActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuRandomActivity.class, "/module_tiku/tikurandomactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuScoreActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuScoreActivity.class, "/module_tiku/tikuscoreactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuSearchActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuSearchActivity.class, "/module_tiku/tikusearchactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuSheetActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuSheetActivity.class, "/module_tiku/tikusheetactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuSheetAnswerCardActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuSheetAnswerCardActivity.class, "/module_tiku/tikusheetanswercardactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    // The stored path is the key lowercased, for example /module_tiku/TiKuSheetCollectActivity
    // becomes /module_tiku/tikusheetcollectactivity; keep that pairing when adding entries.
    atlas.put("/module_tiku/TiKuSheetCollectActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuSheetCollectActivity.class, "/module_tiku/tikusheetcollectactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuSheetDetailDesActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuSheetDetailDesActivity.class, "/module_tiku/tikusheetdetaildesactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuSheetDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuSheetDetailsActivity.class, "/module_tiku/tikusheetdetailsactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuSheetMoreActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuSheetMoreActivity.class, "/module_tiku/tikusheetmoreactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuSheetNotesActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuSheetNotesActivity.class, "/module_tiku/tikusheetnotesactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuSheetQuestionDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuSheetQuestionDetailsActivity.class, "/module_tiku/tikusheetquestiondetailsactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuSheetWrongActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuSheetWrongActivity.class, "/module_tiku/tikusheetwrongactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/module_tiku/TiKuWriteNotesActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuWriteNotesActivity.class, "/module_tiku/tikuwritenotesactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
    // Last entry. A new screen in this group needs one more put of this shape with an unused key;
    // reusing a key would replace the earlier metadata, as Map.put keeps only the latest value.
    atlas.put("/module_tiku/TiKuWriteNotesEditTextActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuWriteNotesEditTextActivity.class, "/module_tiku/tikuwritenotesedittextactivity", "module_tiku", null, -1, Integer.MIN_VALUE));
  }
}
