/*
 * Holds a category's id, name and image as plain strings; MainActivity1 fills one per entry of the
 * category JSON.
 */
package com.dalvevia.jainrecipesenglish.Item_model;

/**
 * One category tile; an empty one stands for a native ad row.
 */
public class Item_category {
    /**
     * The implicit no-argument constructor leaves all three null, as in the ad placeholders.
     */
    private String categoryId, categoryName, imageurl;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
}
