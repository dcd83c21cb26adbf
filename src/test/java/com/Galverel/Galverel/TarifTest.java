package com.Galverel.Galverel;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tariffs from the side menu: the trade choice, then that trade's sections and rows. */
public class TarifTest extends AppTest {

    /** The trade's price list, opened by its button on the choice screen. */
    private static TarifViewController openTrade(SlidingActivity activity, View choice, int button, int trade) {
        click(choice, button);
        Intent intent = started(activity, TarifViewController.class);
        assertEquals(trade, intent.getIntExtra("currentType", 0));
        TarifViewController tarif = Robolectric.buildActivity(TarifViewController.class, intent).setup().get();
        ListView list = tarif.findViewById(R.id.list_tarif);
        waitFor(() -> list.getAdapter() != null);
        return tarif;
    }

    private static List<String> rows(TarifViewController tarif) {
        ListAdapter adapter = ((ListView) tarif.findViewById(R.id.list_tarif)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((adapter.isEnabled(i) ? "" : "# ") + adapter.getItem(i));
        }
        return rows;
    }

    @Test
    public void aTradesPriceListShowsItsSectionsEachFollowedByItsRows() {
        SlidingActivity activity = launch();
        View choice = openFromMenu(activity, 2);
        TarifViewController tarif = openTrade(activity, choice, R.id.btn_choiseElec, 1);
        assertEquals(List.of("# Dépannage", "Déplacement et diagnostic: 49 €", "Remise en service du tableau: 69 €",
                "Recherche de panne: 89 €", "# Installation", "Pose d'une prise: 45 €", "Pose d'un luminaire: 55 €"), rows(tarif));
        click(tarif.getWindow().getDecorView(), R.id.btn_close);
        assertTrue(tarif.isFinishing());

        click(choice, R.id.btn_close);
        assertTrue(menuOpens(activity));
    }

    @Test
    public void anotherTradeListsItsOwnSections() {
        SlidingActivity activity = launch();
        View choice = openFromMenu(activity, 2);
        assertEquals(List.of("# Fuites", "Recherche de fuite: 90 €", "Remplacement d'un joint: 40 €", "# Débouchage",
                "Évier ou lavabo: 80 €", "WC: 95 €", "# Chauffe-eau", "Remplacement du groupe de sécurité: 120 €"),
                rows(openTrade(activity, choice, R.id.btn_choisePlomb, 2)));
        assertEquals("# Ouverture de porte", rows(openTrade(activity, choice, R.id.btn_choiseSerru, 3)).get(0));
    }
}
