/*
 * Exposes one shared checker that uses BaseAvailabilityChecker's version test.
 */
package availability;

public final class AvailabilityChecker extends BaseAvailabilityChecker {
    public static final AvailabilityChecker instance = new AvailabilityChecker();
}
