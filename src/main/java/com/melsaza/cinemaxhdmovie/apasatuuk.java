package com.melsaza.cinemaxhdmovie;

import com.cinema.common.Movie;

import java.util.ArrayList;

public class apasatuuk {

    // The list already loaded elsewhere in the app, shown by paantuccchhh for category "09090909".
    public static ArrayList<Movie> movieList = new ArrayList<>();
}
