/*
 * Runs parts of the app directly, as a caller would: RequestServer with a recording
 * ServerResponseManager, the nested card lists, the slider fragments and the splash, the Tools
 * helpers, and LoganSquare model mappers. RequestServer reports each stage through the manager
 * with the request URL as its type, and Calls records these reports in order. Card lists are
 * attached to the launched activity's container and measured and laid out by hand at 720 by 1280,
 * so rows exist without a real screen. Mapper tests parse JSON into each model and serialize it
 * back.
 */
package com.Galverel.Galverel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Galverel.Galverel.utils.News_cate;
import com.Galverel.Galverel.utils.News_content;
import com.Galverel.Galverel.utils.News_home;
import com.bluelinelabs.logansquare.LoganSquare;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parts the code offers its callers, run as a caller would: request, card lists, sliders, Tools, models. */
public class PartsTest extends AppTest {

    /** A ServerResponseManager that keeps what it is handed. */
    private static class Calls implements ServerResponseManager {
        /**
         * Entries look like "pre <url>", "response <url>" or "post <url>", in the order the
         * callbacks arrive. result keeps the last JSON handed over.
         */
        final List<String> calls = new ArrayList<>();
        JSONObject result;

        @Override
        public void manageServerResponse(String requestType, JSONObject result) {
            calls.add("response " + requestType);
            this.result = result;
        }

        @Override
        public void onPreExecute(String requestType) {
            calls.add("pre " + requestType);
        }

        @Override
        public void onPostExecute(String requestType) {
            calls.add("post " + requestType);
        }
    }

