/*
 * Builds the tab list for a handball event's table screen. It asks TournamentScreensHelper for the
 * section fragment classes of the tournament's handball screen and drops CalendarEventsFragment.
 * Each remaining class becomes a FragmentDescriptor, and these are appended after the superclass's
 * descriptors in the helper's order. All of them start from one argument bundle holding the
 * tournament template id, the handball sport id and the event.
 */
package dk.tallazo.android.sportplatform.live.fragments.handball.eventdetails.table;

import android.os.Bundle;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.core.fragments.AbsEventDetailTabFragment;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.utils.TournamentScreensHelper;
import dk.tallazo.android.sportplatform.standing.fragments.CalendarEventsFragment;
import dk.tallazo.android.sportplatform.standing.fragments.SectionFragment;
import dk.tallazo.android.sportplatform.standing.fragments.TabbedTableFragment;

import java.util.List;

public class HandballTableTabFragment extends AbsEventDetailTabFragment {

    @Override
    protected void onPrepareDescriptors(List<FragmentDescriptor> descriptors, Event event) {
        super.onPrepareDescriptors(descriptors, event);

        // The arguments are packed once here, and each descriptor below gets its own copy of them.
        final Bundle arguments = TabbedTableFragment.packArguments(event.getTournamentTemplateId(), SportType.HANDBALL.getId(), event);

        descriptors.addAll(FluentIterable.from(TournamentScreensHelper.getSectionFragmentClasses(TournamentScreensHelper.getScreenFragmentClass(event.getTournament(), SportType.HANDBALL)))
                // skip CalendarEventsFragment
                .filter(new Predicate<Class<? extends SectionFragment>>() {
                    @Override
                    public boolean apply(Class<? extends SectionFragment> input) {
                        // This compares classes by equality, so only CalendarEventsFragment itself
                        // is skipped and any subclass of it would still get a tab.
                        return !input.equals(CalendarEventsFragment.class);
                    }
                })
                // transform class to fragment descriptor
                .transform(new Function<Class<? extends SectionFragment>, FragmentDescriptor>() {
                    @Override
                    public FragmentDescriptor apply(Class<? extends SectionFragment> input) {
                        // new Bundle(arguments) copies the mappings into a fresh Bundle, so one
                        // tab changing its arguments does not affect the others.
                        return new FragmentDescriptor("11111", input, new Bundle(arguments));
                    }
                })
                // transform to plain list
                .toList());
    }
}
