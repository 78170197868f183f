/*
 * Adds three Activity routes to the map the router passes to loadInto, one RouteMeta per path, all
 * in the group "app". Nothing is stored in this class, so each call simply writes the same three
 * entries again.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.health.activity.BeKnockedDownActivity;
import com.lorlezo.health.activity.HomePageActivity;
import com.lorlezo.health.activity.WelcomeActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // After the Activity class come the lower-cased path, the group, no parameter-type map, and
    // then -1 and Integer.MIN_VALUE in the priority and extra slots.
    atlas.put("/app/BeKnockedDownActivity", RouteMeta.build(RouteType.ACTIVITY, BeKnockedDownActivity.class, "/app/beknockeddownactivity", "app", null, -1, -2147483648));
    atlas.put("/app/HomePageActivity", RouteMeta.build(RouteType.ACTIVITY, HomePageActivity.class, "/app/homepageactivity", "app", null, -1, -2147483648));
    atlas.put("/app/WelcomeActivity", RouteMeta.build(RouteType.ACTIVITY, WelcomeActivity.class, "/app/welcomeactivity", "app", null, -1, -2147483648));
  }
}
