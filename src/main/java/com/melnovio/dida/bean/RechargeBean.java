/*
 * Holds the exchange rate and the plan pages. Each inner list is one page, so list.get(1).get(0)
 * is the first plan of the second page.
 */
package com.melnovio.dida.bean;

import java.util.List;

/**
 * The VIP plans (product/getList): one list of plans per page of the recharge screen.
 */
public class RechargeBean {
    private double exchange_rate;
    private List<List<ListBean>> list;

    public double getExchange_rate() {
        return exchange_rate;
    }

    public List<List<ListBean>> getList() {
        return list;
    }

    /**
     * A plan: price a_price (was o_price) for times hours (type "12") or days, on sale when
     * on_sale is "1".
     */
    public static class ListBean {
        private String id;
        private String name;
        /**
         * Both prices are text and must be parsed before any arithmetic with exchange_rate.
         */
        private String a_price;
        private String o_price;
        private String type;
        /**
         * A count in the unit that type selects.
         */
        private String times;
        private String on_sale;
        private String activity_marker;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getA_price() {
            return a_price;
        }

        public String getO_price() {
            return o_price;
        }

        public String getType() {
            return type;
        }

        public String getTimes() {
            return times;
        }

        public String getOn_sale() {
            return on_sale;
        }

        public String getActivity_marker() {
            return activity_marker;
        }
    }
}
