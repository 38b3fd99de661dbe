/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package earth.spacetime.common.models;

public class BroadcastSettings {
}
