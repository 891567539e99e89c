// Stand-in for OkGo's HttpParams (not on Maven Central): the ordered form fields and file parts of one request.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keys keep the position of their first put; a later put of the same key replaces its value. A null value is
 * ignored. toString() gives "k1=[v1]&k2=[v2]", form fields first, then files (by file name).
 */
public class HttpParams {

    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParamsMap.put(key, new ArrayList<>(Collections.singletonList(value)));
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            fileParamsMap.put(key, new ArrayList<>(Collections.singletonList(file)));
        }
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : urlParamsMap.entrySet()) {
            if (result.length() > 0) result.append('&');
            result.append(entry.getKey()).append('=').append(entry.getValue());
        }
        for (Map.Entry<String, List<File>> entry : fileParamsMap.entrySet()) {
            if (result.length() > 0) result.append('&');
            List<String> names = new ArrayList<>();
            for (File file : entry.getValue()) names.add(file.getName());
            result.append(entry.getKey()).append('=').append(names);
        }
        return result.toString();
    }
}
