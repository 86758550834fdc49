/*
 * Declares a notification type with no fields or methods; the notifications adapter lists it.
 */
package dk.tallazo.android.sportplatform.core.social.enteties;

public class SocialNotificationEntity {

}
