/*
 * Registers the single rich editor route under key "/module/rich/richEdit" with the lowercased
 * path "/module/rich/richedit". It records parameter keys richStr and title, both with code 8,
 * priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import org.prisatro.richediter.RichEditorPage;

public class ARouter$$Group$$module implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/module/rich/richEdit", RouteMeta.build(RouteType.ACTIVITY, RichEditorPage.class, "/module/rich/richedit", "module", new HashMap<String, Integer>() {{put("richStr", 8);put("title", 8); }}, -1, -2147483648));
  }
}
