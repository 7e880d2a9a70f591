/*
 * Shows a language picker dialog. Choosing English or Indonesian stores that choice under
 * LocaleHelper.LANGUAGE and relaunches MainActivity so the new locale is applied; cancel only
 * closes the dialog. All three listeners use the dialog field, so showDialog must run before any
 * of them fires.
 */
package com.velnetor.counter.Home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.velnetor.counter.R;
import com.velnetor.counter.main.MainActivity;
import com.velnetor.counter.manager.BaseApp;
import com.velnetor.counter.utils.LocaleHelper;

public class DialogLanguage {

    private Dialog dialog;
    private Activity activity;

    public DialogLanguage(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new Dialog and replaces the one the listeners dismiss.
     */
    public void showDialog(){
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_language);
        dialog.findViewById(R.id.btn_english).setOnClickListener(englishLitener);
        dialog.findViewById(R.id.btn_indonesian).setOnClickListener(indonesianLitener);
        dialog.findViewById(R.id.btn_language_cancel).setOnClickListener(cancelListener);
        dialog.show();
    }

    private final View.OnClickListener englishLitener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BaseApp.getpreference().save(LocaleHelper.LANGUAGE, LocaleHelper.EN);
            refreshLanguage();
        }
    };

    private final View.OnClickListener indonesianLitener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BaseApp.getpreference().save(LocaleHelper.LANGUAGE, LocaleHelper.IN);
            refreshLanguage();

        }
    };

    private final View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel leaves the saved language unchanged.
            dialog.dismiss();
        }
    };

    private void refreshLanguage() {
        this.dialog.dismiss();
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP removes any activities that sit above an existing MainActivity in the task.
        // The saved language is read back when HomeFragment is created and calls
        // LocaleHelper.setAppLocale.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }


}
