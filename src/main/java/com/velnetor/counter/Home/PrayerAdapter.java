/*
 * Binds one row per entry in Prayer.prayers, showing the prayer's name and the debt count read
 * from the debt manager. Each row gets add, subtract and card-tap actions. The item count is fixed
 * at Prayer.TOTAL_PRAYER, and each row gets an equal share of the parent's height.
 */
package com.velnetor.counter.Home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velnetor.counter.Home.userAction.Addition;
import com.velnetor.counter.Home.userAction.IChangeListener;
import com.velnetor.counter.Home.userAction.Inputting;
import com.velnetor.counter.Home.userAction.Subtraction;
import com.velnetor.counter.R;
import com.velnetor.counter.manager.BaseApp;
import com.velnetor.counter.utils.Prayer;

public class PrayerAdapter extends RecyclerView.Adapter<PrayerAdapter.RecyclerViewHolder> {
    /**
     * This value is both the item count and the divisor for row height.
     */
    private final int weight = Prayer.TOTAL_PRAYER;
    private IChangeListener inputListener;
    /**
     * Holds only the value from the most recent bind.
     */
    private int debt;
    private Activity activity;

    public PrayerAdapter(Activity activity, IChangeListener inputListener) {
        this.activity = activity;
        this.inputListener = inputListener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_prayer_item, parent, false);
        // This is integer division: a 1000-pixel parent with a weight of 6 gives rows of 166
        // pixels and leaves 4 pixels unused. A parent that has not been measured yet (height 0)
        // gives rows of zero height.
        v.getLayoutParams().height = parent.getHeight() / weight;
        return new RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, final int position) {
        String prayer = Prayer.prayers.get(position);
        // The debts map is keyed by prayer name and its value is unboxed into an int, so every
        // name in Prayer.prayers needs an entry.
        debt = BaseApp.getDebtManager().getDebts().get(prayer);
        holder.textValue.setText(debt + "");
        holder.prayerName.setText(prayer);

        // New listeners are made on every bind, so each one carries the current position and this
        // holder's text view.
        holder.addBtn.setOnClickListener(new Addition(position, holder.textValue));
        holder.subtractBtn.setOnClickListener(new Subtraction(position, holder.textValue));
        // Tapping the card reports through inputListener, which HomeFragment passes in as itself.
        holder.itemCardView.setOnClickListener(new Inputting(activity, position, inputListener));
    }


    @Override
    public int getItemCount() {
        return weight;
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private Button addBtn;
        private Button subtractBtn;
        private TextView prayerName;
        private TextView textValue;
        private ImageButton resetBtn;
        private TextView inputBtn;
        private CardView itemCardView;

        RecyclerViewHolder(View v) {
            super(v);
            itemCardView = v.findViewById(R.id.item_cardview);
            addBtn = v.findViewById(R.id.btn_add);
            subtractBtn = v.findViewById(R.id.btn_subtract);
            prayerName = v.findViewById(R.id.prayer_name);
            textValue = v.findViewById(R.id.current_value);
            resetBtn = v.findViewById(R.id.btn_reset);
            inputBtn = v.findViewById(R.id.btn_input);
        }
    }
}
