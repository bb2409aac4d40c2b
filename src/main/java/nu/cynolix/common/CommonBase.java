package nu.cynolix.common;

/**
 * Common superclass of the ad start-up classes.
 */
public class CommonBase {
}
