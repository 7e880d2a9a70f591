/*
 * Lets the user type a new count for one prayer in a dialog. A click builds an AlertDialog around
 * a view inflated once in the constructor, pre-fills the SearchView with the stored count, and
 * waits for the save button or the keyboard submit. Both go through onUserSave, which validates
 * the text and closes the dialog. After a short delay it saves the value through BaseAction and
 * tells the IChangeListener which position changed.
 */
package com.velnetor.counter.Home.userAction;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.velnetor.counter.R;
import com.velnetor.counter.manager.BaseApp;
import com.velnetor.counter.utils.Prayer;

public class Inputting extends BaseAction implements View.OnClickListener {

    private final Activity activity;
    private final int position;
    private final String prayer;
    private IChangeListener inputListener;
    private SearchView inputText;
    private AlertDialog dialog;
    private View dialogView;
    private long debt;
    /**
     * Six digits at most, so the largest accepted value, 999999, fits the int cast in onUserSave.
     */
    private final int maxInput = 6;

    public Inputting(Activity activity, int position, IChangeListener inputListener){
        this.activity = activity;
        this.position = position;
        this.inputListener = inputListener;
        this.prayer = Prayer.prayers.get(this.position);
        // Inflated once here and reused for every dialog, which is why requestInput detaches it
        // from any earlier parent.
        dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_input, null);
        this.setPrayer(this.prayer);
    }

    @Override
    public void onClick(View view) {
        requestInput();
    }


    private void requestInput() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.setCancelable(true);
        dialogView.findViewById(R.id.btn_save).setOnClickListener(saveListener);
        dialogView.findViewById(R.id.btn_input_cancel).setOnClickListener(cancelListener);
        int currentDebt = BaseApp.getDebtManager().getDebts().get(this.prayer);
        inputText = dialogView.findViewById(R.id.input_value);
        // Pre-fills the field with the current count; false keeps this from counting as a submit.
        inputText.setQuery(""+currentDebt, false);
        String prayerOrder = activity.getString(R.string.input_debts) + " <i><u>" + this.prayer.toLowerCase() + "</i></u> " + activity.getString(R.string.input_complete);
        ((TextView) dialogView.findViewById(R.id.input_order)).setText(Html.fromHtml(prayerOrder));
        // The reused view can still belong to the previous dialog's window, and adding a view that
        // already has a parent throws, so it is detached before show.
        if (dialogView.getParent() != null) {
            ((ViewGroup)(dialogView.getParent())).removeView(dialogView);
        }
        inputText.setOnQueryTextListener(queryTextListener);
        inputText.setFocusable(true);
        inputText.requestFocus();
        // Expands the SearchView so its text field is visible and accepts typing straight away.
        inputText.setIconified(false);
        inputText.requestFocusFromTouch();
        dialog.show();
    }

    private final View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    };
    private final View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onUserSave();
        }
    };

    private final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            onUserSave();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // Returning false leaves typing to the default behaviour; nothing is saved until
            // submit.
            return false;
        }
    };

    /**
     * Empty input, more than maxInput digits, or text that is not a number sets debt to 0. Zero or
     * less returns early and leaves the dialog open, so zero can't be saved from here.
     */
    private void onUserSave() {
        String inputVal = inputText.getQuery().toString();
        // The length is counted on digits only; text that doesn't parse as a whole is invalid too.
        String digits = inputVal.replaceAll("\\D", "");
        int realLength = digits.length();
        // Empty input or more than maxInput digits is treated as invalid
        if (inputVal.equals("") || realLength > this.maxInput) debt = 0;
        else try {
            debt = Long.parseLong(inputVal);
        } catch (NumberFormatException e) {
            debt = 0;
        }
        if (debt <= 0) return;
        inputText.setFocusable(false);
        inputText.clearFocus();
        dialog.dismiss();
        // The save and the listener call run 300 ms later on this thread's looper, after the
        // dialog has closed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Saving first means the map already holds the new value when the listener is told
                // which position changed.
                Inputting.this.onUserChange((int) debt);
                inputListener.onUserChange(position);
            }
        }, 300);
    }

}
