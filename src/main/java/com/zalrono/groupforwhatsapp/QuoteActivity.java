package com.zalrono.groupforwhatsapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrono.groupforwhatsapp.model.Quote;
import com.zalrono.groupforwhatsapp.util.DatabaseHandler;

/**
 * One group, opened from a row of FavouriteAdapter. Share sends its link, stores the share time
 * in the history and returns that time ("date") as the activity result.
 */
public class QuoteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote);
        final Quote quote = new Quote();
        quote.setId(Integer.parseInt(getIntent().getStringExtra("id")));
        quote.setQuoteText(getIntent().getStringExtra("quote"));
        quote.setCategory(getIntent().getStringExtra("cat"));
        quote.setCategoryFull(getIntent().getStringExtra("link"));
        ((TextView) findViewById(R.id.status_view)).setText(quote.getQuoteText());
        ((TextView) findViewById(R.id.category_view)).setText(quote.getCategory());
        ((TextView) findViewById(R.id.link_view)).setText(quote.getCategoryFull());
        findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "\"" + quote.getQuoteText() + "\"\n" + quote.getCategoryFull());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                quote.setDate(System.currentTimeMillis());
                new DatabaseHandler(QuoteActivity.this).updateHistory(quote);
                setResult(RESULT_OK, new Intent().putExtra("date", quote.getDate()));
            }
        });
    }
}
