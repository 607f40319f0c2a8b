// Stand-in for Vungle's ad config: it only holds what is set.
package com.vungle.publisher;

public class AdConfig {
    private Orientation orientation;
    private boolean incentivized;

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setIncentivized(boolean incentivized) {
        this.incentivized = incentivized;
    }

    public boolean isIncentivized() {
        return incentivized;
    }
}
