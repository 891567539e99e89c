/*
 * Parses one ad position's strategy JSON into three ordered lists of sources (manual, bidding and
 * guarantee) plus concurrency, caching, sorting and timeout settings, then runs load requests over
 * them. buildAdItem turns each source into an AdStrategyItem with an AdSlot2, a host from
 * AdSdkManager and a loader from AdapterRegistry; sources left without a valid slot are dropped.
 * loadAds filters each list for the request, wraps the bidding items, and builds a CachePipeline
 * with a copied timeout config, which it keeps in ValueStore until the request completes.
 */
package com.seldenix.ad2;

import com.seldenix.adapter2.AdapterRegistry;
import com.seldenix.adcache.CachePipeline;
import com.seldenix.adcache.PipelineFactory;
import com.seldenix.common.AdError2;
import com.seldenix.common.JsonUtils;
import com.seldenix.common.ListUtils;
import com.seldenix.common.FloatUtils;
import com.seldenix.common.ValueStore;
import com.seldenix.core.AdLimitManager;
import com.seldenix.core.AdSdkManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 每个 AdStrategy 对象备份着 strategy JSON 的键值
public class AdStrategy {

    public int parallelism;                          // 渠道并发参数：并行
    public int maxCache;                             // 渠道并发参数：最大缓存
    public int adLoadCount;                          // 请求广告数量
    public float cacheFloorPrice;                    // 预缓存价格下限
    /**
     * The constructor never sets this, so it stays false until setRankedByPrice is called. When
     * true, it turns on the render type filter in filterItems.
     */
    public boolean rankedByPrice;
    public boolean priceParallelization;             // 是否启用价格并发加载
    public boolean parallelizationStandby;           // 是否启用并发加载的备份
    public int flowBiddingType;
    public int sortType;
    public float sdkTestRange;
    public boolean materialReady;
    public AdSlotType slotType;
    public String groupId;                           // 多策略标识
    public List<AdStrategyItem> manualList;          // 优先级
    public List<AdStrategyItem> biddingList;         // 客户端竞价
    public List<AdStrategyItem> guaranteeList;       // 保底
    public String posId;
    public AdTimeoutConfig timeoutConfig;            // 相关超时时间
    public AdStrategyLimit sdkConfig;
    /**
     * Kept so getStrategyJson can copy selected raw values later.
     */
    public JsonObject rawJson;

    public AdStrategy() {}

    /**
     * Builds the item, its limit and its slot from the same source JSON. The host is found by the
     * item's platformId in AdSdkManager.platformHosts, and the loader by the host's adapter key
     * and the slot type in AdapterRegistry. If the host, its info or the mapping is missing, the
     * loader stays null and the slot reports invalid.
     */
    public final AdStrategyItem buildAdItem(JsonObject item, int priority) {
        AdStrategyLimit limit = new AdStrategyLimit(item);
        AdSlot2 slot = new AdSlot2(item);
        slot.setHost(AdSdkManager.getInstance().platformHosts.get(
                JsonUtils.getString(item, "platformId")));
        AdHost host = slot.getHost();
        if (host != null) {
            AdHostInfo info = host.getHostInfo();
            if (info != null) {
                AdHostDelegate loader = AdapterRegistry.getInstance().getMapping(info.getAdapterKey(), slot.getSlotType());
                if (loader != null) {
                    slot.setLoader(loader);
                }
            }
        }
        AdStrategyItem temp = new AdStrategyItem(item);
        temp.setPriority(priority);

        temp.setLimit(limit);
        temp.setSlot(slot);

        return temp;
    }

