/*
 * Shows a paged grid of movies for the category passed in the intent, with a floating filter menu
 * that re-sorts the list by rating, views or year. onCreate reads the category and title, builds
 * the first request URL from decoded string resources plus category, page and limit, sets up the
 * grid and filter buttons, and then calls fetchMovies. LoadMoviesTask downloads JSON off the main
 * thread, appends the parsed Movie items to the shared movies list and hands off to showMovies,
 * which builds a new adapter for page 0 or refreshes the existing one for later pages. A scroll
 * listener increments page and requests the next page with the current sortType, and the loading
 * flag allows only one such request at a time. The "09090909" category skips the network and the
 * filter menu and shows the list held by apasatuuk.
 */
package com.melsaza.cinemaxhdmovie;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cinema.adapter.MovieAdapter;
import com.cinema.adapter.MovieListener;
import com.cinema.common.Movie;
import com.cinema.common.ViewAnimation;
import com.cinema.data.PrefManager;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nisatuu.nienamm.Decoder;
import com.nisatuu.nienamm.HashUtils;
import com.nisatuu.nienamm.ItemOffsetDecoration;
import com.nisatuu.nienamm.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class paantuccchhh extends AppCompatActivity {

    public RecyclerView recyclerView;
    ArrayList<Movie> movies;
    String url;
    MovieAdapter adapter;
    /**
     * Static, so every instance shares it and each onCreate overwrites it; the scroll listener and
     * fetch methods read it at call time, not at creation.
     */
    public static String category;
    CardView yearCard;
    private LinearLayout notFoundLayout, progressLayout;
    /**
     * Set by the scroll listener before a page request; while true, scrolling starts no further
     * requests.
     */
    private boolean loading = false;
    /**
     * Zero means a fresh list that showMovies puts into a new adapter; each scroll load adds one
     * and sends it as the "&p=" value.
     */
    private int page = 0;
    /**
     * Starts as "default", and the filter buttons change it; the scroll listener picks its URL
     * suffix from it.
     */
    String sortType;
    FloatingActionButton rateFab, viewFab, yearFab, addFab;
    private View backDrop, rateLayout, viewLayout, yearLayout;
    CardView rateCard, viewCard;
    LinearLayout fabLayout;
    /**
     * Tracks whether the filter menu is open; toggleFilter flips it.
     */
    private boolean filterOpen = false;
    /**
     * Appended after the cd segment, twice in most request URLs.
     */
    int limit = 1;
    LinearLayoutManager layoutManager;
    private LinearLayout bannerLayout,bannerLayout2;
    String title;
    PrefManager prefs;

    boolean homeContent = false;

    private void fetchMovies() {
        // This category uses the list that is already loaded, no request is made
        if (Objects.equals(category, "09090909")) {
            // Assigns the list object held by apasatuuk itself, so both names refer to the same
            // list from here on.
            movies = apasatuuk.movieList;
            showMovies();
        } else {
            new LoadMoviesTask().execute(url);
        }
    }

    private void showMovies() {

        if (page == 0) {
            adapter = new MovieAdapter(this, movies, "search", homeContent);
            recyclerView.setAdapter(adapter);
            // An empty result shows the not-found layout instead of an empty grid.
            if (adapter.getItemCount() == 0) {
                notFoundLayout.setVisibility(View.VISIBLE);
            } else {
                notFoundLayout.setVisibility(View.GONE);
            }
            setLoadingVisible(false);
            // The fall-down animation is scheduled only when a new adapter is set, so it plays on
            // the first page and after each filter, not on appended pages.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);

            recyclerView.setLayoutAnimation(controller);
            adapter.notifyDataSetChanged();
            recyclerView.scheduleLayoutAnimation();
            adapter.setListener(new MovieListener() {
            });

        } else {
            // The flag is cleared on this later-page path (and by resetList), which lets the scroll
            // listener ask for the page after this one.
            loading = false;
            // The grid is updated and the spinner hidden one second later, though loading is
            // already cleared, so a scroll in that second can start the next page.
            new Handler().postDelayed(() -> {
                adapter.setMovies(movies);
                adapter.notifyDataSetChanged();
                setLoadingVisible(false);
            }, 1000);
        }
    }

    /**
     * This must run before a filter fetch. Page 0 makes showMovies build a new adapter, and the
     * new list drops earlier results, and a page still loading for the old list is dropped too, so
     * the loading flag is cleared. toggleFilter flips the menu state, so when called from an open
     * filter it closes the menu.
     */
    private void resetList() {
        movies = new ArrayList<>();
        loading = false;
        toggleFilter(addFab);
        page = 0;
    }


    private void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.nioikoperob));
        builder.setMessage(getString(R.string.cingakdet));
        // With cancel disabled, back and outside taps do nothing, so OK is the only way out of the
        // dialog.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.dismiss();
            // OK starts this activity again with the same intent, which repeats the first request,
            // and closes this one.
            startActivity(getIntent());
            finish();
        });
        builder.create().show();
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadMoviesTask extends AsyncTask<String, Void, String> {

        // The list this request was made for; resetList replaces movies with a new one.
        private final ArrayList<Movie> list = movies;

        @Override
        protected String doInBackground(String... urls) {
            try {
                // Any IOException yields null, which onPostExecute treats like an empty body.
                return Utils.fetch(urls[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.w("movuarea", "onPreExecute: " + category);
            setLoadingVisible(true);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Drops results meant for an older list. For example, if page 2 is loading and the
            // user taps a rating filter, resetList makes a new list; when page 2 arrives, list no
            // longer matches movies and nothing is added or shown.
            if (list != movies) {
                return;
            }
            // No items are shown on this path; the not-found layout and the blocking dialog are
            // shown instead.
            if (result == null || result.length() == 0) {
                notFoundLayout.setVisibility(View.VISIBLE);
                Log.w("movuarea", "onPostExecute: gagal");
                showErrorDialog();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Each object needs all eight keys; a missing key or a missing "kalbe" array
                    // throws JSONException, which ends the loop early.
                    JSONArray jsonArray = jsonObject.getJSONArray("kalbe");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Movie item = new Movie();
                        item.setId(object.getString("unid"));
                        item.setName(object.getString("unmee"));
                        item.setRating(object.getString("ratun"));
                        item.setContent(object.getString("contun"));
                        item.setThumbnail(object.getString("unthum"));
                        item.setDescription(object.getString("descun"));
                        item.setDetail(object.getString("detum"));
                        item.setYear(object.getString("yago"));
                        // Because of the check above, movies here is the same object as list, so
                        // items are appended to the list this request belongs to.
                        movies.add(item);
                    }

                } catch (JSONException e) {
                    // Items parsed before the failing object stay in the list and are still shown
                    // by showMovies below.
                    e.printStackTrace();
                }

                Log.w("movuarea", "onPostExecute: " + movies);
                showMovies();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Close the app when the package hash check fails
        String decrypt = Objects.requireNonNull(HashUtils.hash(getApplicationContext().getPackageName(), "MD5"));
        // finishAffinity does not return early, so the rest of onCreate still runs while the
        // activity is finishing.
        if (decrypt.charAt(28) != '3') {
            finishAffinity();
        }
        setContentView(R.layout.cintasixxxx);

        Intent intent = getIntent();
        // Null when the extra is absent; the category tests use Objects.equals, so null simply
        // counts as a normal category.
        category = intent.getStringExtra("which");
        title = intent.getStringExtra("title");
        intent.getStringExtra("image");

        prefs = new PrefManager(getBaseContext());
        prefs.get("IDS");
        prefs.get("BANNER");
        prefs.get("ID");
        prefs.get("BANNERFB");
        prefs.get("STATUS");
        getString(R.string.getPackageName);
        // parseBoolean gives false for null or any text other than "true" in any case, so a
        // missing preference means false.
        homeContent = Boolean.parseBoolean(prefs.get("KONTENTHOME"));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.putiah));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.dankaaoooo);
            setTitle(title);
        }

        // Created before fetchMovies so the first LoadMoviesTask captures this list as the one its
        // result belongs to.
        movies = new ArrayList<>();


        recyclerView = findViewById(R.id.vertical_courses_list);
        notFoundLayout = findViewById(R.id.lyt_not_found);
        SpinKitView kitView = findViewById(R.id.spin_kit);
        progressLayout = findViewById(R.id.progrez);

        backDrop = findViewById(R.id.back_drop);
        fabLayout = findViewById(R.id.fab);
        rateFab = findViewById(R.id.fab_rate);
        viewFab = findViewById(R.id.fab_view);
        yearFab = findViewById(R.id.fab_year);
        addFab = findViewById(R.id.fab_add);
        rateLayout = findViewById(R.id.lyt_rate);
        viewLayout = findViewById(R.id.lyt_view);
        yearLayout = findViewById(R.id.lyt_year);
        rateCard = findViewById(R.id.cr_rate);
        viewCard = findViewById(R.id.cr_view);
        yearCard = findViewById(R.id.cr_year);
        bannerLayout = findViewById(R.id.bannerss);
        bannerLayout2 = findViewById(R.id.bannerss2);
        sortType = "default";

        apaduakkk.loadBanners(this, bannerLayout, bannerLayout2);


        // First-page URL with page 0 and no sort suffix; it is built once, so the scroll listener
        // and the fetchBy methods build their own URLs with the current page.
        url = Decoder.decode(getString(R.string.surf), "darling") + Decoder.decode(getString(R.string.getsear), "darling") + category + "&p=" + page + Decoder.decode(getString(R.string.javac), "darling") + JavacParam.value() + Decoder.decode(getString(R.string.emu), "darling") + EmuParam.value() + Decoder.decode(getString(R.string.paknam), "darling") + Decoder.decode(getString(R.string.getPackageName), "darling") + Decoder.decode(getString(R.string.cd), "darling") + limit + Decoder.decode(getString(R.string.cd), "darling") + limit;

        if (!Objects.equals(category, "09090909")) {

            // A title of four characters or fewer hides the year filter; toggleFilter uses the
            // same test, so the hidden layout is never animated back in. For example, a
            // five-letter title keeps it.
            if (title.length() <= 4) {
                yearLayout.setVisibility(View.GONE);
            }

            // Prepares the three option layouts before toggleFilter animates them in and out.
            ViewAnimation.init(viewLayout);
            ViewAnimation.init(yearLayout);
            ViewAnimation.init(rateLayout);

            addFab.setOnClickListener(paantuccchhh.this::toggleFilter);
            // Tapping the backdrop closes the menu through the same toggle, using addFab so the
            // main button rotates back.
            backDrop.setOnClickListener(v -> toggleFilter(addFab));

            // sortType is set before resetList and the fetch, so later scroll pages keep the same
            // sort; resetList resets page to 0 so the fetch builds a new adapter.
            rateFab.setOnClickListener(v -> {
                Log.w("movuarea", "clickrate: ");
                sortType = getString(R.string.rating);
                resetList();
                fetchByRating();
            });

            viewFab.setOnClickListener(v -> {
                sortType = getString(R.string.viewed);
                resetList();
                fetchByViews();
            });

            yearFab.setOnClickListener(v -> {
                sortType = getString(R.string.years);
                resetList();
                fetchByYear();
            });

            // The cards beside each button do the same as the buttons, so either one applies the
            // filter.
            yearCard.setOnClickListener(v -> {
                sortType = getString(R.string.years);
                resetList();
                fetchByYear();
            });

            viewCard.setOnClickListener(v -> {
                sortType = getString(R.string.viewed);
                resetList();
                fetchByViews();
            });

            rateCard.setOnClickListener(v -> {
                sortType = getString(R.string.rating);
                resetList();
                fetchByRating();
            });

        } else {
            // This category gets no filter menu, and no filter listeners are attached.
            fabLayout.setVisibility(View.GONE);
        }

        getResources().getInteger(R.integer.number_col);
        recyclerView.setHasFixedSize(true);
        // The column count comes from Utils.calculateNoOfColumns with 120; GridLayoutManager
        // extends LinearLayoutManager, so the field can hold it.
        int mNoOfColumn = Utils.calculateNoOfColumns(getApplicationContext(), 120);
        layoutManager = new GridLayoutManager(this, mNoOfColumn);
        recyclerView.setLayoutManager(layoutManager);
        ItemOffsetDecoration decoration = new ItemOffsetDecoration(paantuccchhh.this, R.dimen.offsets);
        recyclerView.addItemDecoration(decoration);

        new Handler();

        // The spinner shows before the first fetch; for the "09090909" category showMovies hides
        // it again at once.
        setLoadingVisible(true);

        Log.w("movuarea", "onCreate: " + category);
        fetchMovies();


        // Loads the next page when the end of the list is reached
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                layoutManager.findLastVisibleItemPosition();

                if (!Objects.equals(category, "09090909")) {
                    // Fires when the last child reaches the end. For example, 6 children from
                    // position 14 in a list of 20 gives 20 >= 20, so page is loaded.
                    // findFirstVisibleItemPosition returns -1 when nothing is laid out, which the
                    // last test excludes.
                    if (!loading && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
                        loading = true;
                        // page is incremented before the URL is built, so the request asks for the
                        // page after the one shown.
                        page++;

                        // Each sort type adds its own suffix after the srt resource; "default"
                        // falls through to the last branch, which adds no sort suffix.
                        if (sortType.equals(getString(R.string.viewed))) {
                            new LoadMoviesTask().execute(Decoder.decode(getString(R.string.surf), "darling") + Decoder.decode(getString(R.string.getsear), "darling") + category + "&p=" + page + Decoder.decode(getString(R.string.javac), "darling") + JavacParam.value() + Decoder.decode(getString(R.string.emu), "darling") + EmuParam.value() + Decoder.decode(getString(R.string.paknam), "darling") + Decoder.decode(getString(R.string.getPackageName), "darling") + Decoder.decode(getString(R.string.cd), "darling") + limit + Decoder.decode(getString(R.string.cd), "darling") + limit + getString(R.string.srt) + getString(R.string.viewed));
                        } else if (sortType.equals(getString(R.string.rating))) {
                            new LoadMoviesTask().execute(Decoder.decode(getString(R.string.surf), "darling") + Decoder.decode(getString(R.string.getsear), "darling") + category + "&p=" + page + Decoder.decode(getString(R.string.javac), "darling") + JavacParam.value() + Decoder.decode(getString(R.string.emu), "darling") + EmuParam.value() + Decoder.decode(getString(R.string.paknam), "darling") + Decoder.decode(getString(R.string.getPackageName), "darling") + Decoder.decode(getString(R.string.cd), "darling") + limit + Decoder.decode(getString(R.string.cd), "darling") + limit + getString(R.string.srt) + getString(R.string.rating));
                        } else if (sortType.equals(getString(R.string.years))) {
                            new LoadMoviesTask().execute(Decoder.decode(getString(R.string.surf), "darling") + Decoder.decode(getString(R.string.getsear), "darling") + category + "&p=" + page + Decoder.decode(getString(R.string.javac), "darling") + JavacParam.value() + Decoder.decode(getString(R.string.emu), "darling") + EmuParam.value() + Decoder.decode(getString(R.string.paknam), "darling") + Decoder.decode(getString(R.string.getPackageName), "darling") + Decoder.decode(getString(R.string.cd), "darling") + limit + Decoder.decode(getString(R.string.cd), "darling") + limit + getString(R.string.srt) + getString(R.string.years));
                        } else {
                            new LoadMoviesTask().execute(Decoder.decode(getString(R.string.surf), "darling") + Decoder.decode(getString(R.string.getsear), "darling") + category + "&p=" + page + Decoder.decode(getString(R.string.javac), "darling") + JavacParam.value() + Decoder.decode(getString(R.string.emu), "darling") + EmuParam.value() + Decoder.decode(getString(R.string.paknam), "darling") + Decoder.decode(getString(R.string.getPackageName), "darling") + Decoder.decode(getString(R.string.cd), "darling") + limit);
                        }
                    }
                }
            }
        });
    }

    /**
     * Uses the current page, which resetList has just set to 0, so the result takes the
     * new-adapter path in showMovies.
     */
    private void fetchByRating() {
        new LoadMoviesTask().execute(Decoder.decode(getString(R.string.surf), "darling") + Decoder.decode(getString(R.string.getsear), "darling") +
                category + "&p=" + page + Decoder.decode(getString(R.string.javac), "darling") + JavacParam.value() + Decoder.decode(getString(R.string.emu), "darling") + EmuParam.value() + Decoder.decode(getString(R.string.paknam), "darling") + Decoder.decode(getString(R.string.getPackageName), "darling") + Decoder.decode(getString(R.string.cd), "darling") + limit + Decoder.decode(getString(R.string.cd), "darling") + limit + getString(R.string.srt) + getString(R.string.rating));
    }

    /**
     * Same request as fetchByRating but sorted by views; it also depends on resetList running
     * first.
     */
    private void fetchByViews() {
        new LoadMoviesTask().execute(Decoder.decode(getString(R.string.surf), "darling") + Decoder.decode(getString(R.string.getsear), "darling")
                + category + "&p=" + page + Decoder.decode(getString(R.string.javac), "darling") + JavacParam.value() + Decoder.decode(getString(R.string.emu), "darling") + EmuParam.value() + Decoder.decode(getString(R.string.paknam), "darling") + Decoder.decode(getString(R.string.getPackageName), "darling") + Decoder.decode(getString(R.string.cd), "darling") + limit + Decoder.decode(getString(R.string.cd), "darling") + limit + getString(R.string.srt) + getString(R.string.viewed));
    }

    /**
     * Same request again with the years suffix; only reachable from the year button or card.
     */
    private void fetchByYear() {
        new LoadMoviesTask().execute(Decoder.decode(getString(R.string.surf), "darling") + Decoder.decode(getString(R.string.getsear), "darling")
                + category + "&p=" + page + Decoder.decode(getString(R.string.javac), "darling") + JavacParam.value() + Decoder.decode(getString(R.string.emu), "darling") + EmuParam.value() + Decoder.decode(getString(R.string.paknam), "darling") + Decoder.decode(getString(R.string.getPackageName), "darling") + Decoder.decode(getString(R.string.cd), "darling") + limit + Decoder.decode(getString(R.string.cd), "darling") + limit + getString(R.string.srt) + getString(R.string.years));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.manuutamo, menu);

        MenuItem searchItem = menu.findItem(R.id.ibalpunsamo);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // When the search field loses focus, the search item collapses and the typed text is
        // cleared.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    MenuItemCompat.collapseActionView(searchItem);
                    searchView.setQuery("", false);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting opens paanlagiichh with the query under "ibalpunsamo"; clearFocus
                // then triggers the focus listener above, which collapses the search item.
                Intent searchIntent = new Intent(paantuccchhh.this, paanlagiichh.class);
                searchIntent.putExtra("ibalpunsamo", query);
                startActivity(searchIntent);
                searchView.clearFocus();
                // Returning false leaves the SearchView's own submit handling in place after
                // starting the search activity.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void toggleFilter(View view) {
        // The state flips first, so rotateFab and the branch below get the new open or closed
        // state.
        filterOpen = !filterOpen;
        ViewAnimation.rotateFab(view, filterOpen);
        if (filterOpen) {
            ViewAnimation.showIn(rateLayout);
            ViewAnimation.showIn(viewLayout);
            // Uses the same title-length test as onCreate, so the year option is shown and hidden
            // only when it was not hidden at start.
            if (title.length() > 4) {
                ViewAnimation.showIn(yearLayout);
            }
            backDrop.setVisibility(View.VISIBLE);
        } else {
            ViewAnimation.showOut(rateLayout);
            ViewAnimation.showOut(viewLayout);
            if (title.length() > 4) {
                ViewAnimation.showOut(yearLayout);
            }
            backDrop.setVisibility(View.GONE);
        }
    }


    /**
     * Shows or hides only the progress layout; the grid and the not-found layout are left as they
     * are.
     */
    private void setLoadingVisible(boolean state) {
        if (state) {
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
        }
    }
}
