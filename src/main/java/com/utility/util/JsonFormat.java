/*
 * Converts between org.json values and plain Java maps and lists. The parsing methods first turn
 * their input into a JSONObject or JSONArray through getJson or getJsonArray. Those accept
 * anything whose string form is JSON, and give an empty value for blank or malformed input. The
 * parsing methods then copy chosen keys, or all keys, into maps, while the decode methods build
 * JSONObject and JSONArray from maps, lists and arrays. A JSONException is printed and swallowed,
 * so callers get a partial or empty result instead of an exception.
 */
package com.utility.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFormat {

    /**
     * 切割code、message/Data
     *
     * @param result JSONObject Or JSON
     * @return key code、message/Data
     */
    public static Map<String, Object> simpleFormat(Object result, boolean isDefaultSuccess) {
        // Reads the integer code; for 200 or 300 the data string is stored under data, for any
        // other code the message string is. Example: {"code":404,"message":"x"} gives {code=404,
        // data="x"}. If the input is empty or any lookup throws, the fallback below stores code as
        // the String "500", not as an Integer.
        Map<String, Object> params = new HashMap<>();
        JSONObject js = getJson(result);
        if (!UltimateUtils.isJsonEmpty(js)) {
            try {
                int code = js.getInt("code");
                params.put("code", code);
                if (code == 200 || code == 300) {
                    params.put("data", js.getString("data"));
                } else {
                    params.put("data", js.getString("message"));
                }
                return params;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.put("code", "500");
        params.put("data", "");
        return params;
    }

    /**
     * 将指定的数组解析成指定的List
     */
    public static List<Map<String, Object>> formatArray(Object result, String[] paramKeys) {
        // Each element is cast to JSONObject and becomes one LinkedHashMap holding exactly
        // paramKeys in order, with "" for keys the element lacks. Example: [{"a":1}] with keys a,
        // b gives [{a=1, b=""}]. A JSONException ends the loop but keeps the rows already added.
        List<Map<String, Object>> data = new ArrayList<>();
        JSONArray ja = getJsonArray(result);
        if (!UltimateUtils.isJsonArrayEmpty(ja)) {
            try {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = (JSONObject) ja.get(i);
                    Map<String, Object> params = new LinkedHashMap<>();
                    for (String key : paramKeys) {
                        params.put(key, jo.has(key) ? jo.get(key) : "");
                    }
                    data.add(params);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * 将一维数组解析成指定的List
     */
    public static List<Map<String, Object>> formatAllArray(Object result) {
        // Works like the keyed formatArray, but each row takes every key its element holds, in the
        // order jo.keys() yields them.
        List<Map<String, Object>> data = new ArrayList<>();
        JSONArray ja = getJsonArray(result);
        if (!UltimateUtils.isJsonArrayEmpty(ja)) {
            try {
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = (JSONObject) ja.get(i);
                    Map<String, Object> params = new LinkedHashMap<>();
                    Iterator<String> it = jo.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        params.put(key, jo.has(key) ? jo.get(key) : "");
                    }
                    data.add(params);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * 将一维数组解析成指定的List
     */
    public static List<String> formatArray(Object result) {
        // Elements that UltimateUtils.isEmpty counts as empty become "", such as JSON null, blank
        // text, "[]" or "{}"; all others become their string form. Example: [1,"",null] gives
        // ["1","",""].
        List<String> data = new ArrayList<>();
        JSONArray ja = getJsonArray(result);
        if (!UltimateUtils.isJsonArrayEmpty(ja)) {
            try {
                for (int i = 0; i < ja.length(); i++) {
                    data.add(UltimateUtils.isEmpty(ja.get(i)) ? "" : ja.get(i).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * 将json处理成指定params
     *
     * @param result     JSONObject Or JSON
     * @param jsonKeys,保存data键名
     */
    public static Map<String, Object> formatJson(Object result, String... jsonKeys) {
        // Copies only the requested keys, in argument order, with "" for absent ones. An empty or
        // unparsable source gives an empty map, not a map of "" values. Example: {"a":1} with keys
        // a, b gives {a=1, b=""}.
        Map<String, Object> params = new LinkedHashMap<>();
        JSONObject js = getJson(result);
        if (!UltimateUtils.isJsonEmpty(js)) {
            try {
                for (String key : jsonKeys) {
                    params.put(key, js.has(key) ? js.get(key) : "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    /**
     * 将指定的json的所有键值保存到Map中
     *
     * @param result JSONObject Or JSON
     * @return 指定键值对
     */
    public static Map<String, Object> formatAllJson(Object result) {
        Map<String, Object> params = new LinkedHashMap<>();
        JSONObject js = getJson(result);
        if (!UltimateUtils.isJsonEmpty(js)) {
            try {
                Iterator<String> it = js.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    params.put(key, js.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    /**
     * 将指定的list解析成jsonArray
     */
    public static JSONArray decodeJsonArray(List<Map<String, Object>> data) {
        // Builds one JSONObject per map, in list order. An entry whose put throws is skipped, and
        // the rest of that map is still copied.
        JSONArray array = new JSONArray();
        if (!UltimateUtils.isCollectionEmpty(data)) {
            for (Map<String, Object> item : data) {
                JSONObject jsonObject = new JSONObject();
                for (Map.Entry<String, Object> entry : item.entrySet()) {
                    try {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                array.put(jsonObject);
            }
        }
        return array;
    }

    /**
     * 一维数组转Json
     */
    public static JSONArray decodeJsonArray(Object[] items) {
        JSONArray array = new JSONArray();
        for (Object item : items) {
            array.put(item);
        }
        return array;
    }

    /**
     * 将指定的map解析成jsonArray
     */
    public static JSONArray decodeJsonArray(Map<?, Map<String, Object>> data) {
        // Same as the list overload, but the outer keys are dropped; only the inner maps become
        // elements, in the outer map's iteration order.
        JSONArray array = new JSONArray();
        if (!UltimateUtils.isMapEmpty(data)) {
            for (Map.Entry<?, Map<String, Object>> item : data.entrySet()) {
                JSONObject jsonObject = new JSONObject();
                for (Map.Entry<String, Object> entry : item.getValue().entrySet()) {
                    try {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                array.put(jsonObject);
            }
        }
        return array;
    }

    /**
     * 将指定map解析成JsonObject
     */
    public static JSONObject decodeJsonObject(Map<String, Object> data) {
        JSONObject js = new JSONObject();
        if (!UltimateUtils.isMapEmpty(data)) {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                try {
                    js.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return js;
    }

    /**
     * 将json递归解析成formData表单格式
     *
     * @param result        JSONObject Or JSON
     * @param jsonArrayKeys,保存json递归键名（有一一对应关系）
     * @param jsonKeys,保存表单键名（按照键名顺序递归）
     * @return 指定格式map
     */
    public static Map<String, Object> formatEachJson(Object result, String[] jsonArrayKeys, List<String[]> jsonKeys) {
        // For each i, takes the nested object under jsonArrayKeys[i] and copies the keys listed in
        // jsonKeys.get(i) into one flat map. So jsonKeys needs at least as many rows, and a later
        // duplicate key overwrites an earlier one. Example: {"u":{"id":1}} with {"u"} and [{"id"}]
        // gives {id=1}. A missing key throws JSONException, which ends the loop and keeps what was
        // already copied.
        Map<String, Object> params = new LinkedHashMap<>();
        JSONObject js = getJson(result);
        JSONObject object;
        if (!UltimateUtils.isJsonEmpty(js)) {
            try {
                for (int i = 0; i < jsonArrayKeys.length; i++) {
                    object = (JSONObject) js.get(jsonArrayKeys[i]);
                    String[] objectKeys = jsonKeys.get(i);
                    for (int k = 0; k < objectKeys.length; k++) {
                        params.put(objectKeys[k], object.get(objectKeys[k]));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    /**
     * 将json递归解析成formData表单格式
     *
     * @param result,json数据源
     * @param jsonArrayKeys,保存json递归键名
     * @param jsonKeys,保存数据源递归键名
     * @return 指定格式map
     */
    public static Map<String, Object> formatJsonForLevel(Object result, String[][] jsonArrayKeys, String[][] jsonKeys) {
        // Each row of jsonArrayKeys is a path walked from the root, one key per level, and
        // jsonKeys[i] says what to take at its end. Results of all rows are merged into one map.
        // Example: {"a":{"b":2}} with path {"a","b"} and a null jsonKeys row gives {b=2}.
        if (jsonArrayKeys.length != jsonKeys.length) {
            throw new IllegalArgumentException("ParentKeys length must be equal to keys length.");
        }
        Map<String, Object> params = new HashMap<>();
        Object obj;
        for (int i = 0; i < jsonArrayKeys.length; i++) {
            String[] arrayKey = jsonArrayKeys[i];
            obj = result;
            for (String key : arrayKey) {
                // formatJson gives "" for a key the object lacks, and for "" or null input it
                // returns an empty map, so any step after a missing key yields null.
                obj = formatJson(obj, new String[]{key})
                        .get(key);
            }
            // The cast passes the array as one argument, so only a null row counts as empty; a
            // zero-length row goes to the else branch and adds nothing.
            if (UltimateUtils.isEmpty((Object) jsonKeys[i])) {
                params.put(arrayKey[arrayKey.length - 1], obj);
            } else {
                params.putAll(formatJson(obj, jsonKeys[i]));
            }
        }
        return params;
    }

    //将String 转换成 JSONArray
    public static JSONArray getJsonArray(Object result) {
        // Uses the input's string form, so a JSONArray and JSON text both work. Input that isEmpty
        // rejects, such as "null" or "[]", and malformed text both give a new empty array.
        if (UltimateUtils.isEmpty(result)) return new JSONArray();
        try {
            return new JSONArray(UltimateUtils.getString(result));
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    //将JSONObject 包装成 JSONArray
    public static JSONArray getJsonArray(JSONObject jo) {
        JSONArray array = new JSONArray();
        array.put(jo);
        return array;
    }

    //将String[] 转换成JSONObject
    public static JSONObject getJson(String[] keys, Object[] values) {
        // Pairs keys[i] with values[i], so values must be at least as long as keys. Extra values
        // are ignored, and a null array gives {}.
        JSONObject js = new JSONObject();
        if (keys != null && values != null) {
            for (int i = 0; i < keys.length; i++) {
                try {
                    js.put(keys[i], values[i]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return js;
    }

    //将String 转换成 JSONObject
    public static JSONObject getJson(Object result) {
        // Parses result.toString(), so a JSONObject argument is serialized and parsed again into a
        // new object.
        if (UltimateUtils.isEmpty(result)) return new JSONObject();
        String json = result.toString();
        // Drops a leading U+FEFF byte order mark so the text begins with the JSON itself.
        // charAt(0) is safe here because isEmpty above rejects empty and blank strings.
        if (json.charAt(0) == 0xFEFF) json = json.substring(1);
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }
}
