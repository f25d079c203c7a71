package com.dalvevia.jainrecipesenglish.favorite;

/**
 * One favourite recipe as the favourites table keeps it; an empty one stands for a native ad row.
 */
public class Pojo {
    private String name, image, recipelistId, recipeName;

    public Pojo() {
    }

    public Pojo(String recipelistId) {
        this.recipelistId = recipelistId;
    }

    public Pojo(String name, String image, String recipelistId, String recipeName) {
        this.name = name;
        this.image = image;
        this.recipelistId = recipelistId;
        this.recipeName = recipeName;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getRecipelistId() {
        return recipelistId;
    }

    public String getRecipeName() {
        return recipeName;
    }
}
