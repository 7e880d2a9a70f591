/*
 * Callback told the list position of a prayer whose count changed.
 */
package com.velnetor.counter.Home.userAction;

public interface IChangeListener {
    public void onUserChange(int position);
}
