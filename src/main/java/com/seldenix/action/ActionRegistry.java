/*
 * Builds three lookup tables of actions from a JSON config string: time actions keyed by an
 * integer beginTime, and click and progress actions keyed by a string trigger. Each array entry
 * becomes a VisibilityAction or TranslateAction according to its type, and is kept only if isReady
 * holds. Lookups return the stored list or null, and time actions can also be added later from
 * code.
 */
package com.seldenix.action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionRegistry {

    /**
     * Returns null for a null config, for a missing or unknown type, and for an action whose
     * isReady is false, such as one with no target.
     */
    private static Action createAction(JSONObject conf) {
        if (conf == null) return null;

        String type = conf.optString("type", "");

        Action action = null;

        switch (type) {
            case "visibility":
                action = new VisibilityAction(conf);
                break;
            case "translate":
                action = new TranslateAction(conf);
                break;
            default:
                break;
        }
        return action != null && action.isReady() ? action : null;
    }

    /**
     * Groups the entries of the named array by their value at keyName, keeping array order within
     * each key. A missing or empty array gives an empty map.
     */
    private static <T> Map<T, List<Action>> parseActions(JSONObject config, String field,
                                                         String keyName, Class<T> type) {
        Map<T, List<Action>> result = new HashMap<>();
        JSONArray actionsArr = config.optJSONArray(field);
        if (actionsArr == null || actionsArr.length() == 0) {
            return result;
        }
        for (int i = 0; i < actionsArr.length(); i++) {
            JSONObject json = actionsArr.optJSONObject(i);
            if (json == null) continue;
            if (json.isNull(keyName)) continue;
            Object key = json.opt(keyName);
            // The key must already be of the requested class. A quoted "5" under beginTime is a
            // String, fails isInstance, and the entry is dropped.
            if (key == null || !type.isInstance(key)) continue;
            Action action = createAction(json);
            if (action == null) continue;
            // Repeated keys append to the same list, so two entries with beginTime 3 both come
            // back from getTimeActions(3).
            if (result.get(type.cast(key)) == null) {
                result.put(type.cast(key), new ArrayList<>());
            }
            result.get(type.cast(key)).add(action);
        }

        return result;
    }

    private final Map<Integer, List<Action>> timeActions;

    private final Map<String, List<Action>> clickActions;

    private final Map<String, List<Action>> progressActions;

    public ActionRegistry(String configStr) throws JSONException {
        JSONObject json = new JSONObject(configStr);
        timeActions = parseActions(json, "timeActions", "beginTime", Integer.class);
        clickActions = parseActions(json, "clickActions", "trigger", String.class);
        progressActions = parseActions(json, "progressActions", "trigger", String.class);
    }

    /**
     * Returns null rather than an empty list when nothing is stored for the key. The list returned
     * is the one this registry holds.
     */
    public List<Action> getTimeActions(Integer time) {
        return timeActions.get(time);
    }

    public List<Action> getClickActions(String id) {
        return clickActions.get(id);
    }

    public List<Action> getProgressActions(String id) {
        return progressActions.get(id);
    }

    /**
     * Appends to any actions already parsed for the same time.
     */
    public void addVisibilityAction(Integer time, boolean visibility, String target) {
        if (timeActions.get(time) == null) {
            timeActions.put(time, new ArrayList<>());
        }
        timeActions.get(time).add(new TimedVisibilityAction(visibility, target));
    }

    public void addTranslateAction(Integer time, int x, int y, int duration, String target) {
        if (timeActions.get(time) == null) {
            timeActions.put(time, new ArrayList<>());
        }
        timeActions.get(time).add(new TimedTranslateAction(x, y, duration, target));
    }


}
