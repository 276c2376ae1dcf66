package com.melsaza.cinemaxhdmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cinema.common.Movie;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Runs the screen against the stand-in movie server, started as the README starts it.
@RunWith(RobolectricTestRunner.class)
public class paantuccchhhTest {

    static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ProcessBuilder("java", "stubs/server/MovieServer.java").redirectErrorStream(true).start();
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.destroy();
        server.waitFor();
    }

    static <T extends paantuccchhh> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    static paantuccchhh open(String which, String title) {
        return open(paantuccchhh.class, new Intent(RuntimeEnvironment.getApplication(), paantuccchhh.class)
                .putExtra("which", which).putExtra("title", title));
    }

    // Lets the requests answer and the delayed page updates run.
    static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static List<String> names(paantuccchhh activity) {
        List<String> names = new ArrayList<>();
        for (Movie movie : activity.movies) {
            names.add(movie.getName());
        }
        return names;
    }

    @Test
    public void browseShowsTheCategorysMoviesInTheGrid() {
        paantuccchhh activity = open("11", "Action");
        RecyclerView grid = activity.findViewById(R.id.vertical_courses_list);
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals(List.of("Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf", "Hotel", "India"), names(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.lyt_not_found).getVisibility());

        paantuccchhh empty = open("99", "Nothing");
        assertEquals(0, empty.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lyt_not_found).getVisibility());
    }
}
