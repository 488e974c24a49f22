package com.lannoren.android.module.profile;

/**
 * The instance of this class will be thrown when no user id is specified for {@link com.lannoren.android.core
 * .GlobalContext}.
 */

public class UserIdRequiredException extends RuntimeException {

    private static final long serialVersionUID = 2918660913083870613L;

    public UserIdRequiredException() {
        super();
    }

    public UserIdRequiredException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public UserIdRequiredException(String detailMessage) {
        super(detailMessage);
    }

    public UserIdRequiredException(Throwable throwable) {
        super(throwable);
    }
}
