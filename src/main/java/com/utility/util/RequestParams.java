/*
 * Builds a parameter map from parallel key and value arrays, skipping any pair with an empty key
 * or value; params needs at least paramKeys' length.
 */
package com.utility.util;

import android.text.TextUtils;

import java.util.HashMap;

public class RequestParams extends HashMap<String,String> {

  public RequestParams(String[] paramKeys,String[] params){
    super();
    if (paramKeys != null && params != null) {
      for (int i = 0; i < paramKeys.length; i++) {
        if (!TextUtils.isEmpty(paramKeys[i])
            && !TextUtils.isEmpty(params[i])) {
          put(paramKeys[i], params[i]);
        }
      }
    }
  }

}
