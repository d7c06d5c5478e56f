/*
 * Null and empty checks used by the JSON helpers, checks of reply codes, and a reset for View
 * transforms. isNull counts null, the text "null", JSON null, "[]", "{}" and a full-width bracket
 * pair as empty. isEmpty and getString also count blank text as empty.
 */
package com.utility.util;

import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UltimateUtils {

    /**
     * 判断某对象是空或为null
     *
     * @param obj Object对象
     * @return 为空或null返回true,否则返回false
     */
    public static boolean isNull(Object obj) {
        // obj.equals(null) is true for org.json's JSONObject.NULL, so a JSON null counts as empty.
        // The string check also catches an empty list, map, JSONArray or JSONObject, since each
        // prints as "[]" or "{}".
        boolean ret = (obj == null || obj.equals("null") || obj.equals(null));
        if (!ret) {
            String toString = obj + "";
            ret = toString.equals("[]") || toString.equals("{}") || toString.equals("［］");
        }
        return ret;
    }

    /**
     * 判断是否有一个为空或null
     *
     * @param str String对象
     * @return true则返回有空操作，否则返回都不为空
     */
    public static boolean isEmpty(Object... str) {
        //如果存在任意一个为空，或为空串的，则返回true
        if (str == null) return true;
        else {
            // Returns true as soon as any argument is empty or blank after trimming, so with
            // several arguments it asks whether any one is missing. A single null passed as Object
            // is wrapped into a one-element array and handled by isNull. Example: isEmpty("a", "
            // ") is true.
            for (Object o : str) {
                boolean b = isNull(o);
                if (!b) b = TextUtils.isEmpty((o + "").trim());
                if (b) return true;
            }
            return false;
        }
    }

    /**
     * 所有都为空，则返回true
     */
    public static boolean isAllEmpty(Object... str) {
        //只要存在任意一个不为空，则返回false
        for (Object o : str) {
            // The mirror of isEmpty: returns false at the first non-blank argument, and zero
            // arguments give true.
            boolean b = isNull(o);
            if (!b) b = TextUtils.isEmpty(o.toString().trim());
            if (!b) {
                return false;
            }
        }
        return true;
    }

    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Returns true if {@code collection} is null or empty.
     */
    public static boolean isCollectionEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static int getCollectionSize(Collection collection) {
        return isCollectionEmpty(collection) ? 0 : collection.size();
    }

    public static boolean isMapEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean isJsonEmpty(JSONObject object) {
        return object == null || object.length() == 0;
    }

    public static boolean isJsonArrayEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }

    public static boolean isMessage200(Object code) {
        // Each code check matches both the String and the Integer form, since replies and
        // simpleFormat can hold either. A Long such as 200L matches neither, and code must be
        // non-null.
        return code.equals("200") || code.equals(200);
    }

    public static boolean isMessage401(Object code) {
        return code.equals("401") || code.equals(401);
    }

    public static boolean isMessage402(Object code) {
        return code.equals("402") || code.equals(402);
    }

    public static boolean isMessage300(Object code) {
        return code.equals("300") || code.equals(300);
    }

    public static boolean isMessage500(Object code) {
        return code.equals("500") || code.equals(500);
    }

    public static boolean isMessage501(Object code) {
        return code.equals("501") || code.equals(501);
    }

    public static boolean isMessage600(Object code) {
        return code.equals("600") || code.equals(600);
    }

    /**
     * 获取字符，为空时返回空串
     */
    public static String getString(Object str) {
        // Any value isEmpty rejects, including "null" or whitespace, comes back as ""; everything
        // else is returned as its untrimmed toString.
        if (isEmpty(str)) return "";
        else return str.toString();
    }

    /**
     * 全角变半角
     * 1. 全角空格为12288，半角空格为32
     * 2. 其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
     *
     * @param SBCstr 全角字符串
     * @return 半角字符串
     */
    private static String toDBC(String SBCstr) {

        // Only U+FF01 to U+FF5E are shifted; other characters are left alone. Example: full-width
        // 'Ａ' (65313) becomes 'A' (65).
        char[] c = SBCstr.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    public static void reset(View view) {
        // Returns the view to an untransformed state: opaque, unscaled, untranslated and
        // unrotated, with its pivot at the centre. The pivot uses the measured size with integer
        // division, so a view not yet measured gets a pivot of 0,0.
        ViewCompat.setAlpha(view, 1);
        ViewCompat.setScaleY(view, 1);
        ViewCompat.setScaleX(view, 1);
        ViewCompat.setTranslationY(view, 0);
        ViewCompat.setTranslationX(view, 0);
        ViewCompat.setRotation(view, 0);
        ViewCompat.setRotationY(view, 0);
        ViewCompat.setRotationX(view, 0);
        view.setPivotY(view.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
        ViewCompat.animate(view).setInterpolator(null);
    }
}
