/*
 * Lets a host expose a BehaviorSubject that pushes loaded player profiles to its profile
 * fragments.
 */
package dk.tallazo.android.sportplatform.playerprofile;

import dk.tallazo.android.sportplatform.core.model.entities.profile.PlayerProfile;

import rx.subjects.BehaviorSubject;

public interface IPlayerProfileManagable {
    BehaviorSubject<PlayerProfile> getProfileSubject();
}