    public AdStrategy(JsonObject json) {
        // Without the item array read below, the constructor returns at once. Every field then
        // keeps its Java default: null lists, null timeoutConfig and rawJson, and zero numbers.
        if (json.get("") == null) {
            return;
        }

        List<AdStrategyItem> manual = new ArrayList<>();        // 广告池
        List<AdStrategyItem> bidding = new ArrayList<>();       // 竞价列表
        List<AdStrategyItem> guarantee = new ArrayList<>();     // 保底

        int priority = 0;
        for (JsonElement obj : json.get("").getAsJsonArray()) {
            AdStrategyItem item = buildAdItem(obj.getAsJsonObject(), priority);
            // priority counts every array entry, including entries later dropped as invalid. With
            // entries 0, 1 and 2 where entry 1 is invalid, the kept items have priorities 0 and 2.
            priority++;
            if (!item.getSlot().isValid()) {
                continue;
            }
            item.getSlot().setGroupId(
                    JsonUtils.getString(json, "")
            );
            item.getSlot().setAbTestRatioId(JsonUtils.getString(json, "abTestRatioId"));
            item.getSlot().setAbTestType(JsonUtils.getString(json, "abTestType"));
            // Writes adLoadNum into each slot's data, which is the item JSON itself, so the
            // strategy-wide count travels with every slot.
            item.getSlot().getData().addProperty(AdExtraKey.LoadCount.getKey(),
                    JsonUtils.getInt(json, "adLoadNum"));
            if (item.getType() == AdStrategyType.Manual) {
                manual.add(item);
            } else if (item.getType() == AdStrategyType.Bidding) {
                bidding.add(item);
            } else {
                // Any type other than Manual or Bidding, including null, lands in the guarantee
                // list.
                guarantee.add(item);
            }
        }

        String posId = JsonUtils.getString(json, "sposid");
        // The position's slot type comes from the first digit of sposid; for example, a value
        // starting with 6 gives RewardVideo.
        AdSlotType slotType = AdSlotType.fromPosIdPrefix(posId);

        this.posId = posId;
        this.parallelism = JsonUtils.getInt(json, "requestNum");
        this.maxCache = JsonUtils.getInt(json, "cacheNum");
        // One type code sets at most one of the two flags: 1 enables price-parallel loading, 2
        // enables its standby, and any other value enables neither.
        this.priceParallelization = JsonUtils.getInt(json, "type") == 1; // 是否启用 价格并行加载
        this.parallelizationStandby = JsonUtils.getInt(json, "type") == 2; // 是否启用价格并行加载备份
        this.flowBiddingType = JsonUtils.getInt(json, "flowBiddingType");
        this.sortType = JsonUtils.getInt(json, "sortType");
        this.cacheFloorPrice = JsonUtils.getFloat(json, "cacheFloorPrice");
        this.adLoadCount = JsonUtils.getInt(json, "adLoadNum");
        this.slotType = slotType;
        this.sdkTestRange = JsonUtils.getFloat(json, "sdkTestRange");
        // True only when materialStatus is the string "1".
        this.materialReady = JsonUtils.getString(json, "materialStatus").equals("1");
        this.groupId = JsonUtils.getString(json, "groupId");
        // Timeouts arrive in seconds and become milliseconds by multiplying by 1000 and
        // truncating; for example, 1.5 gives 1500 and 0.0005 gives 0.
        this.timeoutConfig = new AdTimeoutConfig(
                (long) (JsonUtils.getFloat(json, "biddingTimeout") * 1000),
                (long) (JsonUtils.getFloat(json, "parallelGroupTimeout") * 1000),
                (long) (JsonUtils.getFloat(json, "singleAdOriginTimeout") * 1000),
                (long) (JsonUtils.getFloat(json, "sumAdOriginTimeout") * 1000),
                (long) (JsonUtils.getFloat(json, "fallbackTimeout") * 1000), slotType,
                JsonUtils.getInt(json, "type"), flowBiddingType == 1
        );
        this.manualList = manual;
        this.biddingList = bidding;
        this.guaranteeList = guarantee;

        // Reuses the per-item limit type but reads the whole strategy JSON.
        this.sdkConfig = new AdStrategyLimit(json);

        this.rawJson = json;
    }

    /**
     *  策略请求的上下文，存在一次请求中各个逻辑之间的动态数据
     */
    public static Map<String, Object> newLoadContext () {
        // Each load request gets a fresh map. Its ERR_INFO list is a synchronized list, so several
        // threads can append errors to it.
        Map<String, Object> meta = new HashMap<>();
        meta.put("ERR_INFO", Collections.synchronizedList(new ArrayList<>())); // 错误信息
        return meta;
    }

    public AdSlotType getSlotType() {
        return this.slotType;
    }

    public void setSlotType(AdSlotType type) {
        this.slotType = type;
    }

    public boolean isRankedByPrice() {
        return this.rankedByPrice;
    }

    public void setRankedByPrice(boolean ranked) {
        this.rankedByPrice = ranked;
    }

    public int getParallelism() {
        return this.parallelism;
    }

    public int getMaxCache() {
        return this.maxCache;
    }



