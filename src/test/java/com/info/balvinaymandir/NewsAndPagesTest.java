/*
 * Robolectric tests of the news screens and the two information pages. From the search screen's
 * menu, the news list shows formatted rows and opens an item with its text, date and downloaded
 * picture. The disclaimer and developer-info items open EventActivity with their own heading and
 * page. A failing news service must surface "Server Error".
 */
package com.info.balvinaymandir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.info.balvinaymandir.Activity.EventActivity;
import com.info.balvinaymandir.Activity.FilterActivity;
import com.info.balvinaymandir.Activity.NewsActivity;
import com.info.balvinaymandir.Activity.NewsListActivity;

import org.junit.Test;

import java.util.List;

public class NewsAndPagesTest extends ScreenTest {

    @Test
    public void newsListOpensAnItemWithItsDateAndPicture() {
        FilterActivity search = loggedIn();
        shadowOf(search).clickMenuItem(R.id.item3);
        NewsListActivity newsList = follow(search, NewsListActivity.class);
        // Two rows are requested from the RecyclerView. The first row's date shows the server's
        // yyyy-MM-dd value reformatted as dd MMM, yyyy.
        List<View> rows = rows(newsList.findViewById(R.id.act_news_list_rv), 2);
        assertEquals("Annual alumni meet", rowText(rows.get(0), R.id.row_news_tv_title));
        assertEquals("01 Dec, 2026", rowText(rows.get(0), R.id.row_news_tv_time));

        // Clicking the second row must open NewsActivity with that item, as the title, description
        // and date checks confirm.
        rows.get(1).performClick();
        NewsActivity news = follow(newsList, NewsActivity.class);
        assertEquals("Library fund", text(news, R.id.act_news_tv_title));
        assertEquals("Members of the 2000 batch started a fund for new library books.", text(news, R.id.act_news_tv_desc));
        assertEquals("15 Nov, 2026", text(news, R.id.act_news_tv_date));
        View progress = news.findViewById(R.id.act_news_pb);
        // The progress bar going GONE marks the end of image loading. The picture is then compared
        // by ConstantState against the user_outline placeholder, so a differing state means a
        // downloaded image replaced it.
        waitUntil("the picture", () -> progress.getVisibility() == View.GONE);
        ImageView picture = news.findViewById(R.id.act_news_iv);
        assertNotSame(news.getResources().getDrawable(R.drawable.user_outline).getConstantState(),
                picture.getDrawable().getConstantState());
    }

    @Test
    public void newsListShowsAnErrorWhenTheServiceFails() {
        // Only getNews is failed, so the list screen alone must show the error.
        SERVER.fail("getNews");
        assertSnackbar(launch(NewsListActivity.class), "Server Error");
    }

    @Test
    public void disclaimerAndDeveloperInfoOpenTheirPages() {
        FilterActivity search = loggedIn();
        shadowOf(search).clickMenuItem(R.id.item4);
        EventActivity disclaimer = follow(search, EventActivity.class);
        assertEquals("Disclaimer", text(disclaimer, R.id.headText));
        // The shadow's last loaded URL is the value EventActivity passed to loadUrl from its
        // Eventlink extra.
        assertEquals("http://projects.developer.example/disclaimer.php",
                shadowOf((WebView) disclaimer.findViewById(R.id.act_event_wv)).getLastLoadedUrl());

        // The second item is clicked on the same search screen, and follow is expected to yield
        // the newly started EventActivity.
        shadowOf(search).clickMenuItem(R.id.item5);
        EventActivity developer = follow(search, EventActivity.class);
        assertEquals("Developer Info", text(developer, R.id.headText));
        assertEquals("http://projects.developer.example/developerinfo.php",
                shadowOf((WebView) developer.findViewById(R.id.act_event_wv)).getLastLoadedUrl());
    }
}
