/*
 * Click handler that lowers one prayer's count by one and, through BaseAction, shows and saves it;
 * a count at zero or below is left alone.
 */
package com.velnetor.counter.Home.userAction;

import android.view.View;
import android.widget.TextView;

import com.velnetor.counter.manager.BaseApp;
import com.velnetor.counter.utils.Prayer;

public class Subtraction extends BaseAction implements View.OnClickListener {

    private final int position;
    private final String prayer;
    private final TextView textView;
    public Subtraction(int position, TextView textView) {
        this.position = position;
        this.textView = textView;
        this.prayer = Prayer.prayers.get(position);
        setPrayer(this.prayer);
    }

    @Override
    public void onClick(View view) {
        int debt = BaseApp.getDebtManager().getDebts().get(prayer);
        // Stops at zero so the count never goes negative from here.
        if (debt <= 0) return;
        debt--;
        onUserChange(debt, textView);
    }

}
