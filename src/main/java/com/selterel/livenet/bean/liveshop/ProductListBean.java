/*
 * Serializable page of products: the product list plus total, published and invalid counts. Each
 * value is set on its own, and nothing keeps the counts in step with the list size.
 */
package com.selterel.livenet.bean.liveshop;

import java.io.Serializable;
import java.util.List;

public class ProductListBean implements Serializable {
    private List<ProductData> products;
    /**
     * totalCount is a long while the other two counts are ints.
     */
    private long totalCount;
    private int publishCount;
    private int invalidCount;

    /**
     * Returns the stored list itself, so changes made through it show up in this bean. It is null
     * until setProducts is called.
     */
    public List<ProductData> getProducts() {
        return products;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public int getPublishCount() {
        return publishCount;
    }

    public int getInvalidCount() {
        return invalidCount;
    }

    public void setProducts(List<ProductData> products) {
        this.products = products;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public void setPublishCount(int publishCount) {
        this.publishCount = publishCount;
    }

    public void setInvalidCount(int invalidCount) {
        this.invalidCount = invalidCount;
    }
}
