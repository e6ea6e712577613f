/*
 * Declares a nested callback interface that is handed a Response of T.
 */
package app.callback;

public interface ResultListener<T> {
    interface Callback<T> {
        void onResult(Response<T> response);
    }
}
