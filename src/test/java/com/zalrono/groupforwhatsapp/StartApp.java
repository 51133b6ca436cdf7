package com.zalrono.groupforwhatsapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalrono.groupforwhatsapp.util.ServerManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs MainActivity against the web service at -Dservice (default http://127.0.0.1:8000)
 * and prints each row shown. Not a test; run it with mvn test -Dtest=StartApp (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws InterruptedException {
        String service = System.getProperty("service", "http://127.0.0.1:8000") + "/App_admin/webservices/";
        ServerManager.api_quote = service + "get_whatsapp_group_list.php";
        ServerManager.api_other_app = service + "get_package.php";
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < 250 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            System.out.println(((TextView) holder.itemView.findViewById(R.id.status_view)).getText() + " | "
                    + ((TextView) holder.itemView.findViewById(R.id.tvTimeStamp)).getText());
        }
    }
}
