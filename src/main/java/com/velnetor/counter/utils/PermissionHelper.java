/*
 * Checks runtime permissions and asks for external storage read and write access in a single
 * request.
 */
package com.velnetor.counter.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * True only when checkSelfPermission reports PERMISSION_GRANTED for the given context.
     */
    public static boolean hasPermission(Context activity, String permission){
        if (ContextCompat.checkSelfPermission(activity, permission)
                != PackageManager.PERMISSION_GRANTED) {

            return false;
        }

        return true;
    }

    public static void askExternalStrogePermision(Activity activity){
        List<String> permission = new ArrayList<>() ;

        // Only permissions not yet granted are collected, so no request is made when both are
        // granted. Otherwise the result reaches the activity's onRequestPermissionsResult with
        // request code 1.
        if (!hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!hasPermission(activity,Manifest.permission.READ_EXTERNAL_STORAGE)){
            permission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!permission.isEmpty()){
            ActivityCompat.requestPermissions(activity, permission.toArray(new String[permission.size()]) , 1);
        }
    }
}
