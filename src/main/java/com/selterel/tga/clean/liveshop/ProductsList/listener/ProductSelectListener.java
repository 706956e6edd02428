/*
 * Callback that delivers one selected product together with a list of products.
 */
package com.selterel.tga.clean.liveshop.ProductsList.listener;

import com.selterel.livenet.bean.liveshop.ProductData;

import java.util.List;

public interface ProductSelectListener {
    void onProductSelected(ProductData selectedProduct, List<ProductData> productList);
}
