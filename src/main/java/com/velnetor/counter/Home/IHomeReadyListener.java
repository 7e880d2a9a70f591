/*
 * A callback that HomeFragment fires from onCreate, passing itself as the IChangeListener.
 */
package com.velnetor.counter.Home;

import com.velnetor.counter.Home.userAction.IChangeListener;

public interface IHomeReadyListener {
    void onHomeReady(IChangeListener listener);
}
