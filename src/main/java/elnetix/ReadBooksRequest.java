/*
 * Carries no data; implementing Serializable lets it pass through Java object streams.
 */
package elnetix;

import java.io.Serializable;

class ReadBooksRequest implements Serializable {
}
