/*
 * Gives access to a BehaviorSubject that carries the current team.
 */
package dk.tallazo.android.sportplatform.teamprofile.fragments;

import dk.tallazo.android.sportplatform.core.model.entities.Team;

import rx.subjects.BehaviorSubject;

public interface TeamManageable {

    BehaviorSubject<Team> getTeamSubject();

}
