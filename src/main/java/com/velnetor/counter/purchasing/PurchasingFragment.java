/*
 * Purchase screen that hands the buy button to the app's purchase manager and shows each purchase
 * outcome as a one-button dialog. On creation it hides the host activity's reset button and
 * applies the saved language. A tap checks the stored pro-member flag first, so an owner sees a
 * notice instead of starting another purchase. Each IPurchaseView callback maps a string resource,
 * or the message it is given, to buildDialog.
 */
package com.velnetor.counter.purchasing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velnetor.counter.R;
import com.velnetor.counter.manager.BaseApp;
import com.velnetor.counter.utils.LocaleHelper;

public class PurchasingFragment extends Fragment implements IPurchaseView {

    private final View.OnClickListener purchaseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            processPurchase();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity's layout must contain btn_reset, because the result of findViewById is
        // used without a null check.
        getActivity().findViewById(R.id.btn_reset).setVisibility(View.INVISIBLE);

        LocaleHelper.setAppLocale(BaseApp.getpreference().get(LocaleHelper.LANGUAGE,""), getResources());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchasing, container, false);
        view.findViewById(R.id.btn_purchase).setOnClickListener(purchaseClickListener);

        return view;
    }

    private void processPurchase(){
        // PurchasingPresenter writes PRO_MEMBER as true once a purchase is confirmed; a missing
        // value counts as false.
        if (BaseApp.getpreference().get(PurchasingPresenter.PRO_MEMBER,false)){
            String message = getString(R.string.promember_dialog) ;
            buildDialog(message);
        }else {
            BaseApp.getPurchaseManager().onClickPurchase(this);
        }
    }
    private void buildDialog(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());

        alertDialog.setMessage(message);
        // The only button just dismisses the dialog; no outcome triggers further work from here.
        alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    @Override
    public void onPurchaseCanceled() {
        buildDialog(getString(R.string.purchase_cancel));
    }

    @Override
    public void onPurchaseError() {
        buildDialog(getString(R.string.purchase_error));
    }

    @Override
    public void onPendingPurchase() {
        buildDialog(getString(R.string.purchase_pending));
    }

    @Override
    public void onPurchaseFailed() {
        buildDialog(getString(R.string.purchase_failed));
    }

    @Override
    public void onPurchaseFailed(String message) {
        buildDialog(message);
    }

    @Override
    public void onPurchaseSucceed() {
        buildDialog(getString(R.string.purchase_success));
    }
}
