/*
 * Holds the reset choice made in the dialog and carries it out. Each radio listener records a
 * prayer name, or the localized "all" string, and rewrites the warning text. The apply listener
 * then sets the chosen prayer, or each of the five in turn, to zero through BaseAction, notifies
 * the IChangeListener for matching positions and closes the dialog. Apply does nothing until a
 * radio has been picked.
 */
package com.velnetor.counter.Home.userAction;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velnetor.counter.R;
import com.velnetor.counter.utils.Prayer;

public class Selection extends BaseAction {

    /**
     * Empty means nothing has been selected yet; apply returns early in that case.
     */
    private String prayer = "";
    private final int defValue = 0;
    private final TextView warningText;
    private final IChangeListener changeListener;
    private final AlertDialog dialog;
    private Context context;

    public final View.OnClickListener radioShubuhListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The names are those in Prayer.prayers, so saveChange finds their rows to notify.
            onUserSelect(Prayer.SUBUH);
        }
    };
    public final View.OnClickListener radioDzuhurListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onUserSelect(Prayer.DZUHUR);
        }
    };
    public final View.OnClickListener radioAsharListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onUserSelect(Prayer.ASHAR);
        }
    };
    public final View.OnClickListener radioMaghribListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onUserSelect(Prayer.MAGHRIB);
        }
    };
    public final View.OnClickListener radioIsyakListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onUserSelect(Prayer.ISYAK);
        }
    };
    public final View.OnClickListener radioAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Stored as the localized string and recognised in apply by comparing against the same
            // resource.
            onUserSelect(context.getString(R.string.all));
        }
    };
    public final View.OnClickListener applyListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(prayer.equals("")) return;
            if(prayer.equals(context.getString(R.string.all))) {
                // Each saveChange reassigns the inherited prayer before saving, so the five names
                // are reset one after another.
                saveChange(Prayer.SUBUH);
                saveChange(Prayer.DZUHUR);
                saveChange(Prayer.ASHAR);
                saveChange(Prayer.MAGHRIB);
                saveChange(Prayer.ISYAK);
                return;
            }
            saveChange(prayer);
        }
    };
    public final View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    };

    public Selection(IChangeListener changeListener, TextView warningText, Context context, AlertDialog dialog){
        this.warningText = warningText;
        this.context = context;
        this.changeListener = changeListener;
        this.dialog = dialog;
    }

    /**
     * Only records the choice and rewrites the warning as HTML with the name lower-cased, italic
     * and underlined; nothing is saved until apply.
     */
    @SuppressLint("SetTextI18n")
    private void onUserSelect(String prayer) {
        this.prayer = prayer;
        String prayerOrder = context.getString(R.string.start_warning) + " <i><u>" + prayer.toLowerCase() + "</i></u> " + context.getString(R.string.end_warning);
        warningText.setText(Html.fromHtml(prayerOrder));
    }

    /**
     * Points BaseAction at this name, saves defValue without a TextView, then calls the listener
     * with each matching position. For "all" this runs five times, so the interstitial requests
     * are notified five times.
     */
    private void saveChange(String prayer) {
        super.setPrayer(prayer);
        super.onUserChange(defValue);
        for (int i = 0; i < Prayer.prayers.size(); i++) {
            if (Prayer.prayers.get(i).equals(prayer)) changeListener.onUserChange(i);
        }
        dialog.dismiss();
    }

}
