/*
 * Holds two lookup tables keyed by the same negative Integer error codes: one maps each code to a
 * short name, the other to a message. A static block fills both when the class loads.
 */
package app.review.errors;

import java.util.HashMap;

public final class ErrorCodes {

    /**
     * Both maps are raw HashMaps keyed by Integer; an int lookup such as messages.get(-2) is
     * autoboxed and matches, while a code not listed returns null.
     */
    public final static HashMap messages = new HashMap();
    public final static HashMap codeNames = new HashMap();

    public ErrorCodes()
    {

    }

    /**
     * Each code is added to both maps, so the two tables always share the same key set of -1, -2
     * and -100.
     */
    static
    {
        Integer errPlayStoreNotFoundCode = -1;
        codeNames.put(errPlayStoreNotFoundCode, "PLAY_STORE_NOT_FOUND");
        messages.put(errPlayStoreNotFoundCode, "The Play Store app is either not installed or not the official version.");

        Integer errInvalidRequestCode = -2;
        codeNames.put(errInvalidRequestCode, "INVALID_REQUEST");
        messages.put(errInvalidRequestCode, "Call first requestReviewFlow to get the ReviewInfo.");

        Integer errInternalErrorCode = -100;
        codeNames.put(errInternalErrorCode, "INTERNAL_ERROR");
        messages.put(errInternalErrorCode, "Retry with an exponential backoff. Consider filing a bug if fails consistently.");
    }
}
