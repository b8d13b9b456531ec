package com.midero.tkec.ui.my.petcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.midero.tkec.ui.MainActivity;
import com.tkec.kuai3c.R;

import launch.AppRun;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J22 pet cards: list, activate or edit with breeds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class PetCardTest {

    private MainActivity main;
    private Activity list;
    private ActivityController<PetCardActivity> listController;

    /** Home, the bound member, My tab, the pet card button, then the card at row; the form once breeds are in. */
    private Activity openCard(int row) throws Exception {
        main = AppRun.startToHome(null);
        AppRun.member();
        AppRun.root(main).findViewWithTag(1003).performClick();
        assertTrue(AppRun.waitFor(() -> main.findViewById(R.id.cbtnPetCard) != null && main.findViewById(R.id.cbtnPetCard).isShown(), 5000));
        main.findViewById(R.id.cbtnPetCard).performClick();
        listController = Robolectric.buildActivity(PetCardActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        list = listController.get();
        RecyclerView cards = list.findViewById(R.id.rvContent);
        assertTrue(AppRun.waitFor(() -> cards.getChildCount() == 2, 5000));
        cards.getChildAt(row).performClick();
        Activity form = AppRun.next(list);
        assertTrue(AppRun.waitFor(() -> ((TextView) form.findViewById(R.id.tv_card_no_p)).length() > 0, 5000));
        return form;
    }

    private static JSONObject serverCard(String cardNoP) throws Exception {
        JSONArray members = new JSONObject(AppRun.call("admin/state")).getJSONObject("data").getJSONArray("members");
        JSONArray cards = members.getJSONObject(0).getJSONArray("petCards");
        for (int i = 0; i < cards.length(); i++) {
            if (cards.getJSONObject(i).getString("cardNoP").equals(cardNoP)) {
                return cards.getJSONObject(i);
            }
        }
        return null;
    }

    private static AlertDialog shownAlert() {
        AlertDialog shown = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            shown = dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : shown;
        }
        return shown;
    }

    /** Taps OK and returns the message of the dialog that answers it (closing that dialog). */
    private static String ok(Activity form) throws Exception {
        form.findViewById(R.id.btnOk).performClick();
        assertTrue(AppRun.waitFor(() -> shownAlert() != null, 5000));
        AlertDialog alert = shownAlert();
        String message = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitFor(() -> false, 200);
        return message;
    }

    /** Picks a date in the birthday field's date dialog (its OK button posts through the main looper). */
    private static void pickBirthday(Activity form, int year, int month, int day) {
        form.findViewById(R.id.selectBirthday).findViewById(R.id.rlContent).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickBreed(Activity form, String name) {
        form.findViewById(R.id.tvItem1).performClick();
        ListView options = shownAlert().getListView();
        for (int i = 0; i < options.getCount(); i++) {
            if (name.equals(options.getAdapter().getItem(i))) {
                shadowOf(options).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no breed " + name);
    }

    @Test
    public void activatingACardSendsTheFormAndTheListShowsThePet() throws Exception {
        Activity form = openCard(1);
        assertEquals("米克斯犬", ((TextView) form.findViewById(R.id.tvItem1)).getText().toString());
        ((EditText) form.findViewById(R.id.etName)).setText("小黑");
        form.findViewById(R.id.btnSexM).performClick();
        pickBirthday(form, 2021, 2, 15);
        pickBreed(form, "柴犬");
        ((EditText) form.findViewById(R.id.etWeight)).setText("8.5");
        ((EditText) form.findViewById(R.id.etIdNo)).setText("900111222333444");
        form.findViewById(R.id.ibSwitch).performClick();

        assertEquals(form.getString(R.string.pet_card_activate_success), ok(form));
        assertTrue(form.isFinishing());
        JSONObject card = serverCard("P0000002");
        assertEquals("Y", card.getString("isActivated"));
        assertEquals("小黑", card.getString("custName"));
        assertEquals("M", card.getString("sex"));
        assertEquals("20210315", card.getString("birthday"));
        assertEquals("D02", card.getString("breed"));
        assertEquals(8.5, card.getDouble("weight"), 0);
        assertEquals("900111222333444", card.getString("idNo"));
        assertEquals("Y", card.getString("mkt"));

        listController.pause().resume();
        assertNotNull(AppRun.waitForText(list, "小黑", 5000));
    }

    @Test
    public void anActivatedCardLocksBirthdayAndIdAndSavesTheRest() throws Exception {
        Activity form = openCard(0);
        assertEquals("咪咪", ((EditText) form.findViewById(R.id.etName)).getText().toString());
        assertEquals("英國短毛貓", ((TextView) form.findViewById(R.id.tvItem1)).getText().toString());
        assertEquals("2020/01/01", ((TextView) form.findViewById(R.id.tvSelDate)).getText().toString());
        assertTrue(form.findViewById(R.id.btnSexF).isSelected());
        assertFalse(form.findViewById(R.id.etIdNo).isEnabled());
        form.findViewById(R.id.selectBirthday).findViewById(R.id.rlContent).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);

        ((EditText) form.findViewById(R.id.etWeight)).setText("5.2");
        pickBreed(form, "布偶貓");
        assertEquals(form.getString(R.string.pet_card_save_success), ok(form));
        JSONObject card = serverCard("P0000001");
        assertEquals(5.2, card.getDouble("weight"), 0);
        assertEquals("C03", card.getString("breed"));
        assertEquals("20200101", card.getString("birthday"));
        assertEquals("900123456789012", card.getString("idNo"));
    }

    @Test
    public void okChecksEachFieldInTurnAndSendsNothingUntilAllPass() throws Exception {
        Activity form = openCard(1);
        assertEquals(form.getString(R.string.pet_card_name_alert), ok(form));
        ((EditText) form.findViewById(R.id.etName)).setText("小黑");
        assertEquals(form.getString(R.string.pet_card_sex_alert), ok(form));
        form.findViewById(R.id.btnSexF).performClick();
        assertEquals(form.getString(R.string.pet_card_birthday_alert), ok(form));
        pickBirthday(form, 2022, 0, 1);
        assertEquals(form.getString(R.string.pet_card_weight_alert), ok(form));
        ((EditText) form.findViewById(R.id.etWeight)).setText("250");
        assertEquals(form.getString(R.string.pet_card_weight_alert2), ok(form));
        ((EditText) form.findViewById(R.id.etWeight)).setText("12");
        ((EditText) form.findViewById(R.id.etIdNo)).setText("123456789");
        assertEquals(form.getString(R.string.pet_card_id_alert), ok(form));
        assertEquals("N", serverCard("P0000002").getString("isActivated"));
        ((EditText) form.findViewById(R.id.etIdNo)).setText("");
        assertEquals(form.getString(R.string.pet_card_activate_success), ok(form));
        assertEquals("D01", serverCard("P0000002").getString("breed"));
    }
}
