/*
 * Keeps favourite recipes in one SQLite table of the app's database. Rows are written from a Pojo
 * and read back as Pojos in insertion order. Removal and lookup both match on the recipe list id.
 */
package com.dalvevia.jainrecipesenglish.favorite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite recipes, one row each in a local SQLite table.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String TABLE = "favourite";

    public DatabaseHandler(Context context) {
        super(context, "recipes_favourite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An INTEGER PRIMARY KEY is assigned by SQLite on insert and grows with each row, which is
        // the order query sorts by.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, name TEXT, image TEXT, recipelist_id TEXT, recipe_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void AddtoFavorite(Pojo pojo) {
        ContentValues values = new ContentValues();
        values.put("name", pojo.getName());
        values.put("image", pojo.getImage());
        values.put("recipelist_id", pojo.getRecipelistId());
        values.put("recipe_name", pojo.getRecipeName());
        // Nothing makes recipelist_id unique, so adding the same recipe twice stores two rows, and
        // RemoveFav then deletes both.
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void RemoveFav(Pojo pojo) {
        getWritableDatabase().delete(TABLE, "recipelist_id = ?", new String[]{pojo.getRecipelistId()});
    }

    public List<Pojo> getFavRow(String id) {
        // Gives an empty list when no row has that id.
        return query("recipelist_id = ?", new String[]{id});
    }

    public List<Pojo> getAllData() {
        return query(null, null);
    }

    private List<Pojo> query(String where, String[] args) {
        List<Pojo> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"name", "image", "recipelist_id", "recipe_name"},
                where, args, null, null, "id");
        while (cursor.moveToNext()) {
            // Indices 0 to 3 follow the column list above, which matches the Pojo constructor's
            // order: name, image, recipelist id, recipe name.
            list.add(new Pojo(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        return list;
    }
}
