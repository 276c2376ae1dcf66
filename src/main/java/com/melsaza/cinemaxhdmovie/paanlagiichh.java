package com.melsaza.cinemaxhdmovie;

import android.os.Bundle;

// The search screen: the list screen asked for the query as its category, under the query as title.
public class paanlagiichh extends paantuccchhh {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String query = getIntent().getStringExtra("ibalpunsamo");
        getIntent().putExtra("which", query).putExtra("title", query);
        super.onCreate(savedInstanceState);
    }
}
