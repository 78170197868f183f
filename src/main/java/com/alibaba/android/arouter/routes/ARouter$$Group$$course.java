/*
 * Fills the caller's route map for the "course" group: eighteen Activity routes and one Fragment
 * route, each built through RouteMeta.build from a path key and a destination class. The class
 * keeps no fields, so its only effect is the set of puts into the map it is handed. A second call
 * writes the same keys again, and each put replaces the RouteMeta stored by the first call.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_course.activity.CollectVideoPlayActivity;
import com.lorlezo.module_course.activity.CourseAudioListActivity;
import com.lorlezo.module_course.activity.CourseBuyActivity;
import com.lorlezo.module_course.activity.CourseCollectActivity;
import com.lorlezo.module_course.activity.CourseHideActivity;
import com.lorlezo.module_course.activity.CourseLiveListActivity;
import com.lorlezo.module_course.activity.CourseLiveListVerticalActivity;
import com.lorlezo.module_course.activity.CourseLocalAudioListActivity;
import com.lorlezo.module_course.activity.CourseLocalVideoListActivity;
import com.lorlezo.module_course.activity.CourseNotesActivity;
import com.lorlezo.module_course.activity.CourseReplyCommentActivity;
import com.lorlezo.module_course.activity.CourseVideoDownActivity;
import com.lorlezo.module_course.activity.CourseVideoListActivity;
import com.lorlezo.module_course.activity.LiveDetailsActivity;
import com.lorlezo.module_course.activity.LivePlayActivity;
import com.lorlezo.module_course.activity.LocalVideoPlayActivity;
import com.lorlezo.module_course.activity.NetAudioPlayActivity;
import com.lorlezo.module_course.activity.NetVideoPlayActivity;
import com.lorlezo.module_course.fragment.CourseAppraiseFragment;

import java.util.Map;

/**
 * Every key begins with "/course/", and the group string passed to each RouteMeta is that same
 * segment, "course".
 */
public class ARouter$$Group$$course implements IRouteGroup {
  /**
   * The caller owns atlas and must pass a non-null map, because a null map throws a
   * NullPointerException on the first put. No key repeats inside this method, so the order of the
   * puts does not change the final map. A key that is already in atlas from another source is
   * replaced by the entry written here.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the class name's capitals, while the path stored inside the RouteMeta is the
    // same text in lower case, so "/course/CollectVideoPlayActivity" maps to a RouteMeta whose
    // path is "/course/collectvideoplayactivity". Both strings are kept exactly as written.
    atlas.put("/course/CollectVideoPlayActivity", RouteMeta.build(RouteType.ACTIVITY, CollectVideoPlayActivity.class, "/course/collectvideoplayactivity", "course", null, -1, -2147483648));
    atlas.put("/course/CourseAudioListActivity", RouteMeta.build(RouteType.ACTIVITY, CourseAudioListActivity.class, "/course/courseaudiolistactivity", "course", null, -1, -2147483648));
    atlas.put("/course/CourseBuyActivity", RouteMeta.build(RouteType.ACTIVITY, CourseBuyActivity.class, "/course/coursebuyactivity", "course", null, -1, -2147483648));
    atlas.put("/course/CourseCollectActivity", RouteMeta.build(RouteType.ACTIVITY, CourseCollectActivity.class, "/course/coursecollectactivity", "course", null, -1, -2147483648));
    atlas.put("/course/CourseHideActivity", RouteMeta.build(RouteType.ACTIVITY, CourseHideActivity.class, "/course/coursehideactivity", "course", null, -1, -2147483648));
    atlas.put("/course/CourseLiveListActivity", RouteMeta.build(RouteType.ACTIVITY, CourseLiveListActivity.class, "/course/courselivelistactivity", "course", null, -1, -2147483648));
    atlas.put("/course/CourseLiveListVerticalActivity", RouteMeta.build(RouteType.ACTIVITY, CourseLiveListVerticalActivity.class, "/course/courselivelistverticalactivity", "course", null, -1, -2147483648));
    atlas.put("/course/CourseLocalAudioListActivity", RouteMeta.build(RouteType.ACTIVITY, CourseLocalAudioListActivity.class, "/course/courselocalaudiolistactivity", "course", null, -1, -2147483648));
    atlas.put("/course/CourseLocalVideoListActivity", RouteMeta.build(RouteType.ACTIVITY, CourseLocalVideoListActivity.class, "/course/courselocalvideolistactivity", "course", null, -1, -2147483648));
    atlas.put("/course/CourseNotesActivity", RouteMeta.build(RouteType.ACTIVITY, CourseNotesActivity.class, "/course/coursenotesactivity", "course", null, -1, -2147483648));
    atlas.put("/course/CourseReplyCommentActivity", RouteMeta.build(RouteType.ACTIVITY, CourseReplyCommentActivity.class, "/course/coursereplycommentactivity", "course", null, -1, -2147483648));
    atlas.put("/course/CourseVideoDownActivity", RouteMeta.build(RouteType.ACTIVITY, CourseVideoDownActivity.class, "/course/coursevideodownactivity", "course", null, -1, -2147483648));
    atlas.put("/course/CourseVideoListActivity", RouteMeta.build(RouteType.ACTIVITY, CourseVideoListActivity.class, "/course/coursevideolistactivity", "course", null, -1, -2147483648));
    atlas.put("/course/LiveDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, LiveDetailsActivity.class, "/course/livedetailsactivity", "course", null, -1, -2147483648));
    atlas.put("/course/LivePlayActivity", RouteMeta.build(RouteType.ACTIVITY, LivePlayActivity.class, "/course/liveplayactivity", "course", null, -1, -2147483648));
    atlas.put("/course/LocalVideoPlayActivity", RouteMeta.build(RouteType.ACTIVITY, LocalVideoPlayActivity.class, "/course/localvideoplayactivity", "course", null, -1, -2147483648));
    atlas.put("/course/NetAudioPlayActivity", RouteMeta.build(RouteType.ACTIVITY, NetAudioPlayActivity.class, "/course/netaudioplayactivity", "course", null, -1, -2147483648));
    atlas.put("/course/NetVideoPlayActivity", RouteMeta.build(RouteType.ACTIVITY, NetVideoPlayActivity.class, "/course/netvideoplayactivity", "course", null, -1, -2147483648));
    // This is the only non-Activity entry in the group. It uses RouteType.FRAGMENT, and its key
    // and stored path are both "/course/main", so here the two strings match exactly. The class it
    // registers is CourseAppraiseFragment, whose name does not match the "main" segment of its
    // path.
    atlas.put("/course/main", RouteMeta.build(RouteType.FRAGMENT, CourseAppraiseFragment.class, "/course/main", "course", null, -1, -2147483648));
  }
}
