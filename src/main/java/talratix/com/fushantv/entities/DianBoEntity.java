/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package talratix.com.fushantv.entities;

public class DianBoEntity {
}
