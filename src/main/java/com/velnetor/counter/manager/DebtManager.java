/*
 * Loads each prayer's stored count, 0 if never saved, into a map once at construction; getDebts
 * hands out that same map object.
 */
package com.velnetor.counter.manager;

import com.velnetor.counter.utils.Prayer;

import java.util.HashMap;
import java.util.Map;

public class DebtManager {

    private Map<String,Integer> debts;

    public DebtManager() {
        this.debts = new HashMap<>();
        for (int x = 0; x < Prayer.TOTAL_PRAYER; x++) {
            String prayer = Prayer.prayers.get(x);
            this.debts.put(prayer, BaseApp.getpreference().get(prayer));
        }
    }

    public  Map<String,Integer> getDebts() {
        return debts;
    }

}
