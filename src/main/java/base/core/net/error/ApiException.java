package base.core.net.error;

import retrofit2.HttpException;

/**
 * A failed request: the backend's status and message, or code -1 where none was reached.
 */
public class ApiException extends RuntimeException {
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public static ApiException of(Throwable error) {
        if (error instanceof ApiException) {
            return (ApiException) error;
        }
        if (error instanceof HttpException) {
            HttpException http = (HttpException) error;
            String message = http.message();
            try {
                message = http.response().errorBody().string();
            } catch (Exception ignored) {
                // the status line stays the message
            }
            return new ApiException(http.code(), message);
        }
        return new ApiException(-1, String.valueOf(error.getMessage()));
    }
}
