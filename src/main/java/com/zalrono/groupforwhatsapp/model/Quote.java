/*
 * Holds one quote entry, either parsed from server JSON or read from the local quote table,
 * together with favourite and history flags and a last-share timestamp. The two flags are booleans
 * that can also be set and read as 0/1 ints, so they map directly onto SQLite integer columns.
 * getFormattedDate turns the stored millisecond timestamp into a display label, using one Calendar
 * that all instances share.
 */
package com.zalrono.groupforwhatsapp.model;

import android.text.format.DateFormat;

import java.util.Calendar;

public class Quote {
    /**
     * Reused by every call to getDateFromTimeStamp instead of creating a new Calendar for each
     * format; each call overwrites its time.
     */
    private static final Calendar calendar = Calendar.getInstance();
    private int id;
    private String QuoteText = "";
    private String Category = "";
    private String CategoryFull = "";
    private boolean isFavourite;

    @Override
    public String toString() {
        return getQuoteText();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuoteText() {
        return QuoteText;
    }

    public void setQuoteText(String quoteText) {
        QuoteText = quoteText;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getCategoryFull() {
        return CategoryFull;
    }

    public void setCategoryFull(String categoryFull) {
        CategoryFull = categoryFull;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    /**
     * @param favourite any non-zero value marks the quote as favourite
     */
    public void setFavourite(int favourite) {
        isFavourite = favourite != 0;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public int isFavouriteInt() {
        return isFavourite ? 1 : 0;
    }

    private boolean history;

    public boolean isHistory() {
        return history;
    }

    public void setHistory(int hist) {
        // Follows the same 0/1 rule as setFavourite(int): 0 clears the flag, and any other value,
        // such as 2 or -1, sets it.
        history = hist != 0;
    }

    public void setHistory(boolean hist) {
        history = hist;
    }

    public int isHistoryInt() {
        return history ? 1 : 0;
    }

    /**
     * Milliseconds since the epoch of the last share; 0 means never shared.
     */
    private long date = 0;

    public long getDate() {
        return date;
    }

    public String getFormattedDate() {
        return getDateFromTimeStamp(date);
    }

    public void setDate(long date) {
        this.date = date;
    }

    private static String getDateFromTimeStamp(long timeStamp) {
        String time;
        // A zero timestamp skips formatting and gives the fixed never label; any other value is
        // formatted in the device's local time zone through the shared calendar.
        if (timeStamp != 0) {
            calendar.setTimeInMillis(timeStamp);
            time = DateFormat.format("hh:mm:ss aa dd-MM-yyyy", calendar).toString();
            time = "Last share: " + time;
        } else
            time = "Last share: never";
        return time;
    }

}
