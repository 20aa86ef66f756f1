// Stand-in for the Play in-app billing helper's result (IabResult): a response code and a message.
// Part of the billing stand-in, which answers unpaid (see IabHelper).
package com.nortano.game.utils.paybilling;

public class IabResult {
    private final int response;
    private final String message;

    IabResult(int response, String message) {
        this.response = response;
        // The sample helper's IabResult adds the response's description to the message; this keeps
        // the message as given.
        this.message = message;
    }

    public boolean isSuccess() {
        return response == IabHelper.RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
