package me.lanvedor.pueer.heart;

/**
 * Marks the ad parts that live as long as the app; it declares no method.
 */
public interface IExitApp {
}
