/*
 * Callback contract with one method that receives an android.os.Message.
 */
package app.handler2;

import android.os.Message;

public interface MessageHandler {

    void handleMessage(Message msg);
}
