/*
 * Loads the "module_forum" route group: nineteen Activity routes written into the map that the
 * router passes to loadInto. Each put pairs a path made from the group name and the class simple
 * name with a RouteMeta for that Activity. The RouteMeta also repeats the path in lower case and
 * carries the group string. No fields are kept, so the map is the only place these routes end up.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.module_forum.activity.AddCircleTabActivity;
import com.lorlezo.module_forum.activity.AnswerQuestionCommentActivity;
import com.lorlezo.module_forum.activity.AnswerQuestionDetailsActivity;
import com.lorlezo.module_forum.activity.AnswerQuestionMeActivity;
import com.lorlezo.module_forum.activity.CircleCommentDetailsActivity;
import com.lorlezo.module_forum.activity.CircleItemDetailsActivity;
import com.lorlezo.module_forum.activity.CircleSendColumnActivity;
import com.lorlezo.module_forum.activity.CommentAnswerQuestionActivity;
import com.lorlezo.module_forum.activity.CommentExperienceActivity;
import com.lorlezo.module_forum.activity.EditingExperienceTabActivity;
import com.lorlezo.module_forum.activity.ExperienceItemDetailsActivity;
import com.lorlezo.module_forum.activity.ExperienceQuestionCommentActivity;
import com.lorlezo.module_forum.activity.ForumSearchActivity;
import com.lorlezo.module_forum.activity.ForumSearchCircleActivity;
import com.lorlezo.module_forum.activity.MyAnswerQuestionDetailsActivity;
import com.lorlezo.module_forum.activity.PersonalHomePageActivity;
import com.lorlezo.module_forum.activity.ReCircleCommentActivity;
import com.lorlezo.module_forum.activity.SendCircleDetailsActivity;
import com.lorlezo.module_forum.activity.SendQuestionDetailsActivity;

import java.util.Map;

/**
 * The group segment here is "module_forum", so every path and every group argument in this class
 * uses that exact spelling, underscore included.
 */
public class ARouter$$Group$$module_forum implements IRouteGroup {
  /**
   * Nineteen puts go into the supplied map. The map has to be non-null, and a matching key already
   * present is replaced, because Map.put keeps only the latest value for a key. All nineteen keys
   * differ, including near pairs such as ForumSearchActivity and ForumSearchCircleActivity, so the
   * entries cannot overwrite one another and the order of the puts does not matter.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Worked case: the key "/module_forum/AddCircleTabActivity" gives a stored path of
    // "/module_forum/addcircletabactivity" and a group of "module_forum", which is the text
    // between the first two slashes.
    atlas.put("/module_forum/AddCircleTabActivity", RouteMeta.build(RouteType.ACTIVITY, AddCircleTabActivity.class, "/module_forum/addcircletabactivity", "module_forum", null, -1, -2147483648));
    atlas.put("/module_forum/AnswerQuestionCommentActivity", RouteMeta.build(RouteType.ACTIVITY, AnswerQuestionCommentActivity.class, "/module_forum/answerquestioncommentactivity", "module_forum", null, -1, -2147483648));
    atlas.put("/module_forum/AnswerQuestionDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, AnswerQuestionDetailsActivity.class, "/module_forum/answerquestiondetailsactivity", "module_forum", null, -1, -2147483648));
    atlas.put("/module_forum/AnswerQuestionMeActivity", RouteMeta.build(RouteType.ACTIVITY, AnswerQuestionMeActivity.class, "/module_forum/answerquestionmeactivity", "module_forum", null, -1, -2147483648));
    atlas.put("/module_forum/CircleCommentDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, CircleCommentDetailsActivity.class, "/module_forum/circlecommentdetailsactivity", "module_forum", null, -1, -2147483648));
    atlas.put("/module_forum/CircleItemDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, CircleItemDetailsActivity.class, "/module_forum/circleitemdetailsactivity", "module_forum", null, -1, -2147483648));
    atlas.put("/module_forum/CircleSendColumnActivity", RouteMeta.build(RouteType.ACTIVITY, CircleSendColumnActivity.class, "/module_forum/circlesendcolumnactivity", "module_forum", null, -1, -2147483648));
    atlas.put("/module_forum/CommentAnswerQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, CommentAnswerQuestionActivity.class, "/module_forum/commentanswerquestionactivity", "module_forum", null, -1, -2147483648));
    atlas.put("/module_forum/CommentExperienceActivity", RouteMeta.build(RouteType.ACTIVITY, CommentExperienceActivity.class, "/module_forum/commentexperienceactivity", "module_forum", null, -1, -2147483648));
    atlas.put("/module_forum/EditingExperienceTabActivity", RouteMeta.build(RouteType.ACTIVITY, EditingExperienceTabActivity.class, "/module_forum/editingexperiencetabactivity", "module_forum", null, -1, -2147483648));
    atlas.put("/module_forum/ExperienceItemDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, ExperienceItemDetailsActivity.class, "/module_forum/experienceitemdetailsactivity", "module_forum", null, -1, -2147483648));
    atlas.put("/module_forum/ExperienceQuestionCommentActivity", RouteMeta.build(RouteType.ACTIVITY, ExperienceQuestionCommentActivity.class, "/module_forum/experiencequestioncommentactivity", "module_forum", null, -1, -2147483648));
    atlas.put("/module_forum/ForumSearchActivity", RouteMeta.build(RouteType.ACTIVITY, ForumSearchActivity.class, "/module_forum/forumsearchactivity", "module_forum", null, -1, -2147483648));
    atlas.put("/module_forum/ForumSearchCircleActivity", RouteMeta.build(RouteType.ACTIVITY, ForumSearchCircleActivity.class, "/module_forum/forumsearchcircleactivity", "module_forum", null, -1, -2147483648));
    // This key and the one for AnswerQuestionDetailsActivity differ only by the "My" prefix, and
    // each points to its own Activity class.
    atlas.put("/module_forum/MyAnswerQuestionDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, MyAnswerQuestionDetailsActivity.class, "/module_forum/myanswerquestiondetailsactivity", "module_forum", null, -1, -2147483648));
    atlas.put("/module_forum/PersonalHomePageActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalHomePageActivity.class, "/module_forum/personalhomepageactivity", "module_forum", null, -1, -2147483648));
    atlas.put("/module_forum/ReCircleCommentActivity", RouteMeta.build(RouteType.ACTIVITY, ReCircleCommentActivity.class, "/module_forum/recirclecommentactivity", "module_forum", null, -1, -2147483648));
    atlas.put("/module_forum/SendCircleDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, SendCircleDetailsActivity.class, "/module_forum/sendcircledetailsactivity", "module_forum", null, -1, -2147483648));
    // The last entry has the same trailing arguments as every other entry in this group: a null
    // parameter-type map, -1 and Integer.MIN_VALUE.
    atlas.put("/module_forum/SendQuestionDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, SendQuestionDetailsActivity.class, "/module_forum/sendquestiondetailsactivity", "module_forum", null, -1, -2147483648));
  }
}
