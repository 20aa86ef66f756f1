/*
 * Converts score range lists to and from Gson JSON, where each double array is a JSON array, so
 * [[0.0,10.0]] parses to one two-element array. A null argument gives an immutable empty list or
 * "". GameBean.equals compares lists through serializeScoreRanges.
 */
package com.nortano.game.data.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class ScoreRangeConverter {
    public static List<double[]> parseScoreRanges(String text) {
        if (text == null) {
            return Collections.emptyList();
        }

        Type scoreRangeListType = new TypeToken<List<double[]>>() {}.getType();
        Gson gson = new Gson();
        return gson.fromJson(text, scoreRangeListType);
    }

    public static String serializeScoreRanges(List<double[]> list) {
        if (list == null) {
            return "";
        }

        Gson gson = new Gson();
        return gson.toJson(list);
    }
}
