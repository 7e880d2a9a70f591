/*
 * Shows a long Snackbar on the given view and drops any exception from creating or showing it.
 */
package com.velnetor.counter.utils;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class FuSnackbar {

    public static void show(View v, String message){
        try {
            Snackbar.make(v,message,Snackbar.LENGTH_LONG).show();
        }catch (Exception ex){

        }
    }
}
