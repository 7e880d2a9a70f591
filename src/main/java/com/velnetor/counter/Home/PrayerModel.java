package com.velnetor.counter.Home;

/**
 * Holds a prayer name and its total debt count. Both are set in the constructor and can only be
 * read after that.
 */
public class PrayerModel {
    private int totalDebt;
    private String prayerName;

    public PrayerModel(int totalDebt, String prayerName) {
        this.totalDebt = totalDebt;
        this.prayerName = prayerName;
    }

    public int getTotalDebt() {
        return totalDebt;
    }

    public String getPrayerName() {
        return prayerName;
    }
}
