/*
 * Maps the group name "biz" to the ARouter$$Group$$biz class. It stores the class rather than an
 * instance, so that group's routes are not loaded here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("biz", ARouter$$Group$$biz.class);
  }
}
