/*
 * Holds one recipe's id, name, image, time, ingredients and directions as plain strings, set and
 * read through accessors with no checks or logic.
 */
package com.dalvevia.jainrecipesenglish.Item_model;

/**
 * One recipe as the details request gives it.
 */
public class Item_RecipeDetails {
    /**
     * All six stay null until their setter runs; nothing trims or validates them.
     */
    private String recipeDestId, recipeDesName, recipeDesImageUrl, recipeDestTime, recipeDestIngredient,
            recipeDestDirection;

    public String getRecipeDestId() {
        return recipeDestId;
    }

    public void setRecipeDestId(String recipeDestId) {
        this.recipeDestId = recipeDestId;
    }

    public String getRecipeDesName() {
        return recipeDesName;
    }

    public void setRecipeDesName(String recipeDesName) {
        this.recipeDesName = recipeDesName;
    }

    public String getRecipeDesImageUrl() {
        return recipeDesImageUrl;
    }

    public void setRecipeDesImageUrl(String recipeDesImageUrl) {
        this.recipeDesImageUrl = recipeDesImageUrl;
    }

    public void setRecipeDestTime(String recipeDestTime) {
        this.recipeDestTime = recipeDestTime;
    }

    public String getRecipeDestIngredient() {
        return recipeDestIngredient;
    }

    public void setRecipeDestIngredient(String recipeDestIngredient) {
        this.recipeDestIngredient = recipeDestIngredient;
    }

    public String getRecipeDestDirection() {
        return recipeDestDirection;
    }

    public void setRecipeDestDirection(String recipeDestDirection) {
        this.recipeDestDirection = recipeDestDirection;
    }
}
