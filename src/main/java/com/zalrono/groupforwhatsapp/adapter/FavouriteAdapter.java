/*
 * Shows a searchable RecyclerView list of saved quotes. Each row holds either quote text or, when
 * the text contains "http", an image that Picasso loads from that text, and every fifth row also
 * loads a native ad. Rows read from filterList, which ItemFilter swaps between the full quoteList
 * and a case-insensitive substring subset. Tapping a row opens QuoteActivity for a result and
 * remembers the row's position, so the host can later call updateView or updateViewFromHistory
 * with a timestamp to refresh that row's date. Each row can also share its group link or open it
 * in WhatsApp, falling back to the Play Store listing.
 */
package com.zalrono.groupforwhatsapp.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrono.groupforwhatsapp.QuoteActivity;
import com.zalrono.groupforwhatsapp.R;
import com.zalrono.groupforwhatsapp.model.Quote;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.ViewHolder> implements Filterable ,FastScrollRecyclerView.SectionedAdapter {
    /**
     * Full list given to the constructor; the filter always searches this one.
     */
    private List<Quote> quoteList;
    /**
     * List the rows actually show; it starts as the same object as quoteList and is replaced by
     * each published filter result.
     */
    private List<Quote> filterList;
    private Activity context;
    /**
     * Adapter position of the last row tapped to open QuoteActivity; it stays -1 until the first
     * tap.
     */
    private int position = -1;
    /**
     * Request code passed to startActivityForResult when a row opens QuoteActivity.
     */
    public static final int ACTIVITY_CODE = 100;

    private ItemFilter mFilter = new ItemFilter();
    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @NonNull
    @Override
    public String getSectionName(int position) {
        Quote quote=filterList.get(position);
        return quote.getQuoteText().substring(0,1);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Button share_btn,join_now_btn;
        TextView tvQuote,tvTimeStamp;
        RelativeLayout image_relative;
        ProgressBar progressBar;
        ImageView imageView;
        CardView cardView;
        NativeExpressAdView nativeExpressAdView;
        ViewHolder(View itemView) {
            super(itemView);
            share_btn = (Button) itemView.findViewById(R.id.share_btn);
            share_btn.setOnClickListener(this);
            join_now_btn = (Button) itemView.findViewById(R.id.join_now_btn);
            join_now_btn.setOnClickListener(this);
            tvQuote = (TextView) itemView.findViewById(R.id.status_view);
            image_relative = (RelativeLayout) itemView.findViewById(R.id.image_relative);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            tvTimeStamp = (TextView) itemView.findViewById(R.id.tvTimeStamp);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            nativeExpressAdView = (NativeExpressAdView) itemView.findViewById(R.id.nativeAdView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v == share_btn) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The link comes from the tag that onBindViewHolder set to getCategoryFull.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "\""+tvQuote.getText() + "\"\nFollow this link to join my WhatsApp group: "+tvQuote.getTag().toString()+"\n \uD83D\uDC49\uD83C\uDFFD https://goo.gl/ycBxp4");
                sendIntent.setType("text/plain");
                context.startActivity(sendIntent);
            } else if (v == join_now_btn) {
                // The tag holds the group link. setPackage limits the VIEW intent to WhatsApp, so
                // if WhatsApp is absent startActivity throws ActivityNotFoundException, and the
                // catch opens WhatsApp's Play Store page instead.
                Uri uri = Uri.parse(""+tvQuote.getTag());
                Intent launchIntent = new Intent(Intent.ACTION_VIEW, uri);
                launchIntent.setPackage("com.whatsapp");
                try {
                    context.startActivity(launchIntent);
                }catch (ActivityNotFoundException e){
                    Toast.makeText(context,"Whatsapp have not been installed.",Toast.LENGTH_SHORT).show();
                    Uri myPlayStoreLink = Uri.parse("market://details?id=com.whatsapp");
                    Intent myPlayStore = new Intent(Intent.ACTION_VIEW, myPlayStoreLink);
                    context.startActivity(myPlayStore);
                }
            }else {
                // Any other click is on the row itself; the four extras copy the tapped quote's
                // fields from the filtered list.
                Intent i=new Intent(context,QuoteActivity.class);
                i.putExtra("id",""+filterList.get(getAdapterPosition()).getId());
                i.putExtra("quote",filterList.get(getAdapterPosition()).getQuoteText());
                i.putExtra("cat",filterList.get(getAdapterPosition()).getCategory());
                i.putExtra("link",filterList.get(getAdapterPosition()).getCategoryFull());
                context.startActivityForResult(i, ACTIVITY_CODE);
                // Saved here and read later, when the result arrives and updateView or
                // updateViewFromHistory is called.
                position = getAdapterPosition();
            }
        }
    }
    public FavouriteAdapter(Activity context, List<Quote> quoteList) {
        this.quoteList = quoteList;
        filterList=quoteList;
        this.context = context;
    }
    @Override
    public FavouriteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.favourite_list_item, parent, false);
        return new FavouriteAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FavouriteAdapter.ViewHolder holder, final int position) {

        // Reads from filterList, so position refers to the filtered list, not quoteList.
        holder.tvQuote.setText(filterList.get(position).getQuoteText());
        // Stores the group link on the view for the share and join handlers to read.
        holder.tvQuote.setTag(filterList.get(position).getCategoryFull());
        holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorBackGround));

        holder.tvTimeStamp.setText(filterList.get(position).getFormattedDate());

        // With zero-based positions this matches 4, 9, 14 and so on, and the ad view becomes
        // visible only once onAdLoaded fires.
        if ((position + 1) % 5 == 0){// every fifth row loads a native ad
            AdRequest adRequestNative = new AdRequest.Builder().build();
            holder.nativeExpressAdView.loadAd(adRequestNative);
            holder.nativeExpressAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    holder.nativeExpressAdView.setVisibility(View.VISIBLE);
                }
            });
        }
        // Text containing "http" anywhere is treated as an image URL: the text view is hidden, and
        // Picasso loads the text into imageView, showing placeholder meanwhile and logo on
        // failure.
        if (filterList.get(position).getQuoteText().contains("http")){
            holder.image_relative.setVisibility(View.VISIBLE);
            holder.tvQuote.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(filterList.get(position).getQuoteText())
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.logo).into(holder.imageView,new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    // Both callbacks hide the spinner, so it stops on either outcome.
                    holder.progressBar.setVisibility(View.GONE);
                }
                @Override
                public void onError() {
                    holder.progressBar.setVisibility(View.GONE);
                }
            });
        }else {
            // Resets visibility for plain-text rows in case the holder last showed an image.
            holder.image_relative.setVisibility(View.GONE);
            holder.tvQuote.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public int getItemCount() {
        return filterList.size();
    }
    public void updateView(long timeStamp) {
        // Zero means there is no new date. Otherwise the row at the remembered tap position gets
        // the timestamp and is redrawn, so a row tap must have set position first.
        if (timeStamp!=0L){
            filterList.get(position).setDate(timeStamp);
            notifyItemChanged(position);
        }
    }
    /**
     * Same steps as updateView under a second name.
     */
    public void updateViewFromHistory(long timeStamp) {
        if (timeStamp!=0L){
            filterList.get(position).setDate(timeStamp);
            notifyItemChanged(position);
        }
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Runs on Filter's worker thread, and both sides are lowercased. For example, "FUN"
            // becomes "fun" and keeps a quote reading "Funny group".
            String filterString = constraint.toString().toLowerCase();

            if (!filterString.isEmpty()){

                FilterResults results = new FilterResults();

                List<Quote> list = quoteList;

                int count = list.size();
                final ArrayList<Quote> nlist = new ArrayList<>(count);

                String filterableString ;

                for (int i = 0; i < count; i++) {
                    filterableString = list.get(i).getQuoteText();
                    if (filterableString.toLowerCase().contains(filterString)) {
                        nlist.add(list.get(i));
                    }
                }
                results.values = nlist;
                results.count = nlist.size();
                return results;
            }else {
                // An empty query restores the full quoteList.
                FilterResults results = new FilterResults();
                results.values = quoteList;
                results.count = quoteList.size();
                return results;
            }

        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; it replaces the shown list and redraws every row.
            filterList = (ArrayList<Quote>) results.values;
            notifyDataSetChanged();
        }

    }
}
