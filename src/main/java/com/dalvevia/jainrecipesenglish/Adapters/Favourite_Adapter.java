package com.dalvevia.jainrecipesenglish.Adapters;

import android.content.Context;

import com.dalvevia.jainrecipesenglish.Item_model.Item_SubList;
import com.dalvevia.jainrecipesenglish.favorite.Pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites as recipe rows: the saved name and image, a tap opening that recipe's details,
 * and an ad row where Favourite_Activity put an empty Pojo.
 */
public class Favourite_Adapter extends Sublist_Adapter {

    public Favourite_Adapter(Context context, List<Pojo> favourites) {
        super(context, new ArrayList<Item_SubList>());
        for (Pojo pojo : favourites) {
            Item_SubList item = new Item_SubList();
            item.setRecipeListId(pojo.getRecipelistId());
            item.setRecipeListName(pojo.getName());
            item.setRecipeListImageUrl(pojo.getImage());
            item_subLists.add(item);
        }
    }
}
