/*
 * A Runnable whose run method does nothing when it is executed.
 */
package app.net;

class RunnableTask implements java.lang.Runnable {

    @Override
    public void run() {
    }
}
