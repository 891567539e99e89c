/*
 * Wraps the ad server's HTTP endpoints behind one shared instance: two GET lookups for ad-origin
 * info and config, and a POST that pushes a batch of stat entries. Each GET body passes through
 * parseResponse, so a body whose code is not 2000 reaches the caller as an error instead of data.
 * Transport errors are forwarded to the caller unchanged.
 */
package com.seldenix.core;

import com.seldenix.common.AdError2;
import com.seldenix.common.HttpCallback;
import com.seldenix.common.HttpHelper;
import com.seldenix.common.KeyValueStore;
import com.seldenix.common.PrefsMigrator;
import com.seldenix.common.PriceCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Requests for the ad-origin endpoints and the batch exposure stat push.
 */
public class AdStatApi {

  public static final AdStatApi INSTANCE = new AdStatApi();

  /**
   * Returns null when the response code is 2000, otherwise an error.
   */
  public static AdError2 parseResponse(JsonElement response) {
    // Any body that cannot be read as an object with an integer code, such as a JSON array or an
    // object without a code member, falls to the catch and yields code 0. Example: {"code":4003}
    // gives an error with code 4003 and the whole body text as its message.
    try {
      JsonObject jsonObject = response.getAsJsonObject();
      int code = jsonObject.get("code").getAsInt();
      if (code == 2000) return null;
      return new AdError2(code, response.toString());
    } catch (Exception e) {
      return new AdError2(0, "invalid json");
    }
  }

  public static AdStatApi getInstance() { return INSTANCE; }

  /**
   * The ad server: the "adServer" setting of the SDK's store when it is set, else the SDK's own
   * host.
   */
  public static String host() {
    // This is read on every request, so a changed adServer setting applies to the next call
    // without a restart.
    return ((KeyValueStore) PrefsMigrator.getInstance().getStore()).getString("adServer", "https://flow.adserver.example");
  }

  /**
   * Fetches the ad-origin info; the callback receives the raw "data" element.
   */
  public void getAdOriginInfo(Map<String, Object> map, final PriceCallback<JsonElement, AdError2> callback) {
    HttpHelper.doGet(host() + "/getad/request/adOriginInfo", map, JsonElement.class, new HttpCallback<JsonElement>() {
      @Override
      public void onSuccess(JsonElement jsonElement) {
        AdError2 error = parseResponse(jsonElement);
        if (error != null) {
          callback.onResult(null, error);
        } else {
          // Gson returns null for a missing member, so a successful body without data reaches the
          // callback as (null, null).
          callback.onResult(jsonElement.getAsJsonObject().get("data"), null);
        }
      }
      @Override public void onBytes(byte[] bytes) {}
      @Override public void onError(AdError2 error) { callback.onResult(null, error); }
    });
  }

  /**
   * This follows the same flow as getAdOriginInfo against the config path. Non-2000 codes and
   * transport errors reach the callback as errors, and otherwise the data element is passed on.
   */
  public void getAdOriginConfig(Map<String, Object> map, final PriceCallback<JsonElement, AdError2> callback) {
    HttpHelper.doGet(host() + "/getad/request/adOriginConfig", map, JsonElement.class, new HttpCallback<JsonElement>() {
      @Override
      public void onSuccess(JsonElement jsonElement) {
        AdError2 error = parseResponse(jsonElement);
        if (error != null) {
          callback.onResult(null, error);
        } else {
          callback.onResult(jsonElement.getAsJsonObject().get("data"), null);
        }
      }
      @Override public void onBytes(byte[] bytes) {}
      @Override public void onError(AdError2 error) { callback.onResult(null, error); }
    });
  }

  /**
   * Pushes a batch of stat entries to the exposure endpoint.
   */
  public void reportExposureBatch(List<Object> batch, final PriceCallback<JsonObject, AdError2> callback) {
    HttpCallback proxy = new HttpCallback() {
      @Override
      public void onSuccess(Object response) {
        onDone();
      }
      // The caller's callback is answered here with neither a value nor an error, and from onError
      // with the failure.
      @Override public void onBytes(byte[] bytes) { callback.onResult(null, null); }
      @Override
      public void onError(AdError2 error) {
        callback.onResult(null, error);
      }
      public void onDone() {}
    };

    List batchParams = new ArrayList<>();
    // A null batch posts an empty list. Each entry is turned into a query map by HttpHelper before
    // it is sent.
    if (batch != null) for (Object o : batch) batchParams.add(HttpHelper.toQueryMap(o));
    HttpHelper.post(host() + "/stat/ikanstat/exposure/batch", batchParams, JsonObject.class, proxy);
  }
}
