/*
 * Empty public class with no fields, constructors or methods.
 */
package CalviNia;

public class Game1 {
}
