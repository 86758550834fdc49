/*
 * Builds a push notification text from a string resource named after the notification type. It
 * fills the text's brace placeholders from the event and the notification. A missing resource
 * raises NotFoundNotificationException. A text that still contains a brace after filling raises
 * ComposeNotificationException carrying that text. Both exception types are inner classes, so
 * instances need an enclosing templater.
 */
package dk.tallazo.android.sportplatform.core.gcm.notifications;

import android.content.Context;

import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;

public class NotificationTemplater {

    private Context context;

    public NotificationTemplater(final Context context) {
        this.context = context;
    }

    public class NotFoundNotificationException extends Exception {
        public NotFoundNotificationException(String name) {
            super(name);
        }
    }

    public class ComposeNotificationException extends Exception {
        public ComposeNotificationException(String text) {
            super(text);
        }
    }

    public String createNotificationMessage(SportType sportType, Event event, SportNotification notification)
            throws NotFoundNotificationException, ComposeNotificationException {

        String template = getTemplateNameForNotification(sportType, notification.getType());

        return fillTemplateWithValues(template, event, notification);
    }

    private String getTemplateNameForNotification(SportType sportType, String notificationType) throws NotFoundNotificationException {
        // getIdentifier returns 0 when no string resource has that name. sportType only enriches
        // the error message.
        int stringRes = context.getResources().getIdentifier(notificationType, "string", context.getPackageName());
        if (stringRes == 0) {
            throw new NotFoundNotificationException(sportType.name() + " for " + notificationType + " is missing");
        }
        return context.getString(stringRes);
    }

    private String fillTemplateWithValues(String template, Event event, SportNotification notification) throws ComposeNotificationException {
        // {teamName} and {teamShortName} take the home or away side from isHome, so with isHome
        // true, "{teamName} leads {score}" uses the home name. A null score becomes an empty
        // string.
        String message = template.replace("{homeShortName}", event.getSHomeName())
                .replace("{awayShortName}", event.getSAwayName())
                .replace("{homeName}", event.getHomeName())
                .replace("{awayName}", event.getAwayName())
                .replace("{teamShortName}", notification.isHome()?event.getSHomeName():event.getSAwayName())
                .replace("{teamName}", notification.isHome()?event.getHomeName():event.getAwayName())
                .replace("{score}", (notification.getScore() != null)?notification.getScore().toString():"")
                .replace("{min}", notification.getMinute()+""); // TODO Get minutes from time;
        // With a null participant name, {player} stays in the text and the brace check below then
        // fails the message.
        if (notification.getParticipantName() != null) {
            message = message.replace("{player}", notification.getParticipantName());
        }
        if (message.indexOf("{") != -1)
            throw new ComposeNotificationException(message);
        return message;
    }

}