    public boolean isPriceParallelization() {
        return this.priceParallelization;
    }

    public boolean isParallelizationStandby() {
        return this.parallelizationStandby;
    }

    public int getSortType() {
        return this.sortType;
    }

    /**
     * Sort type 1 ranks the items by price.
     */
    public static boolean isPriceSort(int sortType) {
        return sortType == 1;
    }

    public int getFlowBiddingType() {
        return this.flowBiddingType;
    }

    public float getCacheFloorPrice() {
        return this.cacheFloorPrice;
    }

    public int getAdLoadCount() {
        return this.adLoadCount;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public List<AdStrategyItem> getBiddingList() {
        return this.biddingList;
    }

    public List<AdStrategyItem> getManualList() {
        return this.manualList;
    }

    public List<AdStrategyItem> getGuaranteeList() {
        return this.guaranteeList;
    }

    public AdStrategyLimit getSdkConfig() {
        return this.sdkConfig;
    }

    public String getPosId() {
        return this.posId;
    }

    public float getSdkTestRange() {
        return this.sdkTestRange;
    }
    public boolean isMaterialReady() {
        return this.materialReady;
    }
    public String getStrategyJson() {
        // Copies a fixed set of ten raw keys into a new object and serialises it. The timeouts
        // stay in seconds because they come from rawJson rather than timeoutConfig.
        final JsonObject strategyJsonObject = new JsonObject();
        strategyJsonObject.add("biddingTimeout", this.rawJson.get("biddingTimeout"));
        strategyJsonObject.add("cacheNum", this.rawJson.get("cacheNum"));
        strategyJsonObject.add("flowBiddingType", this.rawJson.get("flowBiddingType"));
        strategyJsonObject.add("parallelGroupTimeout", this.rawJson.get("parallelGroupTimeout"));
        strategyJsonObject.add("requestNum", this.rawJson.get("requestNum"));
        strategyJsonObject.add("singleAdOriginTimeout", this.rawJson.get("singleAdOriginTimeout"));
        strategyJsonObject.add("sumAdOriginTimeout", this.rawJson.get("sumAdOriginTimeout"));
        strategyJsonObject.add("type", this.rawJson.get("type"));
        strategyJsonObject.add("adLoadNum", this.rawJson.get("adLoadNum"));
        strategyJsonObject.add("fallbackTimeout", this.rawJson.get("fallbackTimeout"));
        return new Gson().toJson(strategyJsonObject);
    }

    /**
     * meta must come from newLoadContext, since its ERR_INFO entry is cast to a List and appended
     * to. The method is static synchronized, so appends from all requests are serialised on the
     * class lock.
     */
    public static synchronized void addError(Map<String, Object> meta, AdStrategyItem item, AdError2 error) {
        List infos = (List) meta.get("ERR_INFO");
        infos.add(AdError2.toErrorInfo(item, error));
    }

    @SuppressWarnings("all")
    public static boolean isFeedType(AdSlotType type) {
        return type == AdSlotType.Feed;
    }

    // 精度细化
    public static int roundPrice(float rawPrice, float reference) {
        // Passes both prices and a precision of 4 to FloatUtils.compareWithPrecision and returns
        // its int result unchanged.
        return FloatUtils.compareWithPrecision(rawPrice, reference, 4);
    }

    @SuppressWarnings("all")
    public void loadAds(AdLoadState request) {

        // 上下文
        Map<String, Object> ctx = AdStrategy.newLoadContext();

        // 过滤出每条策略项
        request.getExtras().put("sa_ad_load_count", this.adLoadCount);

        // Each list is filtered separately against the same ctx, after the load count has been put
        // into the request extras.
        List<AdStrategyItem> manualItems = filterItems(manualList, ctx, request);
        List<AdStrategyItem> biddingItems = filterItems(biddingList, ctx, request);
        // Only the bidding items are wrapped, each through AdStrategyItemWrapper.wrap, into a new
        // list.
        biddingItems = wrapAdItems(biddingItems);
        List<AdStrategyItem> guaranteeItems = filterItems(guaranteeList, ctx, request);
        String debugId = "" + this.posId + ", " + timeoutConfig.toString() + ", " + request.getExtras().get("uuid");
        AdSdkManager.getInstance().logError(debugId);
        // The pipeline receives this copy, tagged with this position's posId.
        AdTimeoutConfig timeConfig = timeoutConfig.copy();
        timeConfig.setPosId(this.posId);


        // 竞价缓存管线
        String requestId = ValueStore.generateUuid();
        CachePipeline pipeline = PipelineFactory.createPipeline(
                    this, biddingItems, manualItems, guaranteeItems, timeConfig);
        // The pipeline is held in ValueStore under a new id for the life of the request. The
        // completion callback first removes it, then logs, starts the pipeline stages, and finally
        // runs the request's completion runnable if one is set.
        ValueStore.getInstance().put(requestId, pipeline);
        pipeline.stop();
        pipeline.startRequest(request, ctx, () -> {
            ValueStore.getInstance().remove(requestId);
            String debugId1 = "" + this.posId + ", " + request.getExtras().get("uuid");
            AdSdkManager.getInstance().logError(debugId1);
            pipeline.startStages();
            if (request.getCompleteRunnable() != null) {
                request.getCompleteRunnable().run();
            }
        });

    }

    /**
     * When ListUtils.isEmpty reports the input empty, a new empty list is returned. Otherwise the
     * result is a new list in the same order as the input.
     */
    public final List<AdStrategyItem> wrapAdItems(List<AdStrategyItem> list) {
        List<AdStrategyItem> items = new ArrayList<>();
        if (!ListUtils.isEmpty(list)) {
            for (AdStrategyItem item : list) {
                items.add(AdStrategyItemWrapper.wrap(item));
            }
        }
        return items;
    }

    /**
     * Returns a new list of the items that pass three checks in order. First, the render type must
     * match when isRankedByPrice is true and the request sets sa_ad_render_type. Second, during a
     * preload a manual item must meet the cache floor. Third, AdLimitManager must allow the item.
     * Items failing the floor are only logged; items over the limit are logged and also recorded
     * in ctx as STRATEGY_LIMIT_EXCEEDED. Items dropped earlier never reach the limiter.
     */
    public final List<AdStrategyItem> filterItems(List<AdStrategyItem> list, Map<String, Object> ctx, AdLoadState req) {
        // 拿到限制发广告类
        AdLimitManager limiter = AdLimitManager.getInstance();
        // 存放最后拿到的发广告对象的list
        List<AdStrategyItem> it = new ArrayList<>();
        if (!ListUtils.isEmpty(list)) {
            // 遍历每条策略
            for (AdStrategyItem item: list) {
                // 指定了渲染方式时，跳过渲染方式不一致的项
                if (isRankedByPrice() && req.getExtras().get("sa_ad_render_type") != null) {
                    // The extras value must be a Boolean and means self rendering is wanted: true
                    // keeps only non-Express items, and false keeps only Express ones. For
                    // example, true with a SelfRender item compares true == true, so the item is
                    // kept.
                    boolean renderSame = (Boolean)req.getExtras().get("sa_ad_render_type") == (item.getRenderType() != AdRenderType.Express);
                    if (!renderSame) {
                        continue;
                    }
                }
                // 如果是预加载，并且价格比缓存最小值小，则不要
                if (item.getType() == AdStrategyType.Manual &&
                    req.isReady() && item.getSortPrice() < this.cacheFloorPrice) {
                    // Reached only for a manual item during a preload whose sortPrice is below the
                    // floor. With cacheFloorPrice 5.0 and sortPrice 3.2, the item is logged and
                    // dropped, and no error is added to ctx.
                    AdSdkManager.getInstance().logError(String.format(
                            "pre cache filter item out: %s, %s", this.cacheFloorPrice, item));
                } else if (limiter.allowAdShow(item)) { // 如果限制API返回成功
                    // 那么把最后的广告对象添加进返回list中
                    it.add(item);
                } else {
                    AdSdkManager.getInstance().logError(String.format(
                            "strategy limit exceeded: %s, %s", item, item.getLimit()));
                    addError(ctx, item, AdError2.STRATEGY_LIMIT_EXCEEDED);
                }
            }
        }
        return it;
    }

    @Override
    public String toString() {
        // Shows only the concurrency fields, not the lists or timeouts.
        return "SAAdStrategy{" +
                "parallelism=" + parallelism +
                ", maxCache=" + maxCache +
                ", priceParallelization=" + priceParallelization +
                ", parallelizationStandby=" + parallelizationStandby +
                '}';
    }
}
