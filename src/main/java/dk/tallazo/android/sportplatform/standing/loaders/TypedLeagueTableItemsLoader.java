/*
 * Abstract base for loaders that produce TypedLeagueTableItems for one tournament; it only fixes
 * the result type of TournamentSpecificLoader.
 */
package dk.tallazo.android.sportplatform.standing.loaders;

import android.content.Context;

import dk.tallazo.android.sportplatform.core.model.entities.statistic.TypedLeagueTableItems;

public abstract class TypedLeagueTableItemsLoader extends TournamentSpecificLoader<TypedLeagueTableItems>
{
    public TypedLeagueTableItemsLoader(Context context, int tournamentId)
    {
        super(context, tournamentId);
    }
}
