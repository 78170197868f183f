/*
 * Fills ARouter's route map for the my group with 19 activity routes, each from a path key to
 * metadata naming the activity class. ARouter runs this loadInto when a path beginning with /my/
 * is first requested and then answers navigation from the filled map. Entries are only added, so
 * routes of other groups already in the map stay.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_my.activity.AboutActivity;
import com.lorlezo.module_my.activity.AppraiseActivity;
import com.lorlezo.module_my.activity.CommentWriteNoteActivity;
import com.lorlezo.module_my.activity.EditUserInfoActivity;
import com.lorlezo.module_my.activity.FeedBackActivity;
import com.lorlezo.module_my.activity.FunctionIntroductionActivity;
import com.lorlezo.module_my.activity.MyCollectionActivity;
import com.lorlezo.module_my.activity.MyCommentActivity;
import com.lorlezo.module_my.activity.MyCouponActivity;
import com.lorlezo.module_my.activity.MyDownLoadActivity;
import com.lorlezo.module_my.activity.MyFollowActivity;
import com.lorlezo.module_my.activity.MyMessageActivity;
import com.lorlezo.module_my.activity.MyOrderActivity;
import com.lorlezo.module_my.activity.MyRegistrationInfoActivity;
import com.lorlezo.module_my.activity.OrderDetailActivity;
import com.lorlezo.module_my.activity.PaySuccessActivity;
import com.lorlezo.module_my.activity.RegistrationInformationActivity;
import com.lorlezo.module_my.activity.SettingActivity;
import com.lorlezo.module_my.activity.UserHomePageActivity;

import java.util.Map;

/**
 * No state is kept; each call writes the same 19 entries afresh.
 */
public class ARouter$$Group$$my implements IRouteGroup {
  /**
   * Every put uses type ACTIVITY, group my, no typed parameters, priority -1 and extra
   * Integer.MIN_VALUE, so only key, class and path vary from line to line.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Worked pairing: the key /my/AboutActivity keeps its capitals, and the stored path
    // /my/aboutactivity is that key lowercased. Navigation must pass the key form, since map
    // lookup compares strings case-sensitively.
    atlas.put("/my/AboutActivity", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/my/aboutactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/AppraiseActivity", RouteMeta.build(RouteType.ACTIVITY, AppraiseActivity.class, "/my/appraiseactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/CommentWriteNoteActivity", RouteMeta.build(RouteType.ACTIVITY, CommentWriteNoteActivity.class, "/my/commentwritenoteactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/EditUserInfoActivity", RouteMeta.build(RouteType.ACTIVITY, EditUserInfoActivity.class, "/my/edituserinfoactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/FeedBackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedBackActivity.class, "/my/feedbackactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/FunctionIntroductionActivity", RouteMeta.build(RouteType.ACTIVITY, FunctionIntroductionActivity.class, "/my/functionintroductionactivity", "my", null, -1, Integer.MIN_VALUE));
    // The first path segment, my, is what ARouter uses to pick this group loader, so every key
    // here must start with /my/ to be reached through it.
    atlas.put("/my/MyCollectionActivity", RouteMeta.build(RouteType.ACTIVITY, MyCollectionActivity.class, "/my/mycollectionactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/MyCommentActivity", RouteMeta.build(RouteType.ACTIVITY, MyCommentActivity.class, "/my/mycommentactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/MyCouponActivity", RouteMeta.build(RouteType.ACTIVITY, MyCouponActivity.class, "/my/mycouponactivity", "my", null, -1, Integer.MIN_VALUE));
    // The key spells DownLoad with a capital L, matching the class name; a caller writing
    // /my/MyDownloadActivity would miss this entry.
    atlas.put("/my/MyDownLoadActivity", RouteMeta.build(RouteType.ACTIVITY, MyDownLoadActivity.class, "/my/mydownloadactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/MyFollowActivity", RouteMeta.build(RouteType.ACTIVITY, MyFollowActivity.class, "/my/myfollowactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/MyMessageActivity", RouteMeta.build(RouteType.ACTIVITY, MyMessageActivity.class, "/my/mymessageactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/MyOrderActivity", RouteMeta.build(RouteType.ACTIVITY, MyOrderActivity.class, "/my/myorderactivity", "my", null, -1, Integer.MIN_VALUE));
    // MyRegistrationInfoActivity and RegistrationInformationActivity are different classes on
    // different keys; neither entry affects the other.
    atlas.put("/my/MyRegistrationInfoActivity", RouteMeta.build(RouteType.ACTIVITY, MyRegistrationInfoActivity.class, "/my/myregistrationinfoactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/OrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/my/orderdetailactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/PaySuccessActivity", RouteMeta.build(RouteType.ACTIVITY, PaySuccessActivity.class, "/my/paysuccessactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/RegistrationInformationActivity", RouteMeta.build(RouteType.ACTIVITY, RegistrationInformationActivity.class, "/my/registrationinformationactivity", "my", null, -1, Integer.MIN_VALUE));
    atlas.put("/my/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/my/settingactivity", "my", null, -1, Integer.MIN_VALUE));
    // Last entry; a new screen needs one more put with an unused key, because Map.put replaces any
    // earlier value under the same key.
    atlas.put("/my/UserHomePageActivity", RouteMeta.build(RouteType.ACTIVITY, UserHomePageActivity.class, "/my/userhomepageactivity", "my", null, -1, Integer.MIN_VALUE));
  }
}
