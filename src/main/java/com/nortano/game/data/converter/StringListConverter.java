/*
 * Converts a string list to and from Gson JSON, so ["a","b"] parses to a two-element list. A null
 * argument skips Gson and gives an immutable empty list when parsing or "" when serializing.
 */
package com.nortano.game.data.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class StringListConverter {
    public static List<String> parseStringList(String text) {
        if (text == null) {
            return Collections.emptyList();
        }

        Type stringListType = new TypeToken<List<String>>() {}.getType();
        Gson gson = new Gson();
        return gson.fromJson(text, stringListType);
    }

    public static String serializeStringList(List<String> list) {
        if (list == null) {
            return "";
        }

        Gson gson = new Gson();
        return gson.toJson(list);
    }
}
