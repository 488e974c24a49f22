/*
 * Wraps two Gson instances and org.json for common conversions. mGson has a fixed date format and
 * a custom exclusion strategy and does all serialization to JSON. fromGson is a default Gson and
 * does all parsing. Output and input are therefore not symmetric: fields skipped on write, such as
 * @Expose fields or Collect* classes, are still read on parse. parserFromJSONArray pulls one named
 * array out of a root object and maps each element to the requested type.
 */
package com.lannoren.android.utilities;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>GsonParser</h1> <br>
 * 对Gson的几种常用转换操作进行基本封装。
 */
public class GsonParser {

    // global mGson instance
    private static Gson mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").setExclusionStrategies(new IgnoreExclusionStrategy()).create();

    /**
     * Default Gson with no exclusion strategy and default date handling. Every parse method here
     * uses it.
     */
    private static Gson fromGson = new Gson();

    /**
     * The private constructor leaves the class usable only through its static methods.
     */
    private GsonParser() {
        super();
    }

    /**
     * 获取全局Gson对象实例。
     *
     * @return Gson instance
     */
    public static Gson getGlobalGson() {
        return mGson;
    }

    /**
     * 通过给定的Key值，把响应的Json内容按照属性或者Java自定义对象进行转换
     *
     * @param json
     * @param arrayKey
     * @param requestType
     * @return List<K>
     */
    public static <K> List<K> parserFromJSONArray(String json, String arrayKey, Class<K> requestType) {
        List<K> results = new ArrayList<K>();
        JsonArray jsonArray = null;
        try {
            JsonParser parser = new JsonParser();
            // Malformed JSON throws here. getAsJsonObject throws if the root is not an object,
            // such as a bare array. Both cases are caught below.
            JsonElement rootElement = parser.parse(json);
            JsonObject rootObject = rootElement.getAsJsonObject();
            // A missing key or a JSON null value is logged and gives an empty list. For example,
            // {"items":null} with key "items" gives an empty list. A non-array value makes
            // getAsJsonArray throw, which is caught below.
            if (!rootObject.isJsonNull() && rootObject.has(arrayKey) && !rootObject.get(arrayKey).isJsonNull()) {
                jsonArray = rootObject.getAsJsonArray(arrayKey);
                for (JsonElement element : jsonArray) {
                    K result = fromGson.fromJson(element, requestType);
                    results.add(result);
                }
            } else {
                Trace.e("GsonParser#parserFromJSONArray: can not parser as json array with given key: " + arrayKey + " from " + json);
            }
        } catch (Exception e) {
            // Because results is filled as the loop runs, a failure partway through returns the
            // elements already converted, not an empty list.
            e.printStackTrace();
            Trace.e("Fatal error on parser json with GsonParser#JsonParser for type " + requestType.getSimpleName());
        }
        return results;
    }

    public static String toJson(List<? extends Serializable> data) {
        // Goes through mGson, so the exclusion strategy and date format apply.
        return mGson.toJson(data);
    }

    /**
     * @param json
     * @param clz
     * @return K
     */
    public static <K> K parserObjectFromJson(String json, Class<K> clz) {
        // Parses with fromGson. Malformed input throws here; nothing catches it.
        return fromGson.fromJson(json, clz);
    }

    /**
     * @param params
     * @return
     */
    public static String parserJsonFromObject(Serializable params) {
        return mGson.toJson(params);
    }

    /**
     * @param params
     * @return
     */
    public static JSONObject parserJsonFromString(String params) {

        try {
            // Invalid JSON is printed and replaced by an empty JSONObject, so callers never
            // receive null from this path.
            return new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();

    }

    /**
     * @param list
     * @return
     */
    public static String parserJsonFromList(List list) {
        return mGson.toJson(list);
    }

    /**
     * 忽略注解
     * 
     * @see com.google.gson.ExclusionStrategy
     */
    private static class IgnoreExclusionStrategy implements ExclusionStrategy {

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // Any class whose simple name begins with "Collect" is dropped entirely. A field of
            // type CollectItem would be omitted from the output.
            return clazz.getSimpleName().startsWith("Collect");
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Fields that carry @Expose are left out of the output, while unannotated fields are
            // written.
            return f.getAnnotation(Expose.class) != null;
        }
    }
}
