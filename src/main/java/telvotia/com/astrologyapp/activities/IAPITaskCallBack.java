/*
 * Callback contract that delivers a request's response text on success or on failure.
 */
package telvotia.com.astrologyapp.activities;

public interface IAPITaskCallBack {
    void onSuccess(String response);
    void onFailure(String response);
}
