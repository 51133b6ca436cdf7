/*
 * Wraps one SQLite table of quotes and converts its rows to and from Quote objects. The table has
 * columns for id, text, category, an extra text column, a history flag and a share date. Readers
 * select every column and rely on column positions: 0 id, 1 text, 2 category, 3 extra (read into
 * categoryFull) and 5 date; the history column at position 4 is only used as a filter. Most
 * methods open the database themselves and close it before returning. History is recorded apart
 * from insertion: addQuotes leaves history and date at their defaults, and updateHistory sets them
 * later.
 */
package com.zalrono.groupforwhatsapp.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalrono.groupforwhatsapp.model.Quote;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "database.db";
    private static final String TAG = DatabaseHandler.class.getSimpleName();
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_QUOTE = "tableQuote";
    private static final String KEY_ID = "id";
    private static final String KEY_QUOTE = "quote";
    private static final String KEY_CAT = "category";
    private static final String KEY_EXTRA = "extra";
    Context context;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    // Stored quote text is returned unchanged
    public String toQuoteText(String text) {
        return text;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column has no primary key or unique constraint, so inserting the same id twice
        // stores two rows; getAllId folds such duplicates with DISTINCT.
        String CREATE_QUOTE_TABLE = "CREATE  TABLE  IF NOT EXISTS " + TABLE_QUOTE + "("
                + KEY_ID + " INTEGER,"
                + KEY_QUOTE + " TEXT,"
                + KEY_CAT + " TEXT,"
                + KEY_EXTRA + " TEXT,"
                + "history INTEGER DEFAULT 0,"
                + "date INTEGER DEFAULT 0"
                + ")";
        db.execSQL(CREATE_QUOTE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every stored row, history included, and recreates the empty
        // table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUOTE);
        onCreate(db);
    }

    /**
     * Returns each distinct id as a decimal string, so id 42 becomes "42"; an empty table gives an
     * empty list.
     */
    public ArrayList<String> getAllId() {
        ArrayList<String> stringList = new ArrayList<>();
        String selectQuery = "SELECT distinct " + KEY_ID + " FROM " + TABLE_QUOTE;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                String id = "" + cursor.getInt(0);
                stringList.add(id);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return stringList;
    }

    public List<Quote> getQuoteList() {
        List<Quote> quoteList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_QUOTE;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Quote object = new Quote();
                // These indexes follow the column order in onCreate, so adding or reordering
                // columns there shifts every reader in this class.
                object.setId(cursor.getInt(0));
                object.setQuoteText(toQuoteText(cursor.getString(1)));
                object.setCategory(cursor.getString(2));
                object.setCategoryFull(cursor.getString(3));
                // Index 5 is the date; the history flag at index 4 is not copied, so the returned
                // quotes report isHistory as false.
                object.setDate(cursor.getLong(5));
                quoteList.add(object);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return quoteList;
    }

    /**
     * Returns a Quote built from the first row with this id, or null when no row matches.
     */
    public Quote getQuoteFromid(int id) {
        Quote object = null;
        String selectQuery = "SELECT * FROM " + TABLE_QUOTE + " where `" + KEY_ID + "`=" + id;
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            object = new Quote();
            object.setId(cursor.getInt(0));
            object.setQuoteText(toQuoteText(cursor.getString(1)));
            object.setCategory(cursor.getString(2));
            object.setCategoryFull(cursor.getString(3));
            object.setDate(cursor.getLong(5));
            cursor.close();
            db.close();
        } else {
            cursor.close();
            db.close();
        }
        return object;
    }

    /**
     * Writes only id, text, category and extra; history and date take their column default of 0,
     * and the favourite flag is not stored.
     */
    public void addQuotes(Quote quote) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, quote.getId());
        values.put(KEY_QUOTE, quote.getQuoteText());
        values.put(KEY_CAT, quote.getCategory());
        values.put(KEY_EXTRA, quote.getCategoryFull());
        db.insert(TABLE_QUOTE, null, values);
        db.close(); // Closing database connection
    }

    public void deleteQuotes(Quote q) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with this id, so duplicates inserted by addQuotes are all removed at
        // once.
        db.delete(TABLE_QUOTE, KEY_ID + "=" + q.getId(), null);
        db.close();
    }

    /**
     * Rewrites text, category and extra on all rows with the quote's id and returns how many rows
     * changed, which is 0 when the id is absent; history and date stay as they are.
     */
    public int updateQuote(Quote quote) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_QUOTE, quote.getQuoteText());
        values.put(KEY_CAT, quote.getCategory());
        values.put(KEY_EXTRA, quote.getCategoryFull());
        return db.update(TABLE_QUOTE, values, KEY_ID + " = ?", new String[]{String.valueOf(quote.getId())});
    }

    public List<Quote> getHistoryList() {
        List<Quote> quoteList = new ArrayList<>();
        // Only rows marked by updateHistory appear, with the newest share first by the stored
        // millisecond date.
        String selectQuery = "SELECT * FROM " + TABLE_QUOTE + " where `" + "history" + "`=1 ORDER BY `" + "date" + "` DESC";
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Quote object = new Quote();
                object.setId(cursor.getInt(0));
                object.setQuoteText(toQuoteText(cursor.getString(1)));
                object.setCategory(cursor.getString(2));
                object.setCategoryFull(cursor.getString(3));
                object.setDate(cursor.getLong(5));
                quoteList.add(object);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close(); // Closing database connection
        return quoteList;
    }

    /**
     * Gets the count by loading every row and asking the cursor for its size, not through
     * COUNT(*).
     */
    public int getCount() throws Exception {
        String countQuery = "SELECT * FROM " + TABLE_QUOTE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Marks every row with the quote's id as shared and stores the quote's date, which the caller
     * must set first; a date of 0 sorts last in getHistoryList and formats as never. Returns the
     * number of rows updated.
     */
    public int updateHistory(Quote object) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("history", 1);
        values.put("date", object.getDate());
        int status = db.update(TABLE_QUOTE, values, KEY_ID + " = ?", new String[]{String.valueOf(object.getId())});
        db.close();
        return status;
    }


}
