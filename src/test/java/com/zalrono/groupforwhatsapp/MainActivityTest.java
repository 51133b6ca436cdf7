package com.zalrono.groupforwhatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zalrono.groupforwhatsapp.adapter.FavouriteAdapter;
import com.zalrono.groupforwhatsapp.model.Quote;
import com.zalrono.groupforwhatsapp.util.DatabaseHandler;
import com.zalrono.groupforwhatsapp.util.ServerManager;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Runs MainActivity against a small web service on 127.0.0.1 that answers the test's own JSON. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainActivityTest {
    private HttpServer server;
    private int requests;
    private String base;
    private MainActivity activity;
    private FastScrollRecyclerView list;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests++;
                String path = exchange.getRequestURI().getPath();
                String body = path.equals("/groups") ? groups() : path.equals("/apps") ? APPS : null;
                byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        ServerManager.api_quote = base + "/groups";
        ServerManager.api_other_app = base + "/apps";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static final String APPS = "{\"data\":[{\"name\":\"Status Saver\",\"image\":\"http://127.0.0.1:1/a.png\",\"package_name\":\"app.one\"},"
            + "{\"name\":\"Stickers\",\"image\":\"http://127.0.0.1:1/b.png\",\"package_name\":\"app.two\"}]}";

    private String groups() {
        return "{\"result\":[{\"id\":\"1\",\"title\":\"Friends\",\"des\":\"\"},{\"id\":\"2\",\"title\":\"News\",\"des\":\"\"}],\"data\":["
                + group(1, "Family chat", "Friends") + "," + group(2, "Daily news", "News") + ","
                + group(3, base + "/picture.png", "Friends") + "," + group(4, "Cricket fans", "Friends") + ","
                + group(5, "World news", "News") + "]}";
    }

    private static String group(int id, String name, String category) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"link\":\"https://chat.example/" + id
                + "\",\"category\":\"" + category + "\"}";
    }

    private static void idle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private void start(int rows) {
        activity = Robolectric.setupActivity(MainActivity.class);
        list = (FastScrollRecyclerView) activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < 250 && list.getAdapter().getItemCount() != rows; i++) {
            idle();
        }
        assertEquals(rows, list.getAdapter().getItemCount());
        idle();
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private static DatabaseHandler storeGroup(int id, String name) {
        Quote quote = new Quote();
        quote.setId(id);
        quote.setQuoteText(name);
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addQuotes(quote);
        return db;
    }

    @Test
    public void browseStoresNewGroupsAndRefreshesKnownOnes() {
        DatabaseHandler db = storeGroup(1, "Old name");
        start(5);
        assertEquals("Family chat", text(0, R.id.status_view));
        assertEquals("Last share: never", text(0, R.id.tvTimeStamp));
        assertEquals(5, db.getQuoteList().size());
        assertEquals("https://chat.example/1", db.getQuoteList().get(0).getCategoryFull());
        assertEquals("D", ((FavouriteAdapter) list.getAdapter()).getSectionName(1));
    }

    @Test
    public void offlineToastsAndKeepsTheStoredList() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        storeGroup(7, "Stored group");
        start(1);
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals("Stored group", text(0, R.id.status_view));
        assertEquals(0, requests);
    }

    private void search(String query, int rows) {
        ((EditText) activity.findViewById(R.id.search_text)).setText(query);
        for (int i = 0; i < 250 && list.getAdapter().getItemCount() != rows; i++) {
            idle();
        }
        assertEquals(query, rows, list.getAdapter().getItemCount());
    }

    @Test
    public void searchIgnoresCaseAndWidensAgain() {
        start(5);
        search("NEWS", 2);
        search("WORLD NEWS", 1);
        search("news", 2);
        search("", 5);
    }

    @Test
    public void categoryShowsItsGroupsThenAllAgain() {
        start(5);
        shadowOf(activity).clickMenuItem(R.id.menu_categories);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(1);
        assertEquals(2, list.getAdapter().getItemCount());
        shadowOf(activity).clickMenuItem(R.id.menu_all);
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void shareFromQuoteActivityUpdatesTheRowAndTheHistory() {
        start(5);
        row(1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        QuoteActivity quote = Robolectric.buildActivity(QuoteActivity.class, open).setup().get();
        assertEquals("Daily news", ((TextView) quote.findViewById(R.id.status_view)).getText().toString());
        quote.findViewById(R.id.share_btn).performClick();
        Intent sent = shadowOf(quote).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://chat.example/2"));
        assertEquals(QuoteActivity.RESULT_OK, shadowOf(quote).getResultCode());
        Intent result = shadowOf(quote).getResultIntent();
        long date = result.getLongExtra("date", 0L);
        assertTrue(date > 0);

        shadowOf(activity).receiveResult(open, QuoteActivity.RESULT_OK, result);
        idle();
        Quote shared = new Quote();
        shared.setDate(date);
        assertEquals(shared.getFormattedDate(), text(1, R.id.tvTimeStamp));
        shadowOf(activity).clickMenuItem(R.id.menu_history);
        assertEquals(1, list.getAdapter().getItemCount());
        idle();
        assertEquals("Daily news", text(0, R.id.status_view));
        assertEquals(shared.getFormattedDate(), text(0, R.id.tvTimeStamp));
    }

    @Test
    public void otherAppsDialogOpensTheStorePage() {
        start(5);
        shadowOf(activity).clickMenuItem(R.id.menu_other_apps);
        for (int i = 0; i < 250 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            idle();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, dialog.getListView().getAdapter().getCount());
        View first = dialog.getListView().getAdapter().getView(0, null, dialog.getListView());
        assertEquals("Status Saver", ((TextView) first.findViewById(R.id.textView)).getText().toString());
        first.performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=app.one"),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void rowSharesAndJoinsFallsBackToTheStore() {
        start(5);
        row(0).findViewById(R.id.share_btn).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://chat.example/1"));

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store.app";
        info.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, info);
        shadowOf(activity.getApplication()).checkActivities(true);
        row(0).findViewById(R.id.join_now_btn).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
        assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void everyFifthRowShowsItsAd() {
        start(5);
        idle();
        assertEquals(View.VISIBLE, row(4).findViewById(R.id.nativeAdView).getVisibility());
        assertEquals(View.GONE, row(3).findViewById(R.id.nativeAdView).getVisibility());
    }

    @Test
    public void imageRowHidesItsProgressWhenTheLoadEnds() {
        start(5);
        View progress = row(2).findViewById(R.id.progressBar);
        for (int i = 0; i < 250 && progress.getVisibility() != View.GONE; i++) {
            idle();
        }
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.image_relative).getVisibility());
        assertEquals(View.GONE, row(2).findViewById(R.id.status_view).getVisibility());
    }
}
