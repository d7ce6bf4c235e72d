/*
 * Declares an empty package-private interface with no methods.
 */
package elnetix;

interface CommandListener {}
