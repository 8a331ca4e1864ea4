/*
 * Holds only a callback interface that receives a key and an action as ints.
 */
package com.SoldaRa.FruitMatch;

public class VirtualKeyBoard {
    public interface KeyCallback {
        void onKeyEvent(int key, int action);
    }
}
