/*
 * Carries no data, so its type alone is the signal.
 */
package talratix.com.fushantv.events;

public class BidPubEvent {
}
