/*
 * Maps the group name "module" to ARouter$$Group$$module. The name differs from "biz", so both
 * roots can fill one routes map without replacing each other's entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$richediter implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("module", ARouter$$Group$$module.class);
  }
}
