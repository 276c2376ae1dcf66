/*
 * Robolectric tests that drive the movie list screen against a local HTTP server process, started
 * once for the class. open builds the activity and sets it up, then settle lets the background
 * requests answer and the posted main-thread work run, so the assertions see the loaded list. The
 * expected names and counts come from the server's data, served nine to a page. For category 11
 * the screen holds nine movies after its first page and eleven after the next.
 */
package com.melsaza.cinemaxhdmovie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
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
        // Blocks until the server prints its first line, the port message it prints once it
        // listens; because stderr is merged, an error line also ends the wait.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.destroy();
        server.waitFor();
    }

    static <T extends paantuccchhh> T open(Class<T> screen, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so everything the screen does
        // on start-up has run before settle.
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
        // Twenty rounds alternate 100 ms of simulated main-looper time with 50 ms of real sleep,
        // about one real second, so network threads can finish and post their results; the final 2
        // s then runs any delayed posts.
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
        // Reads the list the screen holds rather than the views, so rows never laid out still
        // count.
        for (Movie movie : activity.movies) {
            names.add(movie.getName());
        }
        return names;
    }

    @Test
    public void browseShowsTheCategorysMoviesInTheGrid() {
        paantuccchhh activity = open("11", "Action");
        RecyclerView grid = activity.findViewById(R.id.vertical_courses_list);
        // Nine is one full page; category 11 has more, which the paging test loads.
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals(List.of("Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf", "Hotel", "India"), names(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.lyt_not_found).getVisibility());

        // A category with no matches gets an empty answer, and the not-found layout shows.
        paantuccchhh empty = open("99", "Nothing");
        assertEquals(0, empty.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lyt_not_found).getVisibility());
    }

    @Test
    public void filterMenuOpensAndCloses() {
        paantuccchhh activity = open("11", "Action");
        int[] menu = {R.id.lyt_rate, R.id.lyt_view, R.id.lyt_year, R.id.back_drop};
        activity.findViewById(R.id.fab_add).performClick();
        for (int id : menu) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        activity.findViewById(R.id.back_drop).performClick();
        // Opening shows the views at once, but closing needs settle: with ViewAnimation.showOut a
        // view turns GONE only when its 200 ms fade ends.
        settle();
        for (int id : menu) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }

        // With the title War, the rating option shows while the year option stays hidden.
        paantuccchhh shortTitle = open("11", "War");
        shortTitle.findViewById(R.id.fab_add).performClick();
        assertEquals(View.VISIBLE, shortTitle.findViewById(R.id.lyt_rate).getVisibility());
        assertEquals(View.GONE, shortTitle.findViewById(R.id.lyt_year).getVisibility());
    }

    @Test
    public void eachSortShowsPageZeroInItsOrder() {
        paantuccchhh activity = open("11", "Action");
        int[] buttons = {R.id.fab_rate, R.id.cr_rate, R.id.fab_view, R.id.cr_view, R.id.fab_year, R.id.cr_year};
        // Each fab and its card pick the same sort, so they come in pairs with the same first
        // movie: rating, then viewed, then years, each highest first.
        String[] first = {"Foxtrot", "Foxtrot", "Juliet", "Juliet", "Echo", "Echo"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            settle();
            // Each pick replaces the list with one page rather than appending to it.
            assertEquals(9, activity.adapter.getItemCount());
            assertEquals(first[i], names(activity).get(0));
        }
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageInTheCurrentSort() {
        paantuccchhh activity = open("11", "Action");
        // 0 marks the unsorted run, which clicks nothing.
        int[] cards = {0, R.id.cr_rate, R.id.cr_view, R.id.cr_year};
        List<List<String>> lastTwo = List.of(List.of("Juliet", "Kilo"), List.of("Echo", "Juliet"),
                List.of("Kilo", "Foxtrot"), List.of("Alpha", "Golf"));
        for (int i = 0; i < cards.length; i++) {
            if (cards[i] != 0) {
                activity.findViewById(cards[i]).performClick();
                settle();
            }
            // Position 8 is the last of the nine rows; reaching it asks for page 1, which in every
            // sort holds the two movies left.
            activity.recyclerView.scrollToPosition(8);
            settle();
            assertEquals(11, activity.adapter.getItemCount());
            assertEquals(lastTwo.get(i), names(activity).subList(9, 11));
        }

        // A filter picked while a page is still loading shows only its own page 0, and paging goes on.
        paantuccchhh busy = open("11", "Action");
        busy.recyclerView.scrollToPosition(8);
        // idle runs only work that is already due, so the page-1 request has started but has not
        // answered when the rating card is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        busy.findViewById(R.id.cr_rate).performClick();
        settle();
        assertEquals(9, busy.adapter.getItemCount());
        busy.recyclerView.scrollToPosition(8);
        settle();
        assertEquals(List.of("Echo", "Juliet"), names(busy).subList(9, 11));
    }

    @Test
    public void searchOpensTheSearchScreenWithTheMatchingMovies() {
        paantuccchhh activity = open("11", "Action");
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.ibalpunsamo);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        // Submitting fires the query listener, which is expected to collapse the search item,
        // clear its text and start the search screen.
        search.setQuery("li", true);
        assertFalse(item.isActionViewExpanded());
        assertEquals("", search.getQuery().toString());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(paanlagiichh.class.getName(), next.getComponent().getClassName());
        assertEquals("li", next.getStringExtra("ibalpunsamo"));
        // The search screen sends li as its category, and the server matches names holding it.
        assertEquals(List.of("Charlie", "Juliet", "Lima"), names(open(paanlagiichh.class, next)));
    }

    @Test
    public void homeArrowGoesBack() {
        paantuccchhh activity = open("11", "Action");
        boolean[] back = {false};
        // The dispatcher calls the most recently added enabled callback first, so this one catches
        // the back press the home arrow sends, and the activity is not finished.
        activity.getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                back[0] = true;
            }
        });
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(back[0]);
    }
}
