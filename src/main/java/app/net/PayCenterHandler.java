/*
 * Each method takes the clicked View, the signature data binding needs to call it from a layout
 * click attribute.
 */
package app.net;

import android.view.View;

/**
 * Click handlers of the wallet home's entries, bound from the layout.
 */
public interface PayCenterHandler {
    void account(View view);

    void recharge(View view);

    void receive(View view);

    void send(View view);

    void withdraw(View view);

    void transfer(View view);

    void redPacket(View view);

    void bill(View view);

    void settings(View view);

    void myCard(View view);
}
