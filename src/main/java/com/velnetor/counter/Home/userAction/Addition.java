/*
 * Click handler that raises one prayer's count by one and, through BaseAction, shows the new value
 * in its TextView and saves it.
 */
package com.velnetor.counter.Home.userAction;

import android.view.View;
import android.widget.TextView;

import com.velnetor.counter.manager.BaseApp;
import com.velnetor.counter.utils.Prayer;

public class Addition extends BaseAction implements View.OnClickListener {

    private final int position;
    private final String prayer;
    private final TextView textView;
    public Addition(int position, TextView textView) {
        this.position = position;
        this.textView = textView;
        this.prayer = Prayer.prayers.get(position);
        setPrayer(this.prayer);
    }

    @Override
    public void onClick(View view) {
        // The count is read from the shared debt map on every click, not from the TextView.
        onUserChange(BaseApp.getDebtManager().getDebts().get(prayer) + 1, textView);
    }
}
