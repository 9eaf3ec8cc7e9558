package app.util;

import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class JsonUtils {

    /**
     * 将对象转换为 JSON 字符串
     *
     * @param object 要转换的对象
     * @param <T> 对象的类型
     * @return 对象的 JSON 字符串表示
     */
    public static <T> String toJson(T object) {
        try {
            return new Gson().toJson(object);
        } catch (Exception je) {
            LogUtils2.logError(je.getMessage());
            return "";
        }
    }

    /**
     * 将指定的 JSON 字符串转换为指定类型的对象。 如果 JSON 串为空、转换结果为空或者转换时出现异常则返回 defaultValue
     *
     * @param json json 字符串
     * @param fromClass 要转换的对象类型
     * @param defaultValue 解析失败后的默认值
     * @param <T> 要转换的对象类型泛型
     * @return Java 对象，或者defaultValue
     */
    public static <T> T fromJson(final String json, final Class<T> fromClass, T defaultValue) {
        // Any exception, including malformed JSON, leads to defaultValue after the message is
        // logged.
        try {
            if(ObjectUtils.isEmpty(json)) {
                return defaultValue;
            }

            final Gson gson = new Gson();
            final T obj = gson.fromJson(json, fromClass);

            // A Gson result of null, or one that ObjectUtils considers empty, also gives
            // defaultValue.
            if(ObjectUtils.isNotEmpty(obj)) {
                return obj;
            }
        } catch (Exception je) {
            LogUtils2.logError(je.getMessage());
            return defaultValue;
        }

        return defaultValue;
    }

    /**
     * 将指定的 JSON 字符串转换为指定类型的对象列表。
     *
     * @param json 要转换的 JSON 字符串
     * @param fromClass  要转换的对象类型
     * @param <T> 要转换的对象类型泛型
     * @return Java 对象列表
     */
    public static <T> ArrayList<T> fromJsonList(String json, Class<T> fromClass) {
        ArrayList<T> list = new ArrayList<>();
        try {
            if (ObjectUtils.isEmpty(json)) {
                return list;
            }

            final Gson gson = new Gson();
            // Input that is not a JSON array throws here and yields an empty list.
            final JsonArray jsonArray = new JsonParser().parse(json).getAsJsonArray();
            // If one element fails, the elements converted before it stay in the returned list.
            for (JsonElement element : jsonArray) {
                list.add(gson.fromJson(element, fromClass));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }
}
