/*
 * Serializable holder for one message string, fixed by the constructor and read through
 * getMessage.
 */
package elnetix;

import java.io.Serializable;

class CreateBookResponse implements Serializable {
    private String message;

    public CreateBookResponse(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
