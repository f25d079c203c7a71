package com.dalvevia.jainrecipesenglish.Item_model;

/**
 * One recipe of a category's list; an empty one stands for a native ad row.
 */
public class Item_SubList {
    private String recipeListId, recipeListName, recipeListImageUrl;

    public String getRecipeListId() {
        return recipeListId;
    }

    public void setRecipeListId(String recipeListId) {
        this.recipeListId = recipeListId;
    }

    public String getRecipeListName() {
        return recipeListName;
    }

    public void setRecipeListName(String recipeListName) {
        this.recipeListName = recipeListName;
    }

    public String getRecipeListImageUrl() {
        return recipeListImageUrl;
    }

    public void setRecipeListImageUrl(String recipeListImageUrl) {
        this.recipeListImageUrl = recipeListImageUrl;
    }
}
