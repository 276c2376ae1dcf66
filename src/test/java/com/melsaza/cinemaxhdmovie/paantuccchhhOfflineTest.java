/*
 * Robolectric tests of the list screen when its request fails and when it needs none. They reuse
 * open and settle from paantuccchhhTest but not its server, because that class's @BeforeClass runs
 * only for its own tests. So category 11 gets no answer here.
 */
package com.melsaza.cinemaxhdmovie;

import static com.melsaza.cinemaxhdmovie.paantuccchhhTest.open;
import static com.melsaza.cinemaxhdmovie.paantuccchhhTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cinema.common.Movie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// No movie server runs for these tests.
@RunWith(RobolectricTestRunner.class)
public class paantuccchhhOfflineTest {

    @Test
    public void loadErrorShowsNotFoundAndTheDialogWhoseOkStartsTheScreenAgain() {
        paantuccchhh activity = open("11", "Action");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyt_not_found).getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.nioikoperob), ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(R.string.cingakdet), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Intent does not override equals, so this passes only when the screen starts its own
        // Intent object again.
        assertEquals(activity.getIntent(), shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void preloadedCategoryShowsTheLoadedListWithNoRequestAndNoFilter() {
        Movie movie = new Movie();
        movie.setName("Saved");
        // apasatuuk.movieList is static, so the movie added here is what category 09090909 shows.
        apasatuuk.movieList.add(movie);
        paantuccchhh activity = open("09090909", "Saved");
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());
        // No dialog means no failing request was made for this category.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void packageCheckFinishesTheScreenAsThePackageStands() {
        // The screen is expected to be finishing right after setup, even for the preloaded
        // category that needs no server.
        assertTrue(open("09090909", "Saved").isFinishing());
    }
}
