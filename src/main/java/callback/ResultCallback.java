package callback;

/**
 * Answer of an asynchronous call: onSuccess with the result, or onError with what went wrong.
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onError(Exception e);
}
