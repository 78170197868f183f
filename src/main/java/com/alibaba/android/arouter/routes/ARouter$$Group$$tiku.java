/*
 * Fills ARouter's route map for the tiku group with 14 activity routes. The target classes come
 * from the same activity package as the module_tiku group's, yet are reached only through /tiku/
 * paths, because ARouter chooses the group loader by a path's first segment. The map is only added
 * to, and these entries load when a /tiku/ path is first needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_tiku.activity.CommentActivity;
import com.lorlezo.module_tiku.activity.DailyPracticeCardActivity;
import com.lorlezo.module_tiku.activity.DailyPracticeCommentActivity;
import com.lorlezo.module_tiku.activity.DailyPracticeDetailActivity;
import com.lorlezo.module_tiku.activity.ExamPointCommentListActivity;
import com.lorlezo.module_tiku.activity.ExamPointReplyCommentActivity;
import com.lorlezo.module_tiku.activity.LoginActivity;
import com.lorlezo.module_tiku.activity.MyCollectActivity;
import com.lorlezo.module_tiku.activity.MySheetCommentActivity;
import com.lorlezo.module_tiku.activity.PerfectUserInfoActivity;
import com.lorlezo.module_tiku.activity.QuestionBankReplyCommentActivity;
import com.lorlezo.module_tiku.activity.QuestionBuyActivity;
import com.lorlezo.module_tiku.activity.TestCenterWriteNoteActivity;
import com.lorlezo.module_tiku.activity.TiKuSheetCommentActivity;

import java.util.Map;

/**
 * Keeps no state; each loadInto call writes the same entries.
 */
public class ARouter$$Group$$tiku implements IRouteGroup {
  /**
   * Each put passes ACTIVITY, group tiku, a null parameter map, priority -1 and extra
   * Integer.MIN_VALUE; key, class and path are the only parts that vary, with the path being the
   * key lowercased.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/tiku/CommentActivity", RouteMeta.build(RouteType.ACTIVITY, CommentActivity.class, "/tiku/commentactivity", "tiku", null, -1, Integer.MIN_VALUE));
    // The key spells Parctice while the class is DailyPracticeCardActivity; callers must navigate
    // with /tiku/DailyParcticeCardActivity, exactly as written here, for the lookup to match.
    atlas.put("/tiku/DailyParcticeCardActivity", RouteMeta.build(RouteType.ACTIVITY, DailyPracticeCardActivity.class, "/tiku/dailyparcticecardactivity", "tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/tiku/DailyPracticeCommentActivity", RouteMeta.build(RouteType.ACTIVITY, DailyPracticeCommentActivity.class, "/tiku/dailypracticecommentactivity", "tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/tiku/DailyPracticeDetailActivity", RouteMeta.build(RouteType.ACTIVITY, DailyPracticeDetailActivity.class, "/tiku/dailypracticedetailactivity", "tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/tiku/ExamPointCommentListActivity", RouteMeta.build(RouteType.ACTIVITY, ExamPointCommentListActivity.class, "/tiku/exampointcommentlistactivity", "tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/tiku/ExamPointReplyCommentActivity", RouteMeta.build(RouteType.ACTIVITY, ExamPointReplyCommentActivity.class, "/tiku/exampointreplycommentactivity", "tiku", null, -1, Integer.MIN_VALUE));
    // String keys match case-sensitively, so /tiku/loginactivity, the lowercased form stored
    // inside the metadata, is not itself a key of this map.
    atlas.put("/tiku/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/tiku/loginactivity", "tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/tiku/MyCollectActivity", RouteMeta.build(RouteType.ACTIVITY, MyCollectActivity.class, "/tiku/mycollectactivity", "tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/tiku/MySheetCommentActivity", RouteMeta.build(RouteType.ACTIVITY, MySheetCommentActivity.class, "/tiku/mysheetcommentactivity", "tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/tiku/PerfectUserInfoActivity", RouteMeta.build(RouteType.ACTIVITY, PerfectUserInfoActivity.class, "/tiku/perfectuserinfoactivity", "tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/tiku/QuestionBankReplyCommentActivity", RouteMeta.build(RouteType.ACTIVITY, QuestionBankReplyCommentActivity.class, "/tiku/questionbankreplycommentactivity", "tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/tiku/QuestionBuyActivity", RouteMeta.build(RouteType.ACTIVITY, QuestionBuyActivity.class, "/tiku/questionbuyactivity", "tiku", null, -1, Integer.MIN_VALUE));
    atlas.put("/tiku/TestCenterWriteNoteActivity", RouteMeta.build(RouteType.ACTIVITY, TestCenterWriteNoteActivity.class, "/tiku/testcenterwritenoteactivity", "tiku", null, -1, Integer.MIN_VALUE));
    // Last of the 14 entries; a repeated key in a later put would replace this metadata rather
    // than add a second route.
    atlas.put("/tiku/TiKuSheetCommentActivity", RouteMeta.build(RouteType.ACTIVITY, TiKuSheetCommentActivity.class, "/tiku/tikusheetcommentactivity", "tiku", null, -1, Integer.MIN_VALUE));
  }
}
