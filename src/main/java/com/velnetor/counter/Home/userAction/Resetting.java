/*
 * Opens a reset dialog where the user picks one prayer, or all of them, and applies the choice.
 * Each click builds a fresh AlertDialog around the view inflated in the constructor and resets the
 * warning text. It wires the radio buttons and the apply and cancel buttons to a new Selection
 * bound to that dialog, clears any earlier choice, and shows it. Selection does the actual reset
 * and reports changed positions to the IChangeListener.
 */
package com.velnetor.counter.Home.userAction;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnetor.counter.R;
import com.velnetor.counter.utils.Prayer;

public class Resetting extends BaseAction implements View.OnClickListener {

    private String prayer;
    private int position;
    private TextView textView;
    private View dialogView;
    private Activity activity;
    private AlertDialog dialog;
    private IChangeListener changeListener;


    /**
     * Sets only the prayer fields, leaving activity and dialogView null, so onClick works only on
     * instances built with the other constructor.
     */
    public Resetting(int position, TextView textView) {
        this.position = position;
        this.textView = textView;
        this.prayer = Prayer.prayers.get(this.position);
        this.setPrayer(this.prayer);
    }

    public Resetting(Activity activity, IChangeListener changeListener) {
        this.activity = activity;
        dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_reset, null);
        this.changeListener = changeListener;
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

        TextView textWarning = dialogView.findViewById(R.id.text_warning);
        textWarning.setText(R.string.default_warning_text);

        // A new Selection per opening, so a choice from a previous dialog never carries over and
        // its dismiss targets this dialog.
        Selection selection = new Selection(changeListener, textWarning, activity, dialog);

        dialogView.findViewById(R.id.radio_subuh).setOnClickListener(selection.radioShubuhListener);
        dialogView.findViewById(R.id.radio_dzuhur).setOnClickListener(selection.radioDzuhurListener);
        dialogView.findViewById(R.id.radio_ashar).setOnClickListener(selection.radioAsharListener);
        dialogView.findViewById(R.id.radio_maghrib).setOnClickListener(selection.radioMaghribListener);
        dialogView.findViewById(R.id.radio_isyak).setOnClickListener(selection.radioIsyakListener);
        dialogView.findViewById(R.id.radio_all).setOnClickListener(selection.radioAllListener);
        dialogView.findViewById(R.id.btn_apply).setOnClickListener(selection.applyListener);
        dialogView.findViewById(R.id.btn_select_cancel).setOnClickListener(selection.cancelListener);
        RadioGroup radioGroup = dialogView.findViewById(R.id.radio_group);
        // Unchecks the radios to match the fresh Selection, whose prayer starts empty.
        radioGroup.clearCheck();
        if (dialogView.getParent() != null) {
            ((ViewGroup)(dialogView.getParent())).removeView(dialogView);
        }
        dialog.show();
    }


}
