/*
 * Sends asynchronous HTTP GET requests for group lists and for other-app lists through one shared
 * AsyncHttpClient, and converts JSON replies into model lists. Callers pass a
 * JsonHttpResponseHandler that receives the reply later. The response methods take already parsed
 * JSON, or a JSON string, and build Category, Quote or OtherApp lists without touching the client.
 * Most request methods first check connectivity through Consts.isNetworkAvailable; when it reports
 * no network, they show a long toast and send nothing. Parsing is forgiving: each field is read in
 * its own try block, so a missing key leaves only that field unset and the item is still added.
 */
package com.zalrono.groupforwhatsapp.util;

import android.content.Context;
import android.widget.Toast;

import com.zalrono.groupforwhatsapp.R;
import com.zalrono.groupforwhatsapp.model.Category;
import com.zalrono.groupforwhatsapp.model.OtherApp;
import com.zalrono.groupforwhatsapp.model.Quote;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerManager {
    /**
     * Static and shared by every request method, so all calls go through one client instance.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    public static String api_quote = "http://groupapp.example/App_admin/webservices/get_whatsapp_group_list.php";
    public static String api_other_app = "http://groupapp.example/App_admin/webservices/get_package.php";

    /**
     * Unlike the getQuotesData methods, this sends without a network check and never shows the
     * toast.
     */
    public static void getData(Context context, JsonHttpResponseHandler dataHandler) {
        client.get(context, api_quote, dataHandler);
    }

    public static void getQuotesData(Context context, String type, JsonHttpResponseHandler dataHandler) {
        if (Consts.isNetworkAvailable(context)) {

            RequestParams params = new RequestParams();
            // The type is sent as a Status query parameter on the quote endpoint, letting the
            // server choose which entries to return.
            params.add("Status", type);
            client.get(context, api_quote, params, dataHandler);
        } else {
            // No request is made here and the handler is never called, so a caller waiting on it
            // gets no callback.
            Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_LONG).show();
        }
    }

    public static void getQuotesData(Context context, JsonHttpResponseHandler dataHandler) {
        if (Consts.isNetworkAvailable(context)) {
            client.get(context, api_quote, dataHandler);
        } else {
            Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_LONG).show();
        }
    }

    public static void getOtherAppData(Context context, JsonHttpResponseHandler dataHandler) {
        if (Consts.isNetworkAvailable(context)) {
            client.get(context, api_other_app, dataHandler);
        } else {
            Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the "result" array, while the other parsers read "data"; a missing or non-array
     * "result" is caught and gives an empty list.
     */
    public static ArrayList<Category> responseCategory(JSONObject response) {
        ArrayList<Category> modelData = new ArrayList<>();
        try {
            JSONArray jArr1 = response.getJSONArray("result");

            // If element i is not a JSON object, the outer catch ends the loop and returns items 0
            // to i-1; for example, a bad third element leaves two items.
            for (int i = 0; i < jArr1.length(); i++) {
                Category model = new Category();
                JSONObject jobject = jArr1.getJSONObject(i);
                try {
                    // A missing key only skips this setter, and the model is still added below
                    // with whatever fields were found.
                    model.setId(jobject.getString("id"));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                try {
                    model.setTitle(jobject.getString("title"));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                try {
                    model.setDesc(jobject.getString("des"));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                modelData.add(model);


            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return modelData;
    }

    public static ArrayList<Quote> responseQuotes(JSONObject response) {
        ArrayList<Quote> modelData = new ArrayList<>();
        try {
            // name becomes the quote text, link becomes categoryFull and category becomes
            // category; DatabaseHandler stores categoryFull in its extra column.
            JSONArray jArr1 = response.getJSONArray("data");

            for (int i = 0; i < jArr1.length(); i++) {
                Quote model = new Quote();
                JSONObject jobject = jArr1.getJSONObject(i);
                try {
                    // The id arrives as a JSON string and is parsed to an int; a missing id key
                    // leaves the Quote default of 0.
                    model.setId(Integer.parseInt(jobject.getString("id")));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                try {
                    model.setQuoteText(jobject.getString("name"));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                try {
                    model.setCategoryFull(jobject.getString("link"));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                try {
                    model.setCategory(jobject.getString("category"));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                modelData.add(model);


            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return modelData;
    }

    public static ArrayList<OtherApp> responseOtherApp(JSONObject response) {
        ArrayList<OtherApp> modelData = new ArrayList<>();
        try {
            // name, image and package_name map one to one onto the OtherApp setters; a malformed
            // element cuts the list short, as in responseCategory.
            JSONArray jArr1 = response.getJSONArray("data");

            for (int i = 0; i < jArr1.length(); i++) {
                OtherApp model = new OtherApp();
                JSONObject jobject = jArr1.getJSONObject(i);
                try {
                    model.setName(jobject.getString("name"));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                try {
                    model.setImage(jobject.getString("image"));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                try {
                    model.setPackageName(jobject.getString("package_name"));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                modelData.add(model);


            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return modelData;
    }

    /**
     * Takes raw JSON text rather than a JSONObject, so text that cannot be parsed is caught by the
     * outer handler and gives an empty list.
     */
    public static ArrayList<Quote> responseQuotesCat(String jsonData,String type) {
        ArrayList<Quote> modelData = new ArrayList<>();
        try {
            JSONObject response = new JSONObject(jsonData);
            JSONArray jArr1 = response.getJSONArray("data");

            for (int i = 0; i < jArr1.length(); i++) {
                Quote model = new Quote();
                JSONObject jobject = jArr1.getJSONObject(i);
                try {
                    model.setId(Integer.parseInt(jobject.getString("id")));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                try {
                    model.setQuoteText(jobject.getString("name"));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                try {
                    model.setCategoryFull(jobject.getString("link"));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                try {
                    // The filter below compares this value without regard to case, so type "Funny"
                    // keeps items whose category is "funny" or "FUNNY".
                    model.setCategory(jobject.getString("category"));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                // keep only entries of the requested category
                if (type.equalsIgnoreCase(model.getCategory()))
                modelData.add(model);


            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Returns only the items in the requested category, in the order the server sent them.
        return modelData;
    }
}
