/*
 * Lists the saved favorite recipes from the local database in a vertical RecyclerView. If there
 * are none, it shows the empty-text message instead. When ads are enabled (iapvar.ads_v1 is
 * false), empty Pojo placeholders are inserted into the list at ad positions before it is handed
 * to Favourite_Adapter.
 */
package com.dalvevia.jainrecipesenglish;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevia.jainrecipesenglish.Adapters.Favourite_Adapter;
import com.dalvevia.jainrecipesenglish.favorite.DatabaseHandler;
import com.dalvevia.jainrecipesenglish.favorite.Pojo;
import com.dalvevia.jainrecipesenglish.iap.iapvar;

import java.util.ArrayList;
import java.util.List;

public class Favourite_Activity extends AppCompatActivity {
    RecyclerView recyclerView;
    Pojo pojoitem;
    String[] allArraysubId;
    String[] allArraysubName;
    String[] allArraysubImage;

    String[] allArrayrecp;

    ArrayList<String> allListsubId;
    ArrayList<String> allListsubName;
    ArrayList<String> allListsubImage;
    ArrayList<String> allListrecp;

    List<Pojo> allData;
    DatabaseHandler db;
    TextView text_show, txt_no;

    Favourite_Adapter favourite_adapter;
    RecyclerView.LayoutManager layoutManager;

    ImageView back;

    int[] viewTypes;
    int textlength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favourite);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_fev);
        back = (ImageView) findViewById(R.id.back);
        text_show = (TextView) findViewById(R.id.text_show);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        db = new DatabaseHandler(getApplicationContext());
        text_show.setVisibility(View.GONE);

        // This list from the database is changed in place by the placeholder inserts below, and
        // the adapter receives the grown list.
        allData = db.getAllData();
        if (allData.size() == 0) {
            text_show.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {

            text_show.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            if (iapvar.ads_v1) {
                favourite_adapter = new Favourite_Adapter(this,allData);
            } else {
                // The size allows one extra slot per five favorites, plus one. With 10 favorites,
                // n is 2 and totalItem is 13. Indexes 4 and 9 meet (i+1) % 5 == 0, so placeholders
                // go there and the list grows to 12, while viewTypes marks those indexes 2 and the
                // others 1.
                int n = allData.size()/5;
                int totalItem= allData.size()+n+1;

                Log.i("list", "initViews: "+ totalItem);

                viewTypes = new int[totalItem];

                for (int i = 0; i < totalItem; i++) {
                    if (i == 0) {
                        viewTypes[i] = 1;
                    } else if ((i + 1) % 5 == 0) {
                        //ad position
                        allData.add(i,new Pojo());
                        viewTypes[i] = 2;
                    } else
                        viewTypes[i] = 1;
                }

                favourite_adapter = new Favourite_Adapter(this,allData);
            }

            recyclerView.setAdapter(favourite_adapter);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


}
