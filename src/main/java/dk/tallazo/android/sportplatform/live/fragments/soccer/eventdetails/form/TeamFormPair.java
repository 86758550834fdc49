/*
 * Immutable holder for the home and away TeamForm from one combineLatest emission, either possibly
 * null.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.form;

import dk.tallazo.android.sportplatform.core.model.entities.statistic.TeamForm;

class TeamFormPair
{
	final EDFormCurrentFragment outer;
	public final TeamForm home;
	public final TeamForm away;

	TeamFormPair( EDFormCurrentFragment outer, TeamForm home, TeamForm away )
    {
		this.outer = outer;
		this.home = home;
        this.away = away;
    }
}
