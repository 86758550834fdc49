/*
 * Holds one momentum sample, a minute and a power value; two samples are equal when both fields
 * match.
 */
package dk.tallazo.android.sportplatform.core.views.momentum;

public class MomentumPoint {

	public int min;
	public int value;

	public static MomentumPoint create(int minute, int power){
		return new MomentumPoint(minute, power);
	}

	/**
	 * Power outside -100..100 throws IllegalArgumentException, since the graph maps that range to
	 * its full height; the minute is not checked.
	 */
	private MomentumPoint(int min, int power) {
		if(power < -100 || power > 100){
			throw new IllegalArgumentException("power should be between -100 and 100");
		}
		this.min=min;
		value=power;
	}

	@Override
	public boolean equals(Object o) {
		boolean result=false;
		if (o != null) {
			if(this == o){
				result=true;
			}else if(o instanceof MomentumPoint){
				MomentumPoint obj=(MomentumPoint) o;
				if(obj.min != this.min || obj.value != this.value){
					result=false;
				}else{
					result=true;
				}
			}else{
				result=false;
			}
		}
		return result;
	}

	@Override
	public String toString() {
		return "MomentumPoint{" +
				"minute=" + min +
				", power=" + value +
				'}';
	}
}
