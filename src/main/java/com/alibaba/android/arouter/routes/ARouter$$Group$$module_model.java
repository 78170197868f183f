package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorlezo.lib_model.activity.PhotoViewActivity;
import com.lorlezo.lib_model.activity.WebViewActivity;

import java.util.Map;

public class ARouter$$Group$$module_model implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/module_model/PhotoViewActivity", RouteMeta.build(RouteType.ACTIVITY, PhotoViewActivity.class, "/module_model/photoviewactivity", "module_model", null, -1, -2147483648));
    atlas.put("/module_model/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/module_model/webviewactivity", "module_model", null, -1, -2147483648));
  }
}
