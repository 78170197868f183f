/*
 * Registers the "find" group in the map given to loadInto: eleven Activity routes and one Fragment
 * route. Each entry pairs a mixed-case path key with a RouteMeta that carries the route type, the
 * destination class, a lower-case copy of the path and the group name. The class holds no state,
 * so the result depends only on the map that is passed in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_find.activity.AddressManagerActivity;
import com.lorlezo.module_find.activity.ConfirmOrderActivity;
import com.lorlezo.module_find.activity.ExamLookBackActivity;
import com.lorlezo.module_find.activity.ExamStatisticsActivity;
import com.lorlezo.module_find.activity.FindExamActivity;
import com.lorlezo.module_find.activity.FindExamAnswerCardActivity;
import com.lorlezo.module_find.activity.FindExamDetailActivity;
import com.lorlezo.module_find.activity.FindExamIntroduceActivity;
import com.lorlezo.module_find.activity.GoodsAppraiseActivity;
import com.lorlezo.module_find.activity.RankActivity;
import com.lorlezo.module_find.activity.ShopDetailActivity;
import com.lorlezo.module_find.fragment.GoodsAppraiseParentFragment;

import java.util.Map;

public class ARouter$$Group$$find implements IRouteGroup {
  /**
   * Implements the IRouteGroup callback by writing directly into the caller's map. The map must
   * not be null, and any entry already stored under one of these twelve keys is overwritten.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each entry has the same shape: the type, then the class, then the key lower-cased as the
    // stored path ("/find/AddressManagerActivity" becomes "/find/addressmanageractivity"), then
    // the group "find", a null parameter-type map, -1 and Integer.MIN_VALUE.
    atlas.put("/find/AddressManagerActivity", RouteMeta.build(RouteType.ACTIVITY, AddressManagerActivity.class, "/find/addressmanageractivity", "find", null, -1, -2147483648));
    atlas.put("/find/ConfirmOrderActivity", RouteMeta.build(RouteType.ACTIVITY, ConfirmOrderActivity.class, "/find/confirmorderactivity", "find", null, -1, -2147483648));
    atlas.put("/find/ExamLookBackActivity", RouteMeta.build(RouteType.ACTIVITY, ExamLookBackActivity.class, "/find/examlookbackactivity", "find", null, -1, -2147483648));
    atlas.put("/find/ExamStatisticsActivity", RouteMeta.build(RouteType.ACTIVITY, ExamStatisticsActivity.class, "/find/examstatisticsactivity", "find", null, -1, -2147483648));
    atlas.put("/find/FindExamActivity", RouteMeta.build(RouteType.ACTIVITY, FindExamActivity.class, "/find/findexamactivity", "find", null, -1, -2147483648));
    atlas.put("/find/FindExamAnswerCardActivity", RouteMeta.build(RouteType.ACTIVITY, FindExamAnswerCardActivity.class, "/find/findexamanswercardactivity", "find", null, -1, -2147483648));
    atlas.put("/find/FindExamDetailActivity", RouteMeta.build(RouteType.ACTIVITY, FindExamDetailActivity.class, "/find/findexamdetailactivity", "find", null, -1, -2147483648));
    atlas.put("/find/FindExamIntroduceActivity", RouteMeta.build(RouteType.ACTIVITY, FindExamIntroduceActivity.class, "/find/findexamintroduceactivity", "find", null, -1, -2147483648));
    atlas.put("/find/GoodsAppraiseActivity", RouteMeta.build(RouteType.ACTIVITY, GoodsAppraiseActivity.class, "/find/goodsappraiseactivity", "find", null, -1, -2147483648));
    // This is the one Fragment entry here, marked with RouteType.FRAGMENT instead of ACTIVITY. Its
    // key and path follow the same naming as the Activity entries, with the class name as the last
    // segment.
    atlas.put("/find/GoodsAppraiseParentFragment", RouteMeta.build(RouteType.FRAGMENT, GoodsAppraiseParentFragment.class, "/find/goodsappraiseparentfragment", "find", null, -1, -2147483648));
    atlas.put("/find/RankActivity", RouteMeta.build(RouteType.ACTIVITY, RankActivity.class, "/find/rankactivity", "find", null, -1, -2147483648));
    atlas.put("/find/ShopDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ShopDetailActivity.class, "/find/shopdetailactivity", "find", null, -1, -2147483648));
  }
}
