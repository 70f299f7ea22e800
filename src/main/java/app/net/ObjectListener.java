package app.net;

class ObjectListener implements Callback<Object> {
}
