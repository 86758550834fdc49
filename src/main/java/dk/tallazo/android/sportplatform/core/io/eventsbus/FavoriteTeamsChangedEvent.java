/*
 * Carries no data; posting an instance is the whole signal.
 */
package dk.tallazo.android.sportplatform.core.io.eventsbus;

public final class FavoriteTeamsChangedEvent {
}
