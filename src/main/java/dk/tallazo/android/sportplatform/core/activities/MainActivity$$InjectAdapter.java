package dk.tallazo.android.sportplatform.core.activities;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link MainActivity} that delegates.
 */
public final class MainActivity$$InjectAdapter extends Binding<MainActivity> implements Provider<MainActivity>, MembersInjector<MainActivity> {
  /**
   * Dagger binding for MainActivity that injects eventBus and then the members of
   * BaseSportActivity.
   */
  private Binding<Bus> eventBus;
  private Binding<BaseSportActivity> supertype;

  public MainActivity$$InjectAdapter() {
    super("dk.tallazo.android.sportplatform.core.activities.MainActivity", "members/dk.tallazo.android.sportplatform.core.activities.MainActivity", false, MainActivity.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override
  public void attach(Linker linker) {
    eventBus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", MainActivity.class, getClass().getClassLoader());
    // Asks for BaseSportActivity's member bindings so injection of the superclass's fields still
    // happens.
    supertype = (Binding<BaseSportActivity>)linker.requestBinding("members/dk.tallazo.android.sportplatform.core.activities.BaseSportActivity", MainActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public MainActivity get() {
    MainActivity result = new MainActivity();
    // Built with the no-argument constructor, then filled by field injection.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * corresponding to the constructor, fields, and methods injected for
   * {@code type}.
   */
  @Override
  public void injectMembers(MainActivity object) {
    // Sets this class's own field first, then hands the object to the superclass binding.
    object.eventBus = eventBus.get();
    supertype.injectMembers(object);
  }

}
