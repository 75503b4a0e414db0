/*
 * Reads any JSON value by peeking at its token and recursing into objects and arrays, so nested
 * values follow the same number rules. Writing goes through a fresh default Gson using the value's
 * runtime class.
 */
package com.zenrimex.jcmanager.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON into maps, lists, strings, booleans and numbers that the Flutter codec sends as they
 * are: whole numbers stay Integer (Long when too large), unlike Gson's default, which makes every
 * number a Double.
 */
public class MapTypeAdapter extends TypeAdapter<Object> {

    @Override
    public Object read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case BEGIN_OBJECT:
                // LinkedHashMap keeps the keys in the order they appear in the JSON.
                Map<String, Object> map = new LinkedHashMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case NUMBER:
                // nextString returns the number's raw text, so the choice below sees the number as
                // written.
                String number = in.nextString();
                // Example: "1.0" and "1e3" become the Doubles 1.0 and 1000.0.
                if (number.contains(".") || number.contains("e") || number.contains("E")) {
                    return Double.parseDouble(number);
                }
                long value = Long.parseLong(number);
                // Example: "42" gives Integer 42 and "3000000000" gives a Long; the Object casts
                // stop the ternary from promoting both sides to long. Text beyond the range of
                // long makes parseLong throw NumberFormatException.
                return value == (int) value ? (Object) (int) value : (Object) value;
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                return in.nextString();
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        new Gson().toJson(value, value == null ? Object.class : value.getClass(), out);
    }
}
