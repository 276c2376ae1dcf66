/*
 * Shows a list of Movie objects in a RecyclerView, one movie_item row each, with the row's root
 * view cast to a TextView that shows the movie name. The adapter keeps the caller's list object
 * itself, so getItemCount and onBindViewHolder always read whatever that list holds at that
 * moment.
 */
package com.cinema.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cinema.common.Movie;
import com.melsaza.cinemaxhdmovie.R;

import java.util.ArrayList;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.Holder> {

    private ArrayList<Movie> movies;
    private MovieListener listener;

    public MovieAdapter(Context context, ArrayList<Movie> movies, String type, boolean homeContent) {
        this.movies = movies;
    }

    /**
     * Only the reference changes; nothing notifies RecyclerView here, so a redraw is up to the
     * caller.
     */
    public void setMovies(ArrayList<Movie> movies) {
        this.movies = movies;
    }

    public void setListener(MovieListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(movies.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list throws here.
        return movies.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
