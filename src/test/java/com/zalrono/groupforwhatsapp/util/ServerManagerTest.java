package com.zalrono.groupforwhatsapp.util;

import static org.junit.Assert.assertEquals;

import com.zalrono.groupforwhatsapp.model.Category;
import com.zalrono.groupforwhatsapp.model.OtherApp;
import com.zalrono.groupforwhatsapp.model.Quote;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerManagerTest {
    private static final String GROUPS = "{\"result\":[{\"id\":\"3\",\"title\":\"Jokes\",\"des\":\"Funny\"}],\"data\":["
            + "{\"id\":\"11\",\"name\":\"Joke club\",\"link\":\"https://chat.example/11\",\"category\":\"jokes\"},"
            + "{\"id\":\"12\",\"name\":\"Car talk\",\"link\":\"https://chat.example/12\",\"category\":\"Cars\"}]}";

    @Test
    public void parsersReadGroupsCategoriesAndApps() throws Exception {
        ArrayList<Quote> quotes = ServerManager.responseQuotes(new JSONObject(GROUPS));
        assertEquals(2, quotes.size());
        assertEquals(12, quotes.get(1).getId());
        assertEquals("Car talk", quotes.get(1).getQuoteText());
        assertEquals("https://chat.example/12", quotes.get(1).getCategoryFull());
        assertEquals("Cars", quotes.get(1).getCategory());

        ArrayList<Category> categories = ServerManager.responseCategory(new JSONObject(GROUPS));
        assertEquals(1, categories.size());
        assertEquals("Jokes", categories.get(0).getTitle());

        ArrayList<OtherApp> apps = ServerManager.responseOtherApp(new JSONObject(
                "{\"data\":[{\"name\":\"Saver\",\"image\":\"https://img.example/s.png\",\"package_name\":\"app.saver\"}]}"));
        assertEquals("Saver", apps.get(0).getName());
        assertEquals("https://img.example/s.png", apps.get(0).getImage());
        assertEquals("app.saver", apps.get(0).getPackageName());
    }

    @Test
    public void responseQuotesCatKeepsOnlyTheAskedCategoryIgnoringCase() {
        ArrayList<Quote> quotes = ServerManager.responseQuotesCat(GROUPS, "Jokes");
        assertEquals(1, quotes.size());
        assertEquals("Joke club", quotes.get(0).getQuoteText());
    }
}
