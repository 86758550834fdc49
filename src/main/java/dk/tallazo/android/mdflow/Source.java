package dk.tallazo.android.mdflow;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Define a source for instantiating a Fragment by providing a
 * {@link android.app.Fragment} class and some {@link android.os.Bundle} arguments to
 * {@link android.app.Fragment#setArguments(android.os.Bundle)}
 */
public final class Source implements Parcelable {
	/**
	 * Both fields are never null, since the constructor rejects null, and that check also applies
	 * to instances read from a parcel.
	 */
	private final Class<?> mFragmentClass;
	private final Bundle mArguments;

	/**
	 * Instantiate a Source with a {@link android.app.Fragment} to be created and
	 * some arguments to set on the {@link android.app.Fragment}
	 * by using {@link android.app.Fragment#setArguments(android.os.Bundle)}.
	 * <p/>
	 * A best practice is to have a static method in the class that creates the {@code Source} for
	 * you so others don't need to know about how to construct {@link android.app.Fragment}'s.
	 *
	 * @param fragmentClass The class to create.
	 * @param arguments     arguments to populate the created fragment, must be non-null.
	 * @return {@code Source} instance.
	 */
	public static Source of(Class<?> fragmentClass, Bundle arguments) {
		return new Source(fragmentClass, arguments);
	}

	private Source(Class<?> fragmentClass, Bundle arguments) {
		if (fragmentClass == null || arguments == null)
			throw new IllegalArgumentException();
		this.mFragmentClass = fragmentClass;
		this.mArguments = arguments;
	}

	/**
	 * @return the specified fragment class needs to have a constructor that takes no arguments.
	 */
	public Class<?> getFragmentClass() {
		// ContainerFragment instantiates this class by its binary name, so it must be a
		// Fragment with a public no-argument constructor.
		return mFragmentClass;
	}

	/**
	 *  Generally you shouldn't use this, it will be used by this Library to set the Source
	 *  {@link android.app.Fragment}'s arguments. Use it for coping or such.
	 *
	 * @return the provided arguments.
	 */
	public Bundle getArguments() {
		// The same Bundle instance is returned, so changes made through it also change this
		// Source.
		return mArguments;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The fragment class is written as Serializable, followed by the arguments.
		dest.writeSerializable(mFragmentClass);
		dest.writeBundle(mArguments);
	}

	public static final Creator<Source> CREATOR = new Creator<Source>() {
		@Override
		public Source createFromParcel(Parcel source) {
			// The fields are read in the same order writeToParcel writes them. A missing class or
			// bundle throws IllegalArgumentException in the constructor.
			return new Source((Class<?>) source.readSerializable(), source.readBundle());
		}

		@Override
		public Source[] newArray(int size) {
			return new Source[size];
		}
	};

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Source source = (Source) o;

		// Equality and hashCode both use the class and the arguments, so changing one requires
		// changing the other.
		return mArguments.equals(source.mArguments) && mFragmentClass.equals(source.mFragmentClass);
	}

	@Override
	public int hashCode() {
		// This combines the two hashes, for example a class hash of 7 and an arguments hash of 3
		// give 7 * 31 + 3 = 220.
		int result = mFragmentClass.hashCode();
		result = 31 * result + mArguments.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "Source{" +
				"mFragmentClass=" + mFragmentClass +
				", mArguments=" + mArguments +
				'}';
	}
}
