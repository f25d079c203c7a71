package com.dalvevia.jainrecipesenglish.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The product details that an inventory query brought back, by product id.
 */
public class Inventory {
    public final Map<String, SkuDetails> mSkuMap = new HashMap<>();

    public boolean hasDetails(String sku) {
        return mSkuMap.containsKey(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }
}