    private static void networkDown() {
        // Clearing the active network makes the connectivity service report no network at all.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void requestServerPostsThePairsAndHandsOnTheAnswer() throws Exception {
        String mail = newMail();
        register(mail, "secret1");
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("Mail", mail));
        pairs.add(new BasicNameValuePair("Pass", "secret1"));
        Calls manager = new Calls();
        String url = AdresseServeur.AUTHENTIFICATE;
        // The request type the manager receives is the URL itself, which the expected call list
        // relies on.
        new RequestServer(url, pairs, launch(), manager).execute();
        waitFor(() -> manager.calls.contains("post " + url));
        // A successful call reports in order: pre, response, then post.
        assertEquals(List.of("pre " + url, "response " + url, "post " + url), manager.calls);
        assertEquals(200, manager.result.getInt("code"));
        assertEquals(mail, manager.result.getJSONObject("data").getString("Mail"));
    }

    @Test
    public void requestServerThatFailsOrIsOfflineHandsOnNoAnswer() {
        SlidingActivity activity = launch();
        Calls failing = new Calls();
        String missing = AdresseServeur.IMAGE_USER + "none.jpg";
        // A URL with no file behind it gives pre and post but no response, so the manager never
        // sees a result.
        new RequestServer(missing, new ArrayList<NameValuePair>(), activity, failing).execute();
        waitFor(() -> failing.calls.contains("post " + missing));
        assertEquals(List.of("pre " + missing, "post " + missing), failing.calls);

        // Offline, RequestServer reports nothing at all, not even pre, within 1 s.
        networkDown();
        Calls manager = new Calls();
        new RequestServer(AdresseServeur.AUTHENTIFICATE, new ArrayList<NameValuePair>(), activity, manager).execute();
        idle(1000);
        assertTrue(manager.calls.isEmpty());
    }

    /**
     * The RecyclerView is added to the activity's container, then measured and laid out at 720 by
     * 1280 so its rows are created.
     */
    private static RecyclerView cards(SlidingActivity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        ((ViewGroup) activity.findViewById(R.id.container)).addView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    /** The texts of the visible cards of a row. */
    private static List<String> row(RecyclerView list, int row, int textId) {
        RecyclerView cards = list.getChildAt(row).findViewById(R.id.recycler_view_list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i).getVisibility() == View.VISIBLE) texts.add(text(cards.getChildAt(i), textId));
        }
        return texts;
    }

    @Test
    public void cardListsShowThreeBookCardsARowAndOneNewsCardARow() {
        SlidingActivity activity = launch();
        ArrayList<News_cate> books = new ArrayList<>();
        // Four books give two rows of three card slots: [5.0, 7.5, 9.0] and [12.0]. Prices are
        // shown as the float's text, so 5 reads "5.0".
        for (float price : new float[]{5f, 7.5f, 9f, 12f}) {
            News_cate book = new News_cate();
            book.setPrice(price);
            book.setCouverture("cover.jpg");
            books.add(book);
        }
        RecyclerView list = cards(activity, new RecyclerViewDataAdapter(activity, books, 0, "", 0));
        assertEquals(2, list.getChildCount());
        assertEquals(List.of("5.0", "7.5", "9.0"), row(list, 0, R.id.pricebook));
        assertEquals(List.of("12.0"), row(list, 1, R.id.pricebook));
        // Two more books: the second row's empty cards are bound again and show them.
        for (float price : new float[]{15f, 20f}) {
            News_cate book = new News_cate();
            book.setPrice(price);
            books.add(book);
        }
        RecyclerView secondRow = list.getChildAt(1).findViewById(R.id.recycler_view_list);
        // Only the inner adapter of the second row is notified, and it is laid out again so its
        // hidden slots take the new books.
        secondRow.getAdapter().notifyDataSetChanged();
        secondRow.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        secondRow.layout(0, 0, 720, 400);
        assertEquals(List.of("12.0", "15.0", "20.0"), row(list, 1, R.id.pricebook));

        ArrayList<News_content> news = new ArrayList<>();
        for (String title : new String[]{"Nouveaux tarifs", "Horaires d'été"}) {
            News_content item = new News_content();
            item.setnews_title(title);
            news.add(item);
        }
        RecyclerView newsList = cards(activity, new RecyclerViewDataAdapterNews(activity, news, 0, ""));
        assertEquals(2, newsList.getChildCount());
        assertEquals("Nouveaux tarifs", row(newsList, 0, R.id.tvTitle).get(0));
        assertEquals("Horaires d'été", row(newsList, 1, R.id.tvTitle).get(0));
        // News cards go one to a row, so each inner list holds a single item.
        assertEquals(1, ((RecyclerView) newsList.getChildAt(1).findViewById(R.id.recycler_view_list)).getAdapter().getItemCount());

        assertNotNull(Robolectric.buildActivity(Cell_content.class).setup().get().findViewById(R.id.recycler_view_list));
    }

    @Test
    public void sliderPagesShowTheirPanelsAndTheSplashFadesIntoHome() {
        SlidingActivity activity = launch();
        Fragment[] sliders = {new Slider1Fragment(), new Slider2Fragment(), new Slider3Fragment()};
        int[] panels = {R.id.panel_1, R.id.panel_2, R.id.panel_3};
        for (int i = 0; i < 3; i++) {
            // commitNow attaches the fragment at once, so its view can be read on the next line.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, sliders[i]).commitNow();
            ImageView panel = sliders[i].getView().findViewById(panels[i]);
            waitFor(() -> panel.getDrawable() != null);
        }

        // Left before its 3 s are up, the splash does nothing more.
        Robolectric.buildActivity(SlidingActivity.class).setup().pause().stop().destroy();
        // Waiting past 3 s lets the destroyed activity's splash timer fire. The test passes only
        // if nothing is thrown.
        idle(3100);

        SlidingActivity starting = Robolectric.buildActivity(SlidingActivity.class).setup().get();
        SplashScreen splash = (SplashScreen) shown(starting, R.id.splash_container);
        // The timer is cancelled and the fade is started by hand, so the switch to the root screen
        // comes only from the animation.
        splash.timer.cancel();
        splash.animationFadeSpalsh();
        assertTrue(drawnUntil(starting, () -> shown(starting, R.id.splash_container) instanceof RootController));
    }

    @Test
    public void toolsParseDatesEncodeAndResizeBitmapsAndSeeTheNetwork() {
        Calendar date = Calendar.getInstance();
        // With true the time part is read as well; with false only the date is read, and the hour
        // comes out 0. Text in another format gives null.
        date.setTime(Tools.strToDate("2026-03-04 10:20:30", true));
        assertEquals(10, date.get(Calendar.HOUR_OF_DAY));
        assertEquals(20, date.get(Calendar.MINUTE));
        date.setTime(Tools.strToDate("2026-03-04", false));
        assertEquals(4, date.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, date.get(Calendar.HOUR_OF_DAY));
        assertNull(Tools.strToDate("04/03/2026", false));

        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        byte[] jpeg = Base64.decode(Tools.BitMapToString(photo), Base64.DEFAULT);
        // 0xFF followed by 0xD8 is the start marker of every JPEG file, so the base64 text holds
        // JPEG data.
        assertEquals(0xFF, jpeg[0] & 0xFF);
        assertEquals(0xD8, jpeg[1] & 0xFF);
        Bitmap resized = Tools.getResizedBitmap(photo);
        // 800 by 600 comes back as 213 by 160: the height is 160 and the 4:3 shape is kept (800 ×
        // 160 / 600 = 213.3, shown as 213).
        assertEquals(213, resized.getWidth());
        assertEquals(160, resized.getHeight());

        assertTrue(Tools.isInternetConnected(app()));
        networkDown();
        assertFalse(Tools.isInternetConnected(app()));
    }

    /**
     * A model passes only if it writes back as many keys as it was given, and the same value under
     * each key. Values are compared as text, so 12.5 and "12.5" would count as equal, and a key
     * never written makes get throw.
     */
    private static <T> void assertRoundTrip(Class<T> model, String json) throws Exception {
        JSONObject given = new JSONObject(json);
        JSONObject written = new JSONObject(LoganSquare.serialize(LoganSquare.parse(json, model)));
        assertEquals(model.getSimpleName(), given.length(), written.length());
        for (Iterator<String> keys = given.keys(); keys.hasNext(); ) {
            String key = keys.next();
            assertEquals(model.getSimpleName() + "." + key, String.valueOf(given.get(key)), String.valueOf(written.get(key)));
        }
    }

    @Test
    public void eachModelMapperReadsItsKeysAndWritesThemBack() throws Exception {
        // The keys are spelled as the server spells them, so a mapper that renames a key fails the
        // count or the lookup.
        assertRoundTrip(User.class, "{\"User_id\":7,\"Sex\":1,\"Nom\":\"Durand\",\"Prenom\":\"Léa\",\"Mail\":\"lea@galverel.fr\","
                + "\"Pass\":\"x\",\"Phone\":\"06\",\"Adresse\":\"3 rue Haute\",\"CP\":\"75001\",\"Ville\":\"Paris\"}");
        assertRoundTrip(Intervention.class, "{\"Intervention_id\":3,\"User_id\":7,\"text_demande\":\"Fuite\",\"Nom\":\"D\","
                + "\"Prenom\":\"L\",\"Mail\":\"m\",\"Telephone\":\"06\",\"Sex\":0,\"Adresse\":\"a\",\"CP\":\"c\",\"Ville\":\"v\","
                + "\"Nom_Contact\":\"n\",\"Tel_Contact\":\"t\",\"Date_Creation\":\"2026-03-04 10:20:30\",\"type\":2}");
        assertRoundTrip(Tarif.class, "{\"Tarif_id\":4,\"Cate_Tarif_id\":2,\"Price\":\"90 €\",\"Definition\":\"Fuite\"}");
        assertRoundTrip(Cate_Tarif.class, "{\"Cate_Tarif_id\":2,\"Total\":3,\"nom_cate\":\"Fuites\"}");
        assertRoundTrip(News_cate.class, "{\"Auteur\":\"a\",\"Book_id\":1,\"Book_name\":\"b\",\"Categorie\":\"c\",\"Couverture\":\"d\","
                + "\"Date\":\"e\",\"Difficulte\":\"f\",\"Langue\":\"g\",\"Library_id\":2,\"Partenaire\":\"h\",\"Price\":12.5,"
                + "\"Resume\":\"i\",\"inApp_id\":\"j\"}");
        assertRoundTrip(News_content.class, "{\"category_id\":\"1\",\"display_on_maps_alone\":\"0\",\"header_image\":\"h\",\"id\":\"2\","
                + "\"news_date\":\"d\",\"news_description\":\"x\",\"news_title\":\"t\",\"news_typeLocateScreen\":\"l\",\"news_typeScreen\":\"s\"}");
        assertRoundTrip(News_home.class, "{\"id\":\"1\",\"news_date\":\"d\",\"news_image\":\"i\",\"news_name\":\"n\"}");
    }
}
