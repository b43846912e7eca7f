// Stand-in for the closed "juhe" ad-aggregation SDK (AdView-style API): one ad as the aggregator describes it; the
// network suffix picks the adapter.
package com.calroza.juhe_sdk.model;

public class AdModel {

    private String naSuffix;

    public String getNaSuffix() {
        return naSuffix;
    }
}
